/*
 * Forwards each OcrListener event to the matching optional callback in the wrapped holder; an
 * event whose callback is null is silently dropped.
 */
package com.tools.app.translate

import java.io.File

class OcrCallbackDispatcher(private val callbacks: OcrModule.CallbackHolder) : OcrModule.OcrListener {
    override fun onLoaded(state: Boolean) {
        callbacks.loadedCallback?.invoke(state)
    }

    override fun onFileReady(file: File) {
        callbacks.fileCallback?.invoke(file)
    }

    override fun onProgress(current: Int, total: Int, percentage: Float) {
        callbacks.progressCallback?.invoke(current, total, percentage)
    }
}
