/*
 * Logs each download update and pushes it to the offline package registered under that URL; other
 * URLs are ignored.
 */
package com.tools.app.request

import com.tools.app.utils.Logger

class DownloadProgressListener : ProgressListener {
    override fun onProgress(url: String, downloaded: Long, total: Long, finished: Boolean) {
        Logger.log("download $url $downloaded $total $finished")
        ApiTranslator.offlinePackages[url]?.let {
            it.done = finished
            // For example, 512 of 2048 bytes gives 0.25; a zero total yields NaN or infinity.
            it.progress = downloaded * 1.0F / total
            it.onProgress()
        }
    }
}
