package com.tools.app.request

import android.Manifest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J7 realtime speech translation over the own API's websocket against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RealtimeTranslatorTest {
    private val results = mutableListOf<Pair<String, String>>()
    private var connected = false

    @Before
    fun setUp() {
        pointAt(standIn)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun tearDown() = RealtimeSpeechTranslator.dispose()

    @Test
    fun recordedSpeechComesBackTranslated() {
        RealtimeSpeechTranslator.setListener(object : BaseRealtimeTranslator.Listener {
            override fun onTranslationResult(originalText: String, translatedText: String, isConfirmed: Boolean) {
                results += originalText to translatedText
            }
            override fun onVolumeChanged(db: Double) {}
            override fun onConnected() { connected = true }
            override fun onDisconnected() {}
            override fun onError() {}
        })
        RealtimeSpeechTranslator.startTranslating("zh", "en")
        idleUntil { results.isNotEmpty() }

        assertTrue(connected)
        val (source, target) = results.first()
        assertTrue(source, source.startsWith("speech zh #1 "))
        assertEquals("[en] $source", target)
    }
}
