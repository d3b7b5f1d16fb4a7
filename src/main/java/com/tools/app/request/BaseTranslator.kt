package com.tools.app.request

import com.tools.app.common.labelFourth

fun isApiKeyPresent() = labelFourth.isNotEmpty()
val offlineSupported by lazy {
    isApiKeyPresent()
}
fun isOfflineSupported() = offlineSupported
val translator: BaseRequestManager = if (isApiKeyPresent()) ApiTranslator else BaiduTranslator
