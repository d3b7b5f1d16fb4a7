/*
 * Wraps the platform TextToSpeech engine to render text into an audio file and report the result
 * through a callback. init() must run first, and the engine starts asynchronously: onInit either
 * attaches this object as the progress listener or drops the engine. speakToFile() stores the
 * utterance id, target path and callback in shared fields. onDone and onError match each incoming
 * id against the stored one, so only the latest request is answered, with the file path on success
 * or an empty string on failure.
 */
package com.tools.app.audio

import android.annotation.SuppressLint
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import com.zenvenia.translator.pangu.App
import java.io.File
import java.util.Locale

@SuppressLint("StaticFieldLeak")
object AndroidTtsManager : UtteranceProgressListener() {
    private var tts: TextToSpeech? = null
    private var utteranceId: String = ""
    private var filePath: String = ""
    private var callback: ((String) -> Unit)? = null

    /**
     * A failed start leaves tts null, so later calls to setLanguage and speakToFile report failure
     * instead of using a broken engine.
     */
    private fun onInit(status: Int) {
        Log.e("", "TextToSpeech init ret $status")
        if (status == TextToSpeech.SUCCESS) {
            tts?.setOnUtteranceProgressListener(this)
        } else {
            tts = null
        }
    }

    override fun onStart(uid: String?) {

    }

    override fun onDone(uid: String?) {
        if (utteranceId.isNotEmpty() && utteranceId == uid) {
            callback?.invoke(filePath)
        }
    }

    @Deprecated(message = "")
    override fun onError(uid: String?) {
        if (utteranceId.isNotEmpty() && utteranceId == uid) {
            callback?.invoke("")
        }
    }

    fun init() {
        tts = TextToSpeech(App.instance) { status ->
            onInit(status)
        }
    }

    /**
     * Returns false when there is no engine, or when the engine reports missing data or an
     * unsupported language. Any other result counts as success.
     */
    fun setLanguage(lang: String): Boolean {
        tts?.let {
            val result = it.setLanguage(Locale(lang))
            return (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED)
        }
        return false
    }

    fun release() {
        tts?.apply {
            stop()
            shutdown()
        }
        tts = null
    }

    fun speakToFile(content: String, cb: (String) -> Unit) {
        tts?.let {
            // The millisecond clock supplies the id. A newer request overwrites it, so events that
            // arrive for an older request are ignored.
            utteranceId = System.currentTimeMillis().toString()
            filePath = AudioHelper.newTtsWavPath(content)
            callback = cb
            // A refused request (e.g. the engine is still starting) gets no progress event.
            if (it.synthesizeToFile(content, null, File(filePath), utteranceId) != TextToSpeech.SUCCESS) {
                cb.invoke("")
            }
            return
        }
        cb.invoke("")
    }
}
