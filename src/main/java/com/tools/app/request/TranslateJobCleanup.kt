package com.tools.app.request

import kotlinx.coroutines.Job

// Completion handler that drops the finished job from the pending set.
class TranslateJobCleanup(private val job: Job) : (Throwable?) -> Unit {
    /**
     * The cause is ignored, so the job is removed on completion, failure or cancellation alike.
     */
    override fun invoke(cause: Throwable?) {
        ApiTranslator.pendingJobs.remove(job)
    }
}
