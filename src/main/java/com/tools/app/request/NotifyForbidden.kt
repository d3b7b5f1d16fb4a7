package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs onForbidden on the main dispatcher, suspending until it returns.
 */
internal suspend fun TextTranslateCallback.notifyForbidden() {
    withContext(
        Dispatchers.Main
    ) {
        onForbidden()
    }
}
