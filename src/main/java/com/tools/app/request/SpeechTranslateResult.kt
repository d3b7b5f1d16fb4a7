package com.tools.app.request

data class SpeechTranslateResult(// 原文
    val source: String = "",
    val target: String = "",
    val targetTTSPath: String? = ""
)
