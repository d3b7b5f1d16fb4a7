package com.tools.app.request

import com.tools.app.common.getLabelFourth

val isApiKeyPresent = getLabelFourth().isNotEmpty()
val OFFLINE_SUPPORT by lazy {
    isApiKeyPresent
}
val translator: BaseRequestManager = if (isApiKeyPresent) ApiTranslator else BaiduTranslator
