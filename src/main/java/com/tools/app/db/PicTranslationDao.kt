package com.tools.app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * 图片翻译数据访问对象
 */
@Dao
interface PicTranslationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(doc: PicTranslation): Long

    @Update
    fun update(doc: PicTranslation) : Int

    @Query("select * from PicTranslation order by editTime desc")
    fun observeAll(): Flow<List<PicTranslation>>

    @Query("select * from PicTranslation where id = :id")
    fun getById(id: Long): PicTranslation?

    @Query("delete from PicTranslation where id in (:ids)")
    fun deleteByIds(ids: List<Long>)

    /**
     * 删除所有记录
     */
    @Query("delete from PicTranslation")
    fun deleteAll()

    @Query("select * from PicTranslation where id = :id")
    fun existsById(id: Long): Boolean

    /**
     * editTime is refreshed on every call. createTime is set only on insert, so updates keep the
     * stored creation time. A null id always inserts, and doc takes the new row's id.
     */
    fun upsert(doc: PicTranslation) {
        doc.editTime = System.currentTimeMillis()
        if (doc.id != null && existsById(doc.id!!)) {
            update(doc)
        } else {
            doc.createTime = System.currentTimeMillis()
            doc.id = insert(doc)
        }
    }

    /**
     * Unlike upsert, this also resets createTime when the id already exists, because insert
     * replaces the row.
     */
    fun insertWithTimestamps(doc: PicTranslation) {
        doc.editTime = System.currentTimeMillis()
        doc.createTime = System.currentTimeMillis()
        insert(doc)
    }
}
