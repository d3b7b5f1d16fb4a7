package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Delivers onResult on the main dispatcher; textResult is passed through unchanged.
 */
private suspend fun RecognizeCallback.notifyResult(
    from: String,
    to: String,
    textResult: MutableList<TextTranslateResult>
) {
    withContext(
        Dispatchers.Main
    ) {
        onResult(
            from,
            to,
            textResult
        )
    }
}
