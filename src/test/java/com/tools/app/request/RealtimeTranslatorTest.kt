/*
 * Runs RealtimeSpeechTranslator over the websocket against the shared test server. setUp points
 * the URLs at the server, grants RECORD_AUDIO and installs a listener. That listener writes
 * results, volumes and the connect and disconnect flags into this test's fields. tearDown disposes
 * the singleton and removes the fake AudioRecord source, so neither leaks into the next test. One
 * test feeds a constant signal and checks the volume and the echoed translation. The other refuses
 * the websocket upgrade and advances the main looper's clock until the session reports that it
 * ended.
 */
package com.tools.app.request

import android.Manifest
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/** Realtime speech translation over the own API's websocket against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RealtimeTranslatorTest {
    /**
     * JUnit makes a new instance for each test, so these start empty and the listener set in setUp
     * fills this instance's copies.
     */
    private val results = mutableListOf<Pair<String, String>>()
    private val volumes = mutableListOf<Double>()
    private var connected = false
    private var disconnected = false

    @Before
    fun setUp() {
        pointAt(standIn)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        RealtimeSpeechTranslator.setListener(object : BaseRealtimeTranslator.Listener {
            override fun onTranslationResult(originalText: String, translatedText: String, isConfirmed: Boolean) {
                results += originalText to translatedText
            }
            override fun onVolumeChanged(db: Double) { volumes += db }
            override fun onConnected() { connected = true }
            override fun onDisconnected() { disconnected = true }
            override fun onStarted() {}
        })
    }

    @After
    fun tearDown() {
        RealtimeSpeechTranslator.dispose()
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun recordedSpeechComesBackTranslated() {
        // A microphone that hears every 16-bit sample at 1000: 60 dB over one unit.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // Writes little-endian 16-bit samples, low byte first, over exactly the requested
                // bytes. It returns the full size, so every read is complete.
                for (i in offsetInBytes until offsetInBytes + sizeInBytes step 2) {
                    audioData[i] = 1000.toByte()
                    audioData[i + 1] = (1000 shr 8).toByte()
                }
                return sizeInBytes
            }
        })
        RealtimeSpeechTranslator.startTranslating("zh", "en")
        idleUntil { results.isNotEmpty() }

        assertTrue(connected)
        // 20 × log10(1000) = 60, so the first reported level is 60 dB within 0.01.
        assertEquals(60.0, volumes.first(), 0.01)
        val (source, target) = results.first()
        // Only the start of the source is compared here; the rest is checked through the echoed
        // target below.
        assertTrue(source, source.startsWith("speech zh #1 "))
        assertEquals("[en] $source", target)
    }

    @Test
    fun aConnectionThatCannotBeMadeEndsTheSession() {
        // The server refuses every upgrade; each retry waits 2 s on the main looper's clock.
        standIn.httpErrorPaths += "/v2/mt/ws"
        try {
            RealtimeSpeechTranslator.startTranslating("zh", "en")
            val end = System.currentTimeMillis() + 10_000
            // Each pass moves the main looper's clock by 2 s, so every retry delay elapses at
            // once, while wall time caps the wait at 10 s.
            while (!disconnected && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                Thread.sleep(10)
            }
            // Reaching onDisconnected means the retries gave up and the session ended.
            assertTrue(disconnected)
        } finally {
            // Cleared in finally because the server is shared with later tests.
            standIn.httpErrorPaths.clear()
        }
    }
}
