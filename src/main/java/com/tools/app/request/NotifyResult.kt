/*
 * Switches to the main dispatcher and passes the source language, target language and translated
 * results to onResult, suspending until it returns.
 */
package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TextTranslateCallback.notifyResult(
    from: String,
    to: String,
    textResult: List<TextTranslateResult>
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
