/*
 * Drives the AudioRecorder from getInstance against Robolectric's AudioRecord shadow. A stop
 * yields a 16 kHz WAV whose length, duration and loudness match a fed tone. A cancel leaves no
 * file, and a recording left running ends by itself at MAX_DURATION. Callbacks reach the test
 * through the main looper, so results are awaited by idling it. tearDown cancels the recorder and
 * clears the audio source so neither carries into the next test.
 */
package com.tools.app.audio

import android.os.Looper
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sin
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

@RunWith(RobolectricTestRunner::class)
class AudioRecorderTest {
    /**
     * Every test uses this recorder, and tearDown cancels it, so a recording still running from
     * one test cannot reach another.
     */
    private val recorder = AudioRecorder.getInstance()

    /**
     * Stores what each callback reported. Events is concrete yet does not override onFinish, so
     * AudioCallback supplies a body for it. Tests that need the result subclass Events to capture
     * it.
     */
    private open class Events : AudioRecorder.AudioCallback {
        var started = false
        var cancelled = false
        var errors = 0
        var maxVolume = 0.0
        var lastTick = 0L
        var path: String? = null
        var duration = -1L
        override fun onStart() { started = true }
        override fun onTick(millis: Long) { lastTick = millis }
        // Keeps the loudest level reported, which is later compared with the tone's RMS.
        override fun onVolume(volume: Double) { maxVolume = maxOf(maxVolume, volume) }
        override fun onError() { errors++ }
        override fun onCancel() { cancelled = true }
    }

    /** A microphone that hears a 440 Hz tone at half scale, paced like real time. */
    private fun tone() = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        var n = 0
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            // At 16000 samples/s of 2 bytes each, 32 bytes make 1 ms. A 3200-byte read therefore
            // sleeps 100 ms, as a real microphone would.
            Thread.sleep(sizeInBytes / 32L)
            for (i in 0 until sizeInBytes / 2) {
                // n counts samples across calls, so the sine continues smoothly from one read to
                // the next. 16384 is half of the 16-bit full scale, 32768.
                val v = (16384 * sin(2 * Math.PI * 440 * n++ / 16000)).toInt()
                // Each sample is stored little-endian, low byte first and high byte second.
                audioData[offsetInBytes + 2 * i] = v.toByte()
                audioData[offsetInBytes + 2 * i + 1] = (v shr 8).toByte()
            }
            return sizeInBytes
        }
    })

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A last idle runs any task posted during the final sleep or after a timeout.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun setUp() {
        // AudioHelper makes its folders once per process; Robolectric gives each test new storage.
        File(AudioHelper.getRecordDir()).mkdirs()
    }

    @After
    fun tearDown() {
        recorder.cancel()
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun stopDeliversTheRecordingAsWav() {
        tone()
        val events = object : Events() {
            override fun onFinish(duration: Long, resultPath: String) { this.duration = duration; path = resultPath }
        }
        recorder.setCallback(events)
        recorder.start()
        assertTrue(recorder.isRecording())
        // About 400 ms of tone. The check of at least 200 ms below leaves room for start-up lag.
        Thread.sleep(400)
        recorder.stop()
        assertFalse(recorder.isRecording())
        idleUntil { events.path != null }

        assertTrue(events.started)
        assertEquals(0, events.errors)
        assertNotNull(events.path)
        val wav = File(events.path!!)
        assertTrue(wav.name.endsWith(".wav"))
        assertFalse(File(wav.path.removeSuffix(".wav") + ".pcm").exists())
        val bytes = wav.readBytes()
        val header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("RIFF", String(bytes, 0, 4))
        assertEquals(16000, header.getInt(24))
        assertEquals(bytes.size - 44, header.getInt(40))
        // Duration is the data bytes times 1000 over 32000 bytes/s; for example 12800 bytes give
        // 400 ms.
        assertEquals(events.duration, (bytes.size - 44) * 1000L / 32000)
        assertTrue(events.duration >= 200)
        // RMS of a half-scale sine is about 0.35.
        assertEquals(0.35, events.maxVolume, 0.05)
    }

    @Test
    fun cancelDropsTheRecording() {
        tone()
        val events = Events()
        recorder.setCallback(events)
        recorder.start()
        Thread.sleep(200)
        recorder.cancel()
        idleUntil { events.cancelled }

        assertTrue(events.cancelled)
        assertEquals(null, events.path)
        // Cancelling must also remove the raw .pcm from the record folder.
        assertTrue(File(AudioHelper.getRecordDir()).listFiles().orEmpty().none { it.extension == "pcm" })
    }

    @Test
    fun endsByItselfAfterSixtySecondsOfAudio() {
        // Robolectric's default microphone answers at once, so 60 s of (silent) audio come fast.
        val events = object : Events() {
            override fun onFinish(duration: Long, resultPath: String) { this.duration = duration; path = resultPath }
        }
        recorder.setCallback(events)
        recorder.start()
        idleUntil { events.path != null }

        assertFalse(recorder.isRecording())
        // Both the reported duration and the last tick must stop exactly at MAX_DURATION, not one
        // read past it.
        assertEquals(AudioRecorder.MAX_DURATION, events.duration)
        assertEquals(AudioRecorder.MAX_DURATION, events.lastTick)
        // 60 s at 32000 bytes/s is 1,920,000 bytes of data, plus the 44-byte header.
        assertEquals(44 + 60 * 32000L, File(events.path!!).length())
    }
}
