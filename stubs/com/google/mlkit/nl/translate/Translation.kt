// Stand-in for ML Kit's on-device translation (com.google.mlkit:translate is not served): only
// what the app calls. English is built in; another language's model is the folder
// <noBackupFilesDir>/com.google.mlkit.translate.models/en_<lang> (or <lang>_en), where the app puts
// an offline package. With both models there, a translation is the text tagged with the target
// language; otherwise the task fails, as ML Kit does for a missing model. The folder may also be
// named <lang> alone (the name the installer derives from a package's dict.<lang>_<version>).
package com.google.mlkit.nl.translate

import android.app.ActivityThread
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.RemoteModel
import java.io.File

internal fun isModelOnDisk(lang: String): Boolean {
    if (lang == "en") return true
    val dir = File(ActivityThread.currentApplication().noBackupFilesDir, "com.google.mlkit.translate.models")
    return listOf("en_$lang", "${lang}_en", lang).any { File(dir, it).list()?.isNotEmpty() == true }
}

class TranslateRemoteModel private constructor(val language: String) : RemoteModel() {
    class Builder(private val language: String) {
        fun build() = TranslateRemoteModel(language)
    }
}

data class TranslatorOptions(val sourceLanguage: String, val targetLanguage: String) {
    class Builder {
        private var source = ""
        private var target = ""
        fun setSourceLanguage(lang: String) = apply { source = lang }
        fun setTargetLanguage(lang: String) = apply { target = lang }
        fun build() = TranslatorOptions(source, target)
    }
}

interface Translator : AutoCloseable {
    fun translate(text: String): Task<String>
    override fun close()
}

object Translation {
    @JvmStatic
    fun getClient(options: TranslatorOptions): Translator = object : Translator {
        override fun translate(text: String): Task<String> =
            if (isModelOnDisk(options.sourceLanguage) && isModelOnDisk(options.targetLanguage)) {
                Tasks.forResult("[${options.targetLanguage}] $text")
            } else {
                Tasks.forException(IllegalStateException("model not downloaded"))
            }

        override fun close() {}
    }
}
