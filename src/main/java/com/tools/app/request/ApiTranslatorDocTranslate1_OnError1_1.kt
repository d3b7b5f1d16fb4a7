package com.tools.app.request

internal class ApiTranslatorDocTranslate1_OnError1_1(private val listener: BaseResultCallback) {
    /**
     * Runs on the main thread, dispatched there by ApiTranslatorDocTranslate1_OnError1.
     */
    suspend operator fun invoke() {
        listener.onStart()
    }

}
