package com.tools.app.request

import kotlinx.coroutines.Job

internal class PicTranslateCancelHandler(
    private val job: Job,
    private val translator: BaseRequestManager = ApiTranslator,
) : (Throwable?) -> Unit {
    /**
     * Removes the job from the pendingJobs of its translator (the own API's picture job, or
     * Baidu's when BaiduTranslator is passed) for any cause, including null.
     */
    override fun invoke(cause: Throwable?) {
        translator.pendingJobs.remove(job)
    }
}
