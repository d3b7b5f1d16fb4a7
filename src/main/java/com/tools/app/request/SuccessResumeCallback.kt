/*
 * Adapts a one-argument callback to a coroutine continuation by wrapping each value, including
 * null, in Result.success for resumeIfActive.
 */
package com.tools.app.request

import com.tools.app.common.resumeIfActive
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

internal class SuccessResumeCallback(private val continuation: CancellableContinuation<Any?>) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        continuation.resumeIfActive(Result.success(value))
    }

}
