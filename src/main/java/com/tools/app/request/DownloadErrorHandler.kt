package com.tools.app.request

import com.tools.app.utils.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlinx.coroutines.CoroutineExceptionHandler

class DownloadErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val task: LanguagePackageTask
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(
        context: kotlin.coroutines.CoroutineContext,
        exception: Throwable
    ) {
        Logger.error("downloadOfflineLangPackage $exception ")
        task.onFailed()
        ApiTranslator.offlinePackages.remove(task.key)
        task.progress = 0f
        task.done = null
    }

}
