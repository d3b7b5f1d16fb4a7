/*
 * Base for download jobs tracked by key, progress and a nullable done flag; subclasses supply the
 * failure and progress callbacks.
 */
package com.tools.app.request

abstract class DownloadTask {
    var lang: Any? = null
    var done: Boolean? = null
    var progress: Float = 0f
    var key: String = ""

    abstract fun onFailed()

    abstract fun onProgress()

    open fun onStarted() {
    }
}
