package com.tools.app.request

import kotlinx.coroutines.CoroutineScope

/**
 * RetryPolicy runs this on Main when it gives up; it calls onFailure.
 */
internal class RetryCancelNotifier(private val listener: BaseResultCallback) :
    (suspend (CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.onFailure()
    }

}
