package com.tools.app.request

data class TextTranslateResult(// 原文
    val source: String = "",
    val target: String = ""
)
