/*
 * Removes its job from ApiTranslator.pendingJobs when invoked, whatever the cause, so it fits as a
 * Job completion handler.
 */
package com.tools.app.request

import kotlinx.coroutines.Job

internal class SpeechTranslateCancelHandler(private val job: Job) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        ApiTranslator.pendingJobs.remove(job)
    }
}
