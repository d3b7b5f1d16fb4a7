package com.tools.app.db

import org.json.JSONArray
import java.io.Serializable

/**
 * Shared columns of the picture and document translation records. Serializable, since a record
 * travels in an Intent extra.
 */
open class BaseTranslation : Serializable {
    var createTime: Long = 0
    var editTime: Long = 0

    // Bytes of the record's files
    var size: Long = 0
}

/**
 * Each element as its string form, e.g. ["a", 1] gives [a, 1].
 */
fun toStringArrayList(array: JSONArray): ArrayList<String> {
    val list = ArrayList<String>(array.length())
    for (i in 0 until array.length()) {
        list.add(array.get(i).toString())
    }
    return list
}
