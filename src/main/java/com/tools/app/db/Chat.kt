/*
 * Room entity for one chat exchange: source and translated text, their languages, a direction
 * value, a creation time and a stored speech path.
 */
package com.tools.app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Chat {
    /**
     * Not generated by Room; ChatDao.save assigns it from nextSequenceNumber("CHAT") when it is
     * still 0.
     */
    @PrimaryKey
    var id: Long = 0

    var direction = 0
    var createTime = 0L
    @ColumnInfo(name = "fromLang") var sourceLanguage = ""
    @ColumnInfo(name = "toLang") var targetLanguage = ""
    var source: String = ""
    var target: String = ""
    @ColumnInfo(name = "targetTTS") var ttsPath: String = ""
    override fun toString(): String {
        return "Chat(id = ‘${id}’,source='$source', target='$target',direction=$direction"
    }

    companion object
}
