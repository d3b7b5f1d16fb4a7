/*
 * Defines a Room entity for one document translation job. It records the source file path, the
 * converted file's URL and local path, the format, the task id and both languages. Its helpers
 * delete the source file and build date and name text from the inherited editTime.
 */
package com.tools.app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tools.app.utils.DateUtils
import java.io.File

// 文档翻译记录表
@Entity class DocTranslation : BaseTranslation() {
    /**
     * A null id lets Room assign the key on insert, so a row that was never saved has no id.
     */
    @PrimaryKey(autoGenerate = true) var id: Long? = null
    var title: String = ""

    // 源文件路径
    var srcPath: String = ""

    // 转换后文件地址
    var dstUrl: String = ""

    // 文档类型
    var format: String = ""

    // 转换后文件地址
    var dstPath: String = ""
    /**
     * The job's task id is kept as a plain string, empty until one is set.
     */
    var taskId = ""
    var srcLang: String = ""
    var dstLang: String = ""
    /**
     * Only the source file at srcPath is deleted; the converted file is left alone. A missing path or
     * a directory is ignored.
     */
    fun deleteSrcFile() {
        val file = File(srcPath)
        if (file.exists() && file.isFile) {
            file.delete()
        }
    }

    /**
     * Shows "今天" for today and a year-month-date for times that isLastYear accepts. Any other time
     * gets a month-date.
     */
    fun getDateText(): String {
        return if (DateUtils.isToday(editTime)) "今天" else if (DateUtils.isLastYear(editTime)) DateUtils.getYearMonthDate(editTime) else DateUtils.getMonthDate(editTime)
    }

    /**
     * Has a side effect: an editTime of 0 is first set to the current time, so later calls on the
     * same object return the same name. For example, editTime 1700000000000 and title "a.pdf" give
     * "译文-1700000000000-a.pdf".
     */
    fun getDisplayName(): String {
        if (editTime == 0L) {
            editTime = System.currentTimeMillis()
        }
        return "译文-$editTime-$title"
    }

    override fun toString(): String {
        return "DocTranslation( " +
                "id=" + id +
                ", title=" + title +
                ",title=" + title +
                " size=" + size +
                ", srcLang=" + srcLang +
                ", dstLang=" + dstLang +
                ", type=" + format +
                ", createTime=" + createTime +
                ", editTime=" + editTime +
                ", dstUrl:" + dstUrl +
                ", dstPath:" + dstPath +
                ", srcPath:" + srcPath +
                ", taskId:" + taskId +
                ")"
    }
}
