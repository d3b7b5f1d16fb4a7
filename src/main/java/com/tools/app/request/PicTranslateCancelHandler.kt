package com.tools.app.request

import kotlinx.coroutines.Job

internal class PicTranslateCancelHandler(
    private val job: Job,
) : (Throwable?) -> Unit {
    /**
     * Removes the job from pendingJobs for any cause, including null.
     */
    override fun invoke(cause: Throwable?) {
        ApiTranslator.pendingJobs.remove(job)
    }
}
