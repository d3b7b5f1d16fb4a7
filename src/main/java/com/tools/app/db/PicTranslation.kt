/*
 * Defines a Room entity for an image translation record. The image paths are kept as one JSON
 * array string in imgPath and parsed again on every helper call. It also stores the recognised
 * content and the paths of saved PDF and Word exports.
 */
package com.tools.app.db

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.tools.app.utils.DateUtils
import org.json.JSONArray
import java.io.Serializable

// 图片文件翻译记录表
@Entity class PicTranslation : BaseTranslation(), Serializable {
    @PrimaryKey(autoGenerate = true) var id: Long? = null
    var title: String = ""
    var path: String = ""
    var imgPath: String = ""
    /**
     * Holds the translated text for the images in this record.
     */
    var content: String = ""

    // 文档类型
    var type: String = ""
    var savedPdfPath: String = ""
    var savedWordPath: String = ""
    /**
     * Neither language field is stored, so both are empty after a load until they are set in
     * memory.
     */
    @Ignore var dstLang: String = ""
    @Ignore var srcLang: String = ""

    /**
     * Parses imgPath on each call. An empty array or a non-JSON string makes JSONArray throw
     * instead of returning a value.
     */
    fun firstImage(): String {
        val array = JSONArray(imgPath)
        return array.get(0).toString()
    }

    fun getDateText(): String {
        return if (DateUtils.isToday(editTime)) "今天" else if (DateUtils.isLastYear(editTime)) DateUtils.getYearMonthDate(editTime) else DateUtils.getMonthDate(editTime)
    }

    fun pathList(): ArrayList<String> {
        return toStringArrayList(JSONArray(imgPath))
    }

    /**
     * Counts the images by parsing imgPath again, so its result follows the current value of
     * imgPath.
     */
    fun size(): Int {
        return pathList().size
    }

    override fun toString(): String {
        return "PicTranslation( " + "id=" + id + ", title=" + title + ",imgPath=" + imgPath + " size=" + size + ", path=" + path + ", type=" + type + ", createTime=" + createTime + ", editTime=" + editTime + ",\n content:" + content + ")"
    }
}
