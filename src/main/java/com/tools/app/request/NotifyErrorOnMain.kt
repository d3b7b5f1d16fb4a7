/*
 * Delivers onFailure on the main dispatcher, suspending until it returns.
 */
package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TextTranslateCallback.notifyErrorOnMain() {
    withContext(
        Dispatchers.Main
    ) {
        onFailure()
    }
}
