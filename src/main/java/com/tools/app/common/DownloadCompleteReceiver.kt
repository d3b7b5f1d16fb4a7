/*
 * Shares one DownloadManager completion receiver, registered on the application context. subscribe
 * installs a callback and replaces any earlier one. onReceive calls the callback once and then
 * clears it, so each subscription sees at most one completion.
 */
package com.tools.app.common

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

import com.tools.app.AppContextHolder

class DownloadCompleteReceiver : BroadcastReceiver(){
    var onCompleteCallback: ((downloadId: Long) -> Unit)? = null

    companion object {
        var current: DownloadCompleteReceiver? = null
        fun subscribe(callback: (downloadId: Long) -> Unit) {
            // Only the first call creates and registers the receiver; later calls just swap the
            // callback.
            if (current == null) {
                current = DownloadCompleteReceiver()
                try {
                    // Exported because the completion broadcast comes from the system. If
                    // registration throws, the exception is swallowed and current stays set, so no
                    // later subscribe tries again.
                    ContextCompat.registerReceiver(AppContextHolder.appContext, current,
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
                } catch (ignored: Exception) {
                }
            }

            current?.onCompleteCallback = callback
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent?.action) {
            // A missing extra yields -1, which is passed to the callback as is.
            val downloadId = intent!!.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

            onCompleteCallback?.invoke(downloadId)
            // The id is not compared with any expected id, so the first completion of any download
            // uses up the callback.
            onCompleteCallback = null
        }
    }
}
