/*
 * Gson-mapped result of a document translation. Format, filename, size and url come from JSON
 * keys, while fromLang, toLang and source have no SerializedName and default to null.
 */
package com.tools.app.request

import com.google.gson.annotations.SerializedName

data class DocumentTranslateResult(
    @SerializedName("format")
    var format: String = "",
    @SerializedName("filename")
    val fileName: String = "",
    @SerializedName("size")
    val size: Long = 0,
    @SerializedName("url")
    val url: String = "",
    var fromLang: String? = null,
    var toLang: String? = null,
    var source: String? = null
)
