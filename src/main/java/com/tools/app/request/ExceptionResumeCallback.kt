package com.tools.app.request

import com.tools.app.common.resumeIfActive
import kotlinx.coroutines.CancellableContinuation
import tasks.ErrorListener

internal class ExceptionResumeCallback(private val continuation: CancellableContinuation<Any?>) :
    ErrorListener {
    override fun onError(it: Exception) {
        resumeIfActive(continuation, Result.failure<Any?>(it))
    }
}
