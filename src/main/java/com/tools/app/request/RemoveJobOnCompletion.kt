/*
 * Builds a completion handler that drops the job from BaiduTranslator.pendingJobs.
 */
package com.tools.app.request

import kotlinx.coroutines.Job

internal fun removeJobOnCompletion(job: Job) = { _: Throwable? ->
    BaiduTranslator.pendingJobs.remove(job)
    Unit
}
