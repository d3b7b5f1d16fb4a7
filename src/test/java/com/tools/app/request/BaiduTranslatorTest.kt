/*
 * Checks BaiduTranslator's text, document, speech, picture, synthesis, language-list and
 * cancellation paths, and BaiduRealtimeSpeechTranslator, against the shared test server. Before
 * each test, setUp points every ServerUrls entry at that server. Each test then starts a call
 * whose callback records what it was told, and idleUntil runs the Robolectric main looper until a
 * flag flips or 10 s pass. The server's answer is chosen by marks inside the text (ERROR_MARK,
 * FORBIDDEN_MARK) or by its httpErrorPaths and slowPaths sets. Tests clear those sets in finally
 * because the server outlives them. Expected translations follow the server's "[en] <source>"
 * echo.
 */
package com.tools.app.request

import android.Manifest
import android.net.Uri
import com.tools.app.common.FileTypes
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import com.tools.app.audio.AudioHelper
import com.tools.app.stub.StandInServer
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Text translation through Baidu's API (BaiduTranslator and its glue) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BaiduTranslatorTest {
    /**
     * This is the lazily started standIn, not a new server, because the singleton translators keep
     * their client and access token between tests.
     */
    private val server = standIn

    /**
     * This runs before every test because ServerUrls is global and TextTranslationTest points it
     * at a server of its own.
     */
    @Before
    fun setUp() = pointAt(server)

    /**
     * Translates zh to en and waits up to 10 s. If nothing arrives, the outcome comes back with
     * every field unset, so the assertions fail instead of hanging.
     */
    private fun translate(text: String) = TextOutcome().also {
        BaiduTranslator.translate(text, "zh", "en", it)
        idleUntil { it.done }
    }

    @Test
    fun textIsTranslatedWithAnAccessToken() {
        val outcome = translate("你好")
        // from is the source language passed back to onResult, and each result pairs the sent text
        // with its "[en] " echo.
        assertEquals("zh", outcome.from)
        assertEquals(listOf(TextTranslateResult("你好", "[en] 你好")), outcome.results)
    }

    @Test
    fun serverErrorCodeIsAFailure() {
        // The error mark makes the server answer with an error code, which reaches onFailure;
        // onResult is never called, so results stays null.
        val outcome = translate("你好 ${StandInServer.ERROR_MARK}")
        assertTrue(outcome.failed)
        assertNull(outcome.results)
    }

    @Test
    fun documentIsUploadedPolledAndDelivered() {
        // The document directory must exist, since the result's source is resolved inside it
        // rather than left in the cache directory.
        File(AudioHelper.getDocDir()).mkdirs()
        val doc = File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("你好") }
        var result: DocumentTranslateResult? = null
        var failed = false
        BaiduTranslator.translateDocument(Uri.fromFile(doc), "notes.txt", "zh", "en", object : BaseResultCallback() {
            override fun onResult(r: DocumentTranslateResult) { result = r }
            override fun onFailure() { failed = true }
        })
        idleUntil { result != null || failed }
        // The target language is added before the extension, so notes.txt becomes notes_en.txt.
        assertEquals("notes_en.txt", result!!.fileName)
        assertEquals(AudioHelper.resolveDocFile("notes.txt"), result!!.source)
        // The download link points back at the test server.
        assertTrue(result!!.url.startsWith(server.baseUrl))
    }

    @Test
    fun pollsAnsweredWithAnHttpErrorLeaveNoConnectionInUse() {
        File(AudioHelper.getDocDir()).mkdirs()
        val doc = File(RuntimeEnvironment.getApplication().cacheDir, "poll.txt").apply { writeText("你好") }
        // Every status query now gets an HTTP error, so the test checks that those responses are
        // closed and their connections handed back to the pool.
        server.httpErrorPaths += "/rpc/2.0/mt/v2/doc-translation/query"
        try {
            val before = server.requestCount
            BaiduTranslator.translateDocument(Uri.fromFile(doc), "poll.txt", "zh", "en", object : BaseResultCallback() {
                override fun onResult(r: DocumentTranslateResult) {}
                override fun onFailure() {}
            })
            // The upload and the first poll; the next poll comes 2 s later.
            idleUntil { server.requestCount >= before + 2 }
            // A further 500 ms, well short of the next poll, lets the finished exchange give its
            // connection back.
            idleFor(500)
            val pool = BaiduTranslator.client.connectionPool
            // Equal counts mean no connection is still held by an unclosed response.
            assertEquals(pool.connectionCount(), pool.idleConnectionCount())
        } finally {
            server.httpErrorPaths.clear()
            // Stops the polling loop so it does not run on into later tests.
            BaiduTranslator.cancelAll()
        }
    }

    @Test
    fun forbiddenTextIsNotSent() {
        val before = server.requestCount
        val outcome = translate("${StandInServer.FORBIDDEN_MARK} 你好")
        // The forbidden mark is rejected by the text check, which reports onForbidden rather than
        // onFailure.
        assertTrue(outcome.forbidden)
        assertFalse(outcome.failed)
        // Only the check reached the server: there was one request, and the translation was never
        // sent.
        assertEquals(before + 1, server.requestCount)
    }

    @Test
    fun speechIsTranslatedWithTheTranslationsAudio() = assertSpeechTranslated(BaiduTranslator, "brec.wav")

    @Test
    fun pictureIsTranslatedWithThePastedImage() {
        translatedPicture(BaiduTranslator, "bpic.png")
    }

    @Test
    fun synthesizeGivesAnAudioFile() {
        File(AudioHelper.getTtsDir()).mkdirs()
        var path: String? = null
        var done = false
        BaiduTranslator.synthesize("你好", "zh", null, object : SynthesizeCallback {
            override fun onSynthesizeFinish(p: String?) { path = p; done = true }
        })
        idleUntil { done }
        // More than 44 bytes means audio follows the WAV header.
        assertTrue(File(path!!).length() > 44)
    }

    @Test
    fun languagesFillTheLists() {
        // The lists are global and may already be filled by earlier tests; clearing them makes the
        // wait below see this load.
        FileTypes.allLanguages.clear()
        FileTypes.commonLanguages.clear()
        FileTypes.voiceLanguages.clear()
        BaiduTranslator.loadLanguages()
        // The voice list is filled last, once the others are complete.
        idleUntil { FileTypes.voiceLanguages.isNotEmpty() }
        assertTrue(FileTypes.allLanguages.any { it.code == "en" })
        // Exactly 11 common languages are expected from the load.
        assertEquals(11, FileTypes.commonLanguages.size)
    }

    @Test
    fun cancelAllStopsASlowRequest() {
        // Only the translation is slow (the text check answers at once), so it is cancelled mid-call.
        server.slowPaths += "/rpc/2.0/mt/texttrans/v1"
        try {
            val outcome = TextOutcome()
            BaiduTranslator.translate("你好", "zh", "en", outcome)
            // The call is cancelled right after it starts, while the slow translation is still
            // pending.
            BaiduTranslator.cancelAll()
            idleFor(4_000)
            // After 4 s of running the looper no outcome has arrived, so cancelling reports
            // neither a result nor a failure.
            assertFalse(outcome.done)
        } finally {
            server.slowPaths.clear()
        }
    }

    @Test
    fun realtimeSessionComesBackTranslated() {
        // The realtime translator records from the microphone, so the permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val results = mutableListOf<Pair<String, String>>()
        BaiduRealtimeSpeechTranslator.setListener(object : BaseRealtimeTranslator.Listener {
            override fun onTranslationResult(originalText: String, translatedText: String, isConfirmed: Boolean) {
                results += originalText to translatedText
            }
            override fun onVolumeChanged(db: Double) {}
            override fun onConnected() {}
            override fun onDisconnected() {}
            override fun onStarted() {}
        })
        try {
            BaiduRealtimeSpeechTranslator.startTranslating("zh", "en")
            idleUntil { results.isNotEmpty() }
        } finally {
            // Disposed in finally so the session does not outlive the test, even after a timeout.
            BaiduRealtimeSpeechTranslator.dispose()
        }
        val (source, target) = results.first()
        // The source is passed as the message so that a mismatch shows the text that came back.
        assertTrue(source, source.startsWith("speech zh"))
        assertEquals("[en] $source", target)
    }
}
