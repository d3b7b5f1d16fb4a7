/*
 * Removes the finished job from the pending jobs whatever the completion cause, including
 * cancellation.
 */
package com.tools.app.request

import kotlinx.coroutines.Job

internal class DocTranslateCompletionHandler(private val job: Job) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        ApiTranslator.pendingJobs.remove(job)
    }

}
