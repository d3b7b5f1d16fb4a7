package com.tools.app.request

import com.tools.app.common.resumeIfActive
import kotlinx.coroutines.CancellableContinuation
import com.google.android.gms.tasks.OnFailureListener

internal class ExceptionResumeCallback(private val continuation: CancellableContinuation<Any?>) :
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resumeIfActive(Result.failure<Any?>(exception))
    }
}
