/*
 * Synthesizes text online through Baidu's SpeechSynthesizer and delivers the result as a WAV file.
 * speak() creates the engine on first use, stores the listener and target path, and starts
 * synthesis. The engine then calls onSynthesizeStart, then onSynthesizeDataArrived for each chunk,
 * then onSynthesizeFinish. Together these stream raw PCM into a side file and convert it to WAV at
 * the target path. The listener, paths and streams are shared fields, so they serve one synthesis
 * at a time. A failure reports null to the listener and clears it, so it receives nothing more for
 * that request.
 */
package com.tools.app.audio

import android.annotation.SuppressLint
import android.util.Log
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import com.zenvenia.translator.pangu.App
import com.tools.app.common.AesDecryptor
import com.tools.app.common.Utils
import com.tools.app.common.labelFirst
import com.tools.app.common.labelSecond
import com.tools.app.common.labelThird
import com.tools.app.request.SynthesizeCallback
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
object BaiduTTSManager : SpeechSynthesizerListener {
    private var synthesizer: SpeechSynthesizer? = null
    private var pcmPath: String? = null
    private var fileStream: FileOutputStream? = null
    private var bufferedStream: BufferedOutputStream? = null
    private var fileBase: String? = null
    private var listener: SynthesizeCallback? = null

    /**
     * The engine gets its context, this listener, the app id and the API key pair before initTts.
     * The app id is taken from labelFirst, and both keys are decrypted by AesDecryptor using the
     * first 16 characters of labelFirst.
     */
    private fun initSynthesizer() {
        synthesizer = SpeechSynthesizer.getInstance()
        if (null != synthesizer) {
            synthesizer?.let { synthesizer ->
                synthesizer.setContext(App.instance)
                synthesizer.setSpeechSynthesizerListener(this)
                synthesizer.setAppId(with(Utils) { labelFirst.everyNthChar(4) });
                synthesizer.setApiKey(
                    AesDecryptor.decrypt(labelSecond, labelFirst.take(16)),
                    AesDecryptor.decrypt(labelThird, labelFirst.take(16))
                );
                val ret = synthesizer.initTts(TtsMode.ONLINE)
                Log.e("tts", "tts init $ret")
            }
        }
    }

    /**
     * Every call resets the speaker to "0" and the output to PCM, because onSynthesizeFinish
     * converts the captured bytes as raw PCM. If fileBase is null, a new WAV path is generated
     * from the content. That path is the one later handed to the listener.
     */
    fun speak(content: String, fileBase: String?, listener: SynthesizeCallback) {
        if (synthesizer == null) {
            initSynthesizer()
        }
        this.listener = listener
        synthesizer?.apply {
            setParam(SpeechSynthesizer.PARAM_SPEAKER, "0")
            setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, SpeechSynthesizer.AUDIO_ENCODE_PCM)
            setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, SpeechSynthesizer.AUDIO_BITRATE_PCM)
        }
        this@BaiduTTSManager.fileBase =
            fileBase ?: AudioHelper.newTtsWavPath(content)
        synthesizer?.synthesize(content)
    }

    override fun onSynthesizeStart(utteranceId: String) {
        try {
            // The PCM file uses the target path with its extension replaced. Any existing file is
            // deleted first, so bytes from an earlier run are not kept.
            pcmPath = AudioHelper.replaceExtension(fileBase!!, ".pcm")
            val file = File(pcmPath!!)
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            fileStream = FileOutputStream(file)
            bufferedStream = BufferedOutputStream(fileStream)
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onSynthesizeFinish(null)
            listener = null
        }
    }

    override fun onSynthesizeDataArrived(
        utteranceId: String,
        data: ByteArray,
        progress: Int,
        engineType: Int
    ) {
        try {
            // If the stream failed to open in onSynthesizeStart, it is null here and the chunks
            // are dropped.
            bufferedStream?.write(data);
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onSynthesizeFinish(null)
            listener = null
        }
    }

    /**
     * The buffered stream is closed before the file stream, so its buffered bytes reach the file.
     * Each close has its own try block, so one failure does not prevent the other.
     */
    override fun onSynthesizeFinish(utteranceId: String) {
        try {
            bufferedStream?.flush();
            bufferedStream?.close();
            bufferedStream = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            fileStream?.flush()
            fileStream?.close()
            fileStream = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Conversion runs on the IO dispatcher and the caller is told on the main thread. The paths
        // and the listener are taken now, so a speak() before the coroutine runs keeps its own.
        val pcmPath = pcmPath
        val fileBase = fileBase
        val listener = listener
        this.listener = null
        MainScope().launch {
            withContext(Dispatchers.IO) {
                PcmToWav.convert(pcmPath, fileBase, 16000, 16, 1, true)
            }
            withContext(Dispatchers.Main) {
                // The listener receives the WAV path, or an empty string if no path was set.
                listener?.onSynthesizeFinish(fileBase ?: "")
            }
        }
    }

    override fun onSpeechStart(utteranceId: String?) {

    }

    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {

    }

    override fun onSpeechFinish(utteranceId: String?) {

    }

    /**
     * An engine error reports null and clears the listener, so a later finish event for the same
     * request reaches no one.
     */
    override fun onError(utteranceId: String?, error: SpeechError?) {
        Log.e("tts", error.toString())
        listener?.onSynthesizeFinish(null)
        listener = null
    }
}
