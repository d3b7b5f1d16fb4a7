package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SpeechTranslateErrorCoroutine(
    private val listener: SpeechTranslateCallback
) {
    suspend operator fun invoke() {
        // Switches to the main dispatcher so onFailure runs there.
        withContext(Dispatchers.Main) {
            listener.onFailure()
        }
    }
}
