/*
 * Completion callback that removes the finished job from BaiduTranslator.pendingJobs, whatever the
 * cause.
 */
package com.tools.app.request

import kotlinx.coroutines.Job

internal class TranslateCompletionHandler(private val job: Job) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        BaiduTranslator.pendingJobs.remove(job)
    }
}
