package com.tools.app.request

import android.net.Uri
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

/** J2 text translation through Baidu's API (BaiduTranslator and its glue) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BaiduTranslatorTest {
    private val server = standIn

    @Before
    fun setUp() = pointAt(server)

    private fun translate(text: String) = TextOutcome().also {
        BaiduTranslator.recognizeSpeech(text, "zh", "en", it)
        idleUntil { it.done }
    }

    @Test
    fun textIsTranslatedWithAnAccessToken() {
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
    fun documentIsUploadedPolledAndDelivered() {
        File(AudioHelper.getDocDir()).mkdirs()
        val doc = File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("你好") }
        var result: DocumentTranslateResult? = null
        var failed = false
        BaiduTranslator.translateDocument(Uri.fromFile(doc), "notes.txt", "zh", "en", object : BaseResultCallback() {
            override fun onResult(r: DocumentTranslateResult) { result = r }
            override fun onStart() { failed = true }
        })
        idleUntil { result != null || failed }
        assertEquals("notes_en.txt", result!!.fileName)
        assertEquals(AudioHelper.resolveDocFile("notes.txt"), result!!.source)
        assertTrue(result!!.url.startsWith(server.baseUrl))
    }
}
