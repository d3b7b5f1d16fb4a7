/*
 * Removes the given job from BaiduTranslator's pending jobs whenever invoked, whatever the cause.
 */
package com.tools.app.request

import kotlinx.coroutines.Job

private class DocResultCancelHandler(private val job: Job) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        BaiduTranslator.pendingJobs.remove(job)
    }
}
