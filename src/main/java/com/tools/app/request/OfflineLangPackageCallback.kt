package com.tools.app.request

import com.tools.app.AppContextHolder
import com.tools.app.Event.OfflineLangPackageEvent
import com.tools.app.R
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.showToastMessage
import com.tools.app.flowbus.postEventOnMain

class OfflineLangPackageCallback(private val onDone: (() -> Unit)?) : CancelableRequest(){

    override fun execute() {
        postEventOnMain(OfflineLangPackageEvent(), OfflineLangPackageEvent.getStatusIdle())
    }

    override fun cancel() {
        if (done == true) {
            postEventOnMain(OfflineLangPackageEvent(), OfflineLangPackageEvent.getStatusInstalling())
        }
    }

    override fun reset() {
        super.reset()
        onDone?.invoke()
        postEventOnMain(OfflineLangPackageEvent(), OfflineLangPackageEvent.getStatusDownloading())
    }

    override fun execute2() {
        postEventOnMain(OfflineLangPackageEvent(), OfflineLangPackageEvent.getStatusIdle())
        val lang = result?.toString() ?: ""
        if (lang.isNotEmpty()) {
            val displayLang = getLanguageDisplayName(lang)
            val content = AppContextHolder.appContext.getString(R.string.offline_lang_download_finish, displayLang)
            showToastMessage(content)
        }
    }
}
