/*
 * Defines a Room entity for one text translation, mapping its properties to the older column
 * names. It carries the set of favourite group ids it belongs to. Its helpers change that set in
 * memory and test whether it belongs to a group. The changed set is not written back here, so the
 * caller must save the row.
 */
package com.tools.app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity class Translate : Serializable {
    @PrimaryKey @ColumnInfo(name = "id") var translateId: Long = 0

    /**
     * editTime is stored in the column named createTime.
     */
    @ColumnInfo(name = "createTime") var editTime: Long = 0

    @ColumnInfo(name = "fromLang") var sourceLang: String = ""
    @ColumnInfo(name = "toLang") var targetLang: String = ""
    @ColumnInfo(name = "source") var sourceText: String = ""
    @ColumnInfo(name = "target") var targetText: String = ""
    @ColumnInfo(name = "targetTTS") var ttsPath: String = ""

    /**
     * The whole set is kept in one column, which needs the database's type converters. Stored rows
     * with no value default to "".
     */
    @ColumnInfo(name = "favoriteGroups", defaultValue = "")
    var favoriteGroups: MutableSet<Int> = mutableSetOf()

    /**
     * Two translations are equal only when every stored field matches, including favoriteGroups.
     */
    override fun equals(other: Any?): Boolean {
        if (javaClass != other?.javaClass) return false
        other as Translate
        return translateId == other.translateId && sourceLang == other.sourceLang && targetLang == other.targetLang && sourceText == other.sourceText && targetText == other.targetText && ttsPath == other.ttsPath && editTime == other.editTime && favoriteGroups == other.favoriteGroups
    }

    override fun hashCode(): Int {
        return (((((((translateId.hashCode() * 31 + sourceLang.hashCode()) * 31 + targetLang.hashCode()) * 31 + sourceText.hashCode()) * 31 + targetText.hashCode()) * 31 + ttsPath.hashCode()) * 31 + editTime.hashCode()) * 31 + favoriteGroups.hashCode())
    }

    /**
     * When adding, it uses targetGroupId, else the latest group from the DAO, else the default
     * group's id 0, and returns the set after adding. When removing, it returns a copy taken
     * before the change. Example: with {0, 3}, calling it with false and 3 returns {0, 3} and
     * leaves {0}. A null target clears every group.
     */
    fun updateFavoriteGroups(isFavorite: Boolean, targetGroupId: Int? = null): Set<Int> {
        var effectiveGroupId: MutableSet<Int> = mutableSetOf()
        if (isFavorite) {
            val groups = this.favoriteGroups
            val idToAdd = targetGroupId ?: (AppDatabase.instance.phraseGroupDao.getLatest() ?: PhraseGroup.default).id
            groups.add(idToAdd)
            effectiveGroupId.addAll(this.favoriteGroups)
        } else {
            effectiveGroupId.addAll(this.favoriteGroups)
            targetGroupId?.let { this.favoriteGroups.remove(it) } ?: this.favoriteGroups.clear()
        }
        return effectiveGroupId
    }

    /**
     * With no group id given, it reports membership in any group.
     */
    fun isInFavoriteGroup(groupId: Int? = null): Boolean {
        return groupId?.let { favoriteGroups.contains(it) } ?: favoriteGroups.isNotEmpty()
    }
}
