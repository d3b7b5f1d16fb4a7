package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs onFinish on the main dispatcher, suspending until it returns.
 */
internal suspend fun RecognizeCallback.notifyFinished() {
    withContext(
        Dispatchers.Main
    ) {
        onFinish()
    }
}
