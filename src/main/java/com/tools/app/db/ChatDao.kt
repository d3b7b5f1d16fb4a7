/*
 * Room DAO for Chat rows. save fills a missing id and creation time, then checks whether that id
 * already exists to choose between update and insert.
 */
package com.tools.app.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tools.app.common.nextSequenceNumber

@Dao
interface ChatDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg items: Chat)

    @Update
    fun update(chat: Chat): Int

    @Delete
    fun delete(chat: Chat)

    @Query("delete from Chat")
    fun clear()

    @Query("select * from Chat where (id = 1 or id = 2)")
    fun getDefaultChats(): List<Chat>

    @Query("select * from Chat where id = :id")
    fun existsById(id: Long): Boolean

    /**
     * Pages hold 20 rows, newest first, and offset counts rows, so the second page uses offset 20.
     */
    @Query("select * from Chat order by createTime desc limit 20 offset :offset")
    fun getChatPage(offset: Int): List<Chat>

    fun save(chat: Chat) {
        // The id has to be set before existsById runs, because an id of 0 would never match a
        // stored row.
        if (chat.id == 0L) chat.id = nextSequenceNumber("CHAT")
        if (chat.createTime == 0L) chat.createTime = System.currentTimeMillis()
        if (existsById(chat.id)) {
            update(chat)
        } else {
            insertAll(chat)
        }
    }
}
