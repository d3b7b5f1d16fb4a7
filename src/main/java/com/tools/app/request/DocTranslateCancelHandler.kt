package com.tools.app.request

import kotlinx.coroutines.Job

class DocTranslateCancelHandler(private val job: Job) :
    ((Throwable?) -> Unit) {
    override fun invoke(cause: Throwable?) {
        BaiduTranslator.pendingJobs.remove(job)
    }
}
