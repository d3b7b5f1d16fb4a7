package com.tools.app.request

import com.tools.app.audio.AudioHelper
import com.tools.app.common.AppPrefs
import com.tools.app.stub.StandInServer
import java.io.File
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J2 text translation through the own API (ApiTranslator and its glue) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ApiTranslatorTest {
    private val server = standIn

    @Before
    fun setUp() = pointAt(server)

    private fun translate(text: String) = TextOutcome().also {
        ApiTranslator.recognizeSpeech(text, "zh", "en", it)
        idleUntil { it.done }
    }

    @Test
    fun textIsTranslated() {
        val outcome = translate("你好")
        assertEquals("zh", outcome.from)
        assertEquals(listOf(TextTranslateResult("你好", "[en] 你好")), outcome.results)
    }

    @Test
    fun serverErrorCodeIsAFailure() {
        val outcome = translate("你好 ${StandInServer.ERROR_MARK}")
        assertTrue(outcome.failed)
        assertNull(outcome.results)
    }

    @Test
    fun forbiddenTextIsNotSent() {
        val before = server.requestCount
        val outcome = translate("${StandInServer.FORBIDDEN_MARK} 你好")
        assertTrue(outcome.forbidden)
        assertFalse(outcome.failed)
        // Only the text check reached the server.
        assertEquals(before + 1, server.requestCount)
    }

    @Test
    fun offlinePackageIsDownloadedAndInstalledForTheModelCheck() {
        var ready: Boolean? = null
        ApiTranslator.scope.launch { ready = ApiTranslator.checkAvailable("fr") }
        idleUntil { ready != null }
        assertEquals(false, ready)

        ApiTranslator.translateText("fr", ApiTranslator.newTask("fr"))
        assertTrue(ApiTranslator.hasOfflineLang("fr"))
        idleUntil { AppPrefs.isOfflineInstalled("fr") && !ApiTranslator.hasOfflineLang("fr") }
        assertTrue(AppPrefs.isOfflineInstalled("fr"))
        assertFalse(ApiTranslator.hasOfflinePackage())

        ready = null
        ApiTranslator.scope.launch { ready = ApiTranslator.checkAvailable("fr") }
        idleUntil { ready != null }
        assertEquals(true, ready)
    }

    @Test
    fun speechIsTranslatedWithTheTranslationsAudio() {
        File(AudioHelper.getTtsDir()).mkdirs()
        // One second of 16 kHz 16-bit silence behind a 44-byte WAV header.
        val wav = File(RuntimeEnvironment.getApplication().cacheDir, "rec.wav").apply { writeBytes(ByteArray(44 + 32000)) }
        var result: SpeechTranslateResult? = null
        var failed = false
        ApiTranslator.translateSpeech(wav.path, "zh", "en", object : ErrorCallback {
            override fun onError(r: SpeechTranslateResult) { result = r }
            override fun onStart() { failed = true }
        })
        idleUntil { result != null || failed }
        assertEquals("speech zh 1.0s", result!!.source)
        assertEquals("[en] speech zh 1.0s", result!!.target)
        assertTrue(File(result!!.targetTTSPath!!).length() > 44)
    }
}
