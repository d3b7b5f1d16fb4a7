package com.tools.app.request

import com.tools.app.utils.AssetUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlinx.coroutines.CoroutineExceptionHandler

class FileCleanupErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val path: String
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(
        context: kotlin.coroutines.CoroutineContext,
        exception: Throwable
    ) {
        AssetUtils.deleteFile(path)
    }
}
