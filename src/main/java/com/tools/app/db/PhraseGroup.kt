/*
 * Defines a Room entity for a phrase favourites group that can also be parsed by Gson and passed
 * as Serializable. A shared built-in "my favourite" group with id 0 serves as the fallback when no
 * stored group exists.
 */
package com.tools.app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.tools.app.R
import com.tools.app.common.getStringById
import java.io.Serializable

@Entity class PhraseGroup : Serializable {
    @PrimaryKey(autoGenerate = true) var id: Int = 0

    /**
     * Stored in a column named "type", not "flags".
     */
    @ColumnInfo(name = "type") var flags: Int = 0

    /**
     * Not persisted, so it is null on every object loaded from the database.
     */
    @Ignore var displayName: String? = null
    @SerializedName(value = "count") var count: Int = 0
    @SerializedName(value = "icon") var icon: String? = null
    @SerializedName(value = "category") var category: String = ""
    @SerializedName(value = "cid") var cid: String = ""

    companion object {
        // 默认自带的“我的收藏”组 (id = 0)
        val default: PhraseGroup = run {
            // Built once when the companion is first used, reading a string resource, so app
            // resources must be available by then.
            val g = PhraseGroup()
            g.id = 0;
            g.category = getStringById(R.string.my_favorite);
            g.flags = 1;
            g
        }
    }

}
