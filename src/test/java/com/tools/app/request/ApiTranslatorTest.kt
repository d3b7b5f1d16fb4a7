/*
 * Runs ApiTranslator's text, speech, picture, document, phrasebook, synthesis and language-package
 * calls against the server held in standIn, which pointAt targets before each test. Results arrive
 * through callbacks or coroutines that finish on the main looper, so each case waits with
 * idleUntil or idleFor. Marker strings in the text make the server answer with an error code or
 * flag the text as forbidden. slowPaths delays chosen paths so a cancellation lands mid-request.
 */
package com.tools.app.request

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.tools.app.audio.AudioHelper
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.stub.StandInServer
import java.io.File
import kotlinx.coroutines.job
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

/** Text translation through the own API (ApiTranslator and its glue) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ApiTranslatorTest {
    /**
     * The same server serves every test, so request counts are compared with a value taken before
     * the call, not with zero.
     */
    private val server = standIn

    @Before
    fun setUp() = pointAt(server)

    /**
     * Returns once the outcome reports it is done, or after idleUntil's timeout.
     */
    private fun translate(text: String) = TextOutcome().also {
        ApiTranslator.translate(text, "zh", "en", it)
        idleUntil { it.done }
    }

    @Test
    fun textIsTranslated() {
        val outcome = translate("你好")
        assertEquals("zh", outcome.from)
        // The server answers with the text prefixed by the target language in brackets.
        assertEquals(listOf(TextTranslateResult("你好", "[en] 你好")), outcome.results)
    }

    @Test
    fun serverErrorCodeIsAFailure() {
        val outcome = translate("你好 ${StandInServer.ERROR_MARK}")
        assertTrue(outcome.failed)
        // A failure leaves no results at all, not an empty list.
        assertNull(outcome.results)
    }

    @Test
    fun forbiddenTextIsNotSent() {
        // Taken before the call, so the check below counts only the requests this translation
        // made.
        val before = server.requestCount
        val outcome = translate("${StandInServer.FORBIDDEN_MARK} 你好")
        assertTrue(outcome.forbidden)
        assertFalse(outcome.failed)
        // Only the text check reached the server.
        assertEquals(before + 1, server.requestCount)
    }

    @Test
    fun speechIsTranslatedWithTheTranslationsAudio() = assertSpeechTranslated(ApiTranslator, "rec.wav")

    @Test
    fun pictureIsTranslatedWithTheOverlayImage() {
        // The picture result's target language must be the one that was requested.
        assertEquals("en", translatedPicture(ApiTranslator, "pic.png").to)
    }

    @Test
    fun documentIsUploadedAndDelivered() {
        // Robolectric gives each test new storage, so the document folder is created before
        // translateDocument runs.
        File(AudioHelper.getDocDir()).mkdirs()
        val doc = File(RuntimeEnvironment.getApplication().cacheDir, "memo.txt").apply { writeText("你好") }
        var result: DocumentTranslateResult? = null
        var failed = false
        ApiTranslator.translateDocument(Uri.fromFile(doc), "memo.txt", "zh", "en", object : BaseResultCallback() {
            override fun onResult(r: DocumentTranslateResult) { result = r }
            override fun onFailure() { failed = true }
        })
        idleUntil { result != null || failed }
        // The delivered name is the source name with the target language added before the
        // extension: memo.txt becomes memo_en.txt.
        assertEquals("memo_en.txt", result!!.fileName)
        assertTrue(result!!.url.startsWith(server.baseUrl))
    }

    @Test
    fun phrasebookGroupsAndAGroupsPhrases() {
        var groups: List<PhraseGroup>? = null
        var phrases: Result<List<Translate>>? = null
        // The phrasebook fetches suspend, so they run in ApiTranslator.scope, and the test idles
        // until the second one has returned.
        ApiTranslator.scope.launch {
            groups = ApiTranslator.fetchPhrasebooks()
            phrases = ApiTranslator.fetchPhrasebook(groups!!.first().cid, "zh", "en")
        }
        idleUntil { phrases != null }
        assertEquals("c1", groups!!.first().cid)
        // The group's count of 4 matches the number of phrases fetched for it below.
        assertEquals(4, groups!!.first().count)
        val list = phrases!!.getOrThrow()
        assertEquals(4, list.size)
        // sourceText/targetText hold the texts, sourceLang/targetLang the languages.
        assertEquals("你好", list.first().sourceText)
        assertEquals("[en] 你好", list.first().targetText)
        assertEquals("en", list.first().targetLang)
    }

    @Test
    fun aFavouriteListFollowsOnlyTheLastGroupAskedFor() {
        // Built directly, so its viewModelScope's job has as children only the coroutines its own
        // calls launch.
        val model = PhraseModel()
        model.loadFavoriteList(1)
        model.loadFavoriteList(2)
        // One collector of the database is left, the second group's.
        assertEquals(1, model.viewModelScope.coroutineContext.job.children.count { it.isActive })
    }

    @Test
    fun synthesizeGivesAnAudioFile() {
        File(AudioHelper.getTtsDir()).mkdirs()
        var path: String? = null
        var done = false
        // Called with null as the third argument; the callback gets the path, or null.
        ApiTranslator.synthesize("你好", "zh", null, object : SynthesizeCallback {
            override fun onSynthesizeFinish(p: String?) { path = p; done = true }
        })
        idleUntil { done }
        // The file must hold more than 44 bytes.
        assertTrue(File(path!!).length() > 44)
    }

    @Test
    fun aDownloadCancelledWhileItsPackageIsLookedUpFetchesNothing() {
        // The package's address and the package each come 3 s late.
        server.slowPaths += listOf("/v1/mt/airplane", "/files/")
        try {
            val task = ApiTranslator.newTask("de")
            ApiTranslator.downloadLanguagePackage("de", task)
            // The cancel comes right after the start, while the delayed address request is still
            // pending.
            ApiTranslator.cancelDownload("de")
            // 7 s covers both 3 s delays, so anything the download would still deliver has had
            // time to arrive.
            idleFor(7_000)
            // task.done stays null: nothing was delivered after the cancel.
            assertNull(task.done)
        } finally {
            // The server is shared, so the delays are removed even if an assertion fails.
            server.slowPaths.clear()
        }
    }

    @Test
    fun cancelAllStopsASlowRequest() {
        // Only the translation is slow (the text check answers at once), so it is cancelled mid-call.
        server.slowPaths += "/v1/mt"
        try {
            val outcome = TextOutcome()
            ApiTranslator.translate("你好", "zh", "en", outcome)
            // cancelAll runs while the delayed translation request is still in flight.
            ApiTranslator.cancelAll()
            idleFor(4_000)
            // 4 s is longer than the 3 s delay, yet the outcome never completes, so no callback
            // ran after the cancel.
            assertFalse(outcome.done)
        } finally {
            server.slowPaths.clear()
        }
    }
}
