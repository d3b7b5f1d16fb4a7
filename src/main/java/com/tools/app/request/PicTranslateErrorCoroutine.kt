package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PicTranslateErrorCoroutine(private val listener: SuccessCallback) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        listener.onFailure()
    }
}
