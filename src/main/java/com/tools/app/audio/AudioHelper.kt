package com.tools.app.audio

import com.zenvenia.translator.pangu.App
import com.tools.app.request.SynthesizeCallback
import com.tools.app.request.translator
import com.tools.app.request.isApiKeyPresent
import java.io.File

/**
 * Each directory is created once, on its first access.
 */
object AudioHelper {

    // Lazy initialized paths - created only when first accessed
    private val resourceDir: String by lazy {
        "${App.instance.getExternalFilesDir(null)?.absolutePath}${File.separator}resource".apply {
            File(this).mkdirs()
        }
    }

    @get:JvmName("recordDirPath") // getter apart from the public getRecordDir()
    private val recordDir: String by lazy {
        "${App.instance.getExternalFilesDir(null)?.absolutePath}${File.separator}record".apply {
            File(this).mkdirs()
        }
    }

    @get:JvmName("ttsDirPath") // getter apart from the public getTtsDir()
    private val ttsDir: String by lazy {
        "${App.instance.getExternalFilesDir(null)?.absolutePath}${File.separator}tts".apply {
            File(this).mkdirs()
        }
    }

    private val voiceDir: String by lazy {
        "${App.instance.getExternalFilesDir(null)?.absolutePath}${File.separator}voice".apply {
            File(this).mkdirs()
        }
    }

    @get:JvmName("docDirPath") // getter apart from the public getDocDir()
    private val docDir: String by lazy {
        "${App.instance.getExternalFilesDir(null)?.absolutePath}${File.separator}doc".apply {
            File(this).mkdirs()
        }
    }

    fun replaceExtension(srcPath: String, extension: String): String {
        // The extension must include its own dot, e.g. "rec/1.pcm" with ".wav" gives "rec/1.wav";
        // a path without a dot keeps its full text.
        return srcPath.substringBeforeLast(".") + extension // 替换扩展名
    }

    /** Root directory for doc files. */
    fun getDocDir(): String = docDir

    /** Path to a doc file by name. */
    fun resolveDocFile(name: String): String = "$docDir/$name"

    fun buildHashedDocPath(source: String, ext: String): String {
        // The same source always gives the same name; hashCode can be negative, and different
        // sources can share a name.
        val hash = source.hashCode()
        return "$docDir/$hash.$ext"
    }

    fun getFileName(path: String): String {
        // Splits only on '/', which matches the paths built here.
        return path.substringAfterLast("/")
    }

    fun getRecordDir(): String {
        return recordDir
    }

    fun getTtsDir(): String {
        return ttsDir
    }

    /** Path for a new raw PCM recording file (timestamp-named). */
    fun newPcmRecordPath(): String =
        "$recordDir/${System.currentTimeMillis()}.pcm"

    /** Path for a new TTS WAV output file. */
    fun newTtsWavPath(source: String): String =
        "$ttsDir/${source.hashCode()}-${System.currentTimeMillis()}.wav"

    /** Path for a new timestamp-named WAV file in the record directory. */
    fun newWavRecordPath(): String =
        "$recordDir/${System.currentTimeMillis()}.wav"

    /**
     * With an API key, remote synthesis is always used; without one, the device engine is tried
     * first, and remote synthesis is the fallback when that engine rejects the language.
     */
    fun speak(content: String, lang: String, ttsCallback: (String) -> Unit) {
        if (isApiKeyPresent()) {
            translator.synthesize(content, lang, null, object : SynthesizeCallback {
                // A null result reaches the callback as an empty string, so callers never receive
                // null.
                override fun onSynthesizeFinish(path: String?) { ttsCallback.invoke(path ?: "") }
            })
            return
        }
        if (AndroidTtsManager.setLanguage(lang)) {
            AndroidTtsManager.speakToFile(content) { ttsCallback.invoke(it) }
        } else {
            translator.synthesize(content, lang, null, object : SynthesizeCallback {
                override fun onSynthesizeFinish(path: String?) { ttsCallback.invoke(path ?: "") }
            })
        }
    }
}
