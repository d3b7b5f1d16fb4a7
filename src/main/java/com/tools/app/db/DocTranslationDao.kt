/*
 * Room DAO for DocTranslation records, observed as a Flow ordered by most recent edit. The delete
 * helpers pair row removal with file cleanup: deleteWithFiles reads each row to delete its source
 * file before removing the rows, and clearAll empties the table and then clears document files
 * through FileUtils.
 */
package com.tools.app.db

import android.content.Context
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tools.app.common.FileUtils
import kotlinx.coroutines.flow.Flow

/**
 * 文档翻译数据访问对象
 */
@Dao
interface DocTranslationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(doc: DocTranslation)

    @Query("select * from DocTranslation order by editTime desc")
    fun observeAll(): Flow<List<DocTranslation>>

    @Query("delete from DocTranslation where id in (:ids)")
    fun deleteByIds(ids: List<Long>)

    fun deleteWithFiles(ids: List<Long>) {
        // Rows are read before deleteByIds runs, because afterwards getById returns null and the
        // file could no longer be found; ids with no row are skipped.
        ids.forEach { id ->
            getById(id)?.deleteSrcFile()
        }
        deleteByIds(ids)
    }
    @Query("select * from DocTranslation where id = :id")
    fun getById(id: Long): DocTranslation?

    @Query("delete from DocTranslation")
    fun deleteAll()

    // Deletes all records, then their files on disk
    fun clearAll(context: Context) {
        deleteAll()
        FileUtils.clearDocFiles(context)
    }

    /**
     * Both timestamps are reset. Because insert uses REPLACE, calling this on an existing id
     * overwrites that row's earlier createTime.
     */
    fun insertWithTimestamps(doc: DocTranslation) {
        doc.editTime = System.currentTimeMillis()
        doc.createTime = System.currentTimeMillis()
        insert(doc)
    }
}
