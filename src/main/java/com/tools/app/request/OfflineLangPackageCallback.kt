package com.tools.app.request

import com.tools.app.AppContextHolder
import com.tools.app.Event.OfflineLangPackageEvent
import com.tools.app.R
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.showToast
import com.tools.app.flowbus.postEventOnMain

class OfflineLangPackageCallback(private val onDone: (() -> Unit)?) : CancelableRequest(){

    override fun onStart() {
        postEventOnMain(OfflineLangPackageEvent(), OfflineLangPackageEvent.start())
    }

    override fun onEnd() {
        if (done == true) {
            postEventOnMain(OfflineLangPackageEvent(), OfflineLangPackageEvent.finish())
        }
    }

    override fun onFinish() {
        super.onFinish()
        onDone?.invoke()
        postEventOnMain(OfflineLangPackageEvent(), OfflineLangPackageEvent.progress())
    }

    override fun onSuccess() {
        postEventOnMain(OfflineLangPackageEvent(), OfflineLangPackageEvent.start())
        val lang = result?.toString() ?: ""
        if (lang.isNotEmpty()) {
            val displayLang = getLanguageDisplayName(lang)
            val content = AppContextHolder.appContext.getString(R.string.offline_lang_download_finish, displayLang)
            showToast(content)
        }
    }
}
