package com.tools.app.request

import com.google.gson.annotations.SerializedName

class PicTranslateResult {

    @SerializedName("content")
    private var content: List<Any>? = null

    @SerializedName("from")
    var from: String = ""

    @SerializedName("to")
    var to: String = ""

    @SerializedName("sumSrc")
    var sumSrc: String = ""

    @SerializedName("sumDst")
    var sumDst: String = ""

    @SerializedName("pasteImg")
    var pasteImg: String = ""

    @SerializedName("pasteImgPath")
    var pasteImgPath: String = ""
}
