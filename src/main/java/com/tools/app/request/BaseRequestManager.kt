package com.tools.app.request

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

abstract class BaseRequestManager {
    /**
     * MainScope runs on the main dispatcher with a supervisor job, so one failing child does not
     * cancel the others.
     */
    val scope: CoroutineScope = MainScope()
    val pendingJobs: MutableList<Job> = ArrayList()


    /**
     * Empty default hook; subclasses override it only when they hold resettable state.
     */
    open fun onReset() {
    }


    /**
     * Cancels only the jobs added to pendingJobs; the scope stays active, so new work can still be
     * launched.
     */
    fun cancelAll() {
        val jobs = pendingJobs.toList().iterator()
        while (jobs.hasNext()) {
            jobs.next().cancel(null)
        }
        pendingJobs.clear()
    }


    /**
     * Subclasses are expected to add launched jobs to pendingJobs so that cancelAll reaches
     * them.
     */
    abstract fun translateDocument(uri: Uri, fileName: String?, fromLang: String, toLang: String, callback: BaseResultCallback)

    abstract fun downloadLanguagePackage(lang: String, callback: LanguagePackageTask)

    abstract suspend fun checkAvailable(lang: String): Boolean

    abstract fun translateImage(picPath: String, fromLang: String, toLang: String, successCallback: SuccessCallback)

    abstract fun translateSpeech(voiceFilePath: String, fromLang: String, toLang: String, speechTranslateCallback: SpeechTranslateCallback)

    abstract fun release()

    abstract fun synthesize(content: String, lang: String?, fileName: String?, synthesizeCallback: SynthesizeCallback)

    abstract fun translate(input: String, fromLang: String, toLang: String, textTranslateCallback: TextTranslateCallback)

    abstract fun loadLanguages()
}
