package com.tools.app.request

internal class DocTranslateErrorDispatch(private val listener: BaseResultCallback) {
    /**
     * Runs on the main thread, dispatched there by DocTranslateErrorCoroutine.
     */
    suspend operator fun invoke() {
        listener.onFailure()
    }

}
