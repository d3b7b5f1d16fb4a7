package com.tools.app.request

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block; onFailure runs on whatever dispatcher the caller chooses.
 */
internal class DocFailureNotifier(private val listener: BaseResultCallback) :
    (suspend (CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.onFailure()
    }
}
