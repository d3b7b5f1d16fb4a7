/*
 * Room DAO for Translate history records. upsertAndGetId fills a missing id from the TRANSLATE
 * sequence and a missing edit time, updates or inserts depending on whether getById finds that id,
 * and returns the id. Favorite groups are kept as a comma-separated string in favoriteGroups and
 * are matched with LIKE.
 */
package com.tools.app.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tools.app.common.nextSequenceNumber
import kotlinx.coroutines.flow.Flow

@Dao
interface TranslateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(translate: Translate)

    /**
     * Example: a record with translateId 0 gets a new id, is inserted, and that id is returned.
     * Calling again with the same object finds the row and updates it. createTime is never set
     * here.
     */
    fun upsertAndGetId(record: Translate): Long {
        if (record.translateId == 0L) {
            record.translateId = nextSequenceNumber("TRANSLATE")
        }
        if (record.editTime == 0L) {
            record.editTime = System.currentTimeMillis()
        }
        if (getById(record.translateId) != null) {
            update(record)
        } else {
            insert(record)
        }
        return record.translateId
    }

    @Update
    fun update(vararg translates: Translate)

    /**
     * Fixed pages of 50 rows, newest first by createTime, so offset 100 returns the third page.
     */
    @Query("select * from Translate order by createTime desc limit 50 offset :offset")
    fun getRecentPage(offset: Int): List<Translate>

    @Query("select * from Translate order by createTime desc limit :size")
    fun observeRecent(size: Int): Flow<List<Translate>>

    @Query("select * from Translate where id = :id")
    fun getById(id: Long): Translate?

    @Query("select count(*) from Translate where ',' || favoriteGroups || ',' like '%,' || :groupId || ',%' order by createTime desc")
    fun countInGroup(groupId: Int): Int

    /**
     * Both sides are padded with commas, so group 1 matches "1,12" but not "12,21". Without the
     * padding, group 1 would also match 12.
     */
    @Query("select * from Translate where ',' || favoriteGroups || ',' like '%,' || :groupId || ',%' order by createTime desc")
    fun observeByGroup(groupId: Int): Flow<List<Translate>>

    @Delete
    fun delete(translate: Translate)

    @Query("delete from Translate where id in (:ids)")
    fun deleteByIds(ids: List<Long>)
}
