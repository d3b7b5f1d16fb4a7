/*
 * Records the microphone on a background thread and hands the result over as a WAV file. start
 * builds an AudioRecord and a Session, and a worker thread then reads buffers into a .pcm file,
 * reporting volume and elapsed time. stop and cancel only flip the session's volatile flags, which
 * the worker reads to choose between onFinish, onCancel and onError. The session field is both the
 * busy flag and the link to the worker, so a new recording can begin as soon as the previous one
 * is ended. Each callback is posted through the main-thread handler.
 */
package com.tools.app.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.sqrt

/**
 * The one microphone recorder: 16 kHz mono 16-bit PCM into a .pcm file of the record directory,
 * wrapped as WAV when it ends. A recording lasts at most 60 s of audio. Callbacks come on the main
 * thread to whichever callback is set at that moment.
 */
class AudioRecorder private constructor() {

    interface AudioCallback {
        fun onStart()
        /** Audio recorded so far, in ms. */
        fun onTick(millis: Long)
        /** RMS level of the last buffer, 0..1. */
        fun onVolume(volume: Double)
        fun onError()
        fun onCancel()
        /** The WAV file of a finished recording. */
        fun onFinish(duration: Long, resultPath: String) {}
    }

    /**
     * Shared between the caller's thread and the worker: running ends the read loop, and keep
     * decides whether the file survives it.
     */
    private class Session {
        @Volatile var running = true
        @Volatile var keep = true
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var callback: AudioCallback? = null
    @Volatile private var session: Session? = null

    fun setCallback(callback: AudioCallback) {
        this.callback = callback
    }

    fun isRecording(): Boolean = session != null

    @SuppressLint("MissingPermission")
    fun start() {
        if (session != null) return
        // SAMPLE_RATE / 10 * 2 is 3200 bytes, which is 100 ms of 16-bit mono audio; the platform
        // minimum wins when it is larger, so the buffer always holds at least 100 ms.
        val size = maxOf(
            AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT),
            SAMPLE_RATE / 10 * 2
        )
        val record = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
        } catch (e: Exception) {
            null
        }
        // A constructor that threw leaves record null, and null never equals STATE_INITIALIZED, so
        // both failures end in onError without creating a session.
        if (record?.state != AudioRecord.STATE_INITIALIZED) {
            record?.release()
            post { it.onError() }
            return
        }
        val s = Session()
        session = s
        val pcmPath = AudioHelper.newPcmRecordPath()
        Thread({ record(s, record, pcmPath, size) }, "audio-recorder").start()
    }

    /** Ends the recording and delivers the file. */
    fun stop() = end(true)

    /** Ends the recording and drops the file. */
    fun cancel() = end(false)

    private fun end(keep: Boolean) {
        val s = session ?: return
        // Clearing session first makes isRecording false at once and lets start run again while
        // the old worker is still finishing; keep is written before running so the worker sees it
        // when its loop ends.
        session = null
        s.keep = keep
        s.running = false
    }

    private fun record(s: Session, record: AudioRecord, pcmPath: String, size: Int) {
        var bytes = 0L
        val failed = try {
            record.startRecording()
            if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) throw IOException("not recording")
            post { it.onStart() }
            FileOutputStream(pcmPath).use { out ->
                val buffer = ByteArray(size)
                while (s.running) {
                    val read = record.read(buffer, 0, size)
                    if (read < 0) throw IOException("read error $read")
                    out.write(buffer, 0, read)
                    bytes += read
                    // At 32000 bytes per second, 3200 bytes give 100 ms, and the 60 s limit is
                    // reached at 1,920,000 bytes.
                    val millis = bytes * 1000 / (SAMPLE_RATE * 2)
                    val volume = volume(buffer, read)
                    post { it.onVolume(volume); it.onTick(millis) }
                    if (millis >= MAX_DURATION) {
                        // The identity check leaves alone a newer session that start may have
                        // created. s.keep stays true, so a recording ended by the limit is
                        // delivered like one ended by stop.
                        if (session === s) session = null
                        break
                    }
                }
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        } finally {
            // stop can throw when recording never started, so it is guarded while release still
            // runs.
            runCatching { record.stop() }
            record.release()
        }
        if (session === s) session = null
        val duration = bytes * 1000 / (SAMPLE_RATE * 2)
        when {
            failed -> {
                File(pcmPath).delete()
                post { it.onError() }
            }
            s.keep -> {
                val wavPath = AudioHelper.replaceExtension(pcmPath, ".wav")
                if (PcmToWav.convert(pcmPath, wavPath, SAMPLE_RATE, 16, 1, true)) {
                    post { it.onFinish(duration, wavPath) }
                } else {
                    post { it.onError() }
                }
            }
            else -> {
                File(pcmPath).delete()
                post { it.onCancel() }
            }
        }
    }

    private fun volume(buffer: ByteArray, read: Int): Double {
        val samples = read / 2
        if (samples == 0) return 0.0
        var sum = 0.0
        for (i in 0 until samples) {
            // Little-endian: the low byte is masked to 0..255 and the high byte keeps its sign, so
            // the bytes 0x00 0x80 give -32768, which becomes a level of 1.0 after the division
            // below.
            val sample = (buffer[2 * i].toInt() and 0xff) or (buffer[2 * i + 1].toInt() shl 8)
            sum += sample.toDouble() * sample
        }
        return sqrt(sum / samples) / 32768.0
    }

    private fun post(action: (AudioCallback) -> Unit) {
        // The callback is read when the message runs, not when it is posted, so one set in between
        // receives it, and with none set the call is dropped.
        mainHandler.post { callback?.let(action) }
    }

    companion object {
        const val SAMPLE_RATE = 16000
        const val MAX_DURATION = 60_000L

        @JvmField
        val instance = AudioRecorder()

        fun getInstance(): AudioRecorder = instance
    }
}
