/*
 * Room DAO for PhraseGroup rows, with lookups by id, by latest id and by category, a row count,
 * and a Flow of all groups. upsert reads the row with the same id first and then chooses update or
 * insert.
 */
package com.tools.app.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface PhraseGroupDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(group: PhraseGroup)

    @Update
    fun update(group: PhraseGroup)

    @Delete
    fun delete(group: PhraseGroup)

    /**
     * Returns null when no group has this id, which is the case that sends upsert to insert.
     */
    @Query("select * from PhraseGroup where id = :id")
    fun get(id: Int): PhraseGroup?

    @Query("select * from PhraseGroup order by id desc limit 1")
    fun getLatest(): PhraseGroup?

    @Query("select count(*) from PhraseGroup where category = :name")
    fun existsByCategory(name: String): Boolean

    @Query("select count(*) from PhraseGroup")
    fun count(): Int

    @Query("select * from PhraseGroup")
    fun observeAll(): Flow<List<PhraseGroup>>

    /**
     * If a row with this id is added between get and insert, REPLACE overwrites it instead of
     * raising a conflict.
     */
    fun upsert(group: PhraseGroup) {
        if (get(group.id) != null) {
            update(group)
        } else {
            insert(group)
        }
    }
}
