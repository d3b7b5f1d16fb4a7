/*
 * Coroutine block that passes a finished DocumentTranslateResult to onResult, on whatever
 * dispatcher runs it.
 */
package com.tools.app.request

import kotlinx.coroutines.CoroutineScope

internal class DocResultDelivery(
    private val listener: BaseResultCallback,
    private val ret: DocumentTranslateResult
) : (suspend (CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.onResult(ret)
    }
}
