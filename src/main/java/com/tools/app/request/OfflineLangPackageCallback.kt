package com.tools.app.request

import com.tools.app.AppContextHolder
import com.tools.app.Event.OfflineLangPackageEvent
import com.tools.app.R
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.showToastMessage
import com.tools.app.flowbus.postEventOnMain

class OfflineLangPackageCallback(private val onDownloadStarted: (() -> Unit)?) : LanguagePackageTask(){

    override fun onFailed() {
        postEventOnMain(OfflineLangPackageEvent(), OfflineLangPackageEvent.getStatusIdle())
    }

    override fun onProgress() {
        if (done == true) {
            postEventOnMain(OfflineLangPackageEvent(), OfflineLangPackageEvent.getStatusInstalling())
        }
    }

    override fun onStarted() {
        super.onStarted()
        onDownloadStarted?.invoke()
        postEventOnMain(OfflineLangPackageEvent(), OfflineLangPackageEvent.getStatusDownloading())
    }

    override fun onInstalled() {
        postEventOnMain(OfflineLangPackageEvent(), OfflineLangPackageEvent.getStatusIdle())
        val lang = this.lang?.toString() ?: ""
        if (lang.isNotEmpty()) {
            val displayLang = getLanguageDisplayName(lang)
            val content = AppContextHolder.appContext.getString(R.string.offline_lang_download_finish, displayLang)
            showToastMessage(content)
        }
    }
}
