/*
 * Paces document translation polling: it waits two seconds per round, or gives up once the shared
 * counters pass their limits.
 */
package com.tools.app.request

import com.tools.app.utils.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class RetryPolicy(
    private val pendingCount: Ref.IntRef,
    private val errorCount: Ref.IntRef,
    private val scope: CoroutineScope,
    private val listener: BaseResultCallback
) : (suspend () -> Unit) {
    override suspend fun invoke() {
        // Stop polling once too many pending rounds or errors have piled up
        if (pendingCount.element > 150 || errorCount.element > 10) {
            // The limits are exclusive, so pendingCount 151 or errorCount 11 triggers this branch,
            // which notifies onFailure on Main before cancelling the scope.
            Logger.log("doc translate waitingForResult cancel")
            withContext(Dispatchers.Main, RetryCancelNotifier(listener))
            scope.cancel()
        } else delay(2000)
    }
}
