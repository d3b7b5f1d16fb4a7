package com.tools.app.request

import android.os.Looper
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import com.tools.app.stub.StandInServer
import org.robolectric.Shadows.shadowOf

/** What a TextTranslateCallback was told: a result, a failure (onFailure) or "forbidden" (onForbidden). */
class TextOutcome : TextTranslateCallback {
    var results: List<TextTranslateResult>? = null
    var from: String? = null
    var failed = false
    var forbidden = false
    val done get() = results != null || failed || forbidden

    override fun onResult(from: String, to: String, results: List<TextTranslateResult>) {
        this.from = from
        this.results = results
    }

    override fun onFailure() {
        failed = true
    }

    override fun onForbidden() {
        forbidden = true
    }
}

/**
 * One stand-in server for every test here: the translators are singletons that keep their clients
 * (and Baidu's access token) from test to test, so they keep talking to the same server.
 */
val standIn: StandInServer by lazy { StandInServer.start() }

fun pointAt(server: StandInServer) {
    // Robolectric's device has no ANDROID_ID; a real one always has.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    ServerUrls.api = server.baseUrl
    ServerUrls.baidu = server.baseUrl
    ServerUrls.textCheck = server.baseUrl
    ServerUrls.apiWebSocket = server.wsUrl
    ServerUrls.baiduWebSocket = server.wsUrl
}

fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Runs the main looper for ms milliseconds (to see that nothing arrives). */
fun idleFor(ms: Long) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** A small PNG of w x h pixels (the stand-in server "reads" it as "image <w>x<h>"). */
fun pngFile(name: String, w: Int, h: Int): java.io.File =
    java.io.File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", this)
    }

/** What a SuccessCallback (picture translation) was told. */
class PictureOutcome : SuccessCallback {
    var result: PicTranslateResult? = null
    var failed = false
    override fun onSuccess(data: PicTranslateResult) { result = data }
    override fun onFailure() { failed = true }
}

/** Translates one second of silence with the back end and checks the texts and the audio. */
fun assertSpeechTranslated(translator: BaseRequestManager, name: String) {
    java.io.File(com.tools.app.audio.AudioHelper.getTtsDir()).mkdirs()
    // One second of 16 kHz 16-bit silence behind a 44-byte WAV header.
    val wav = java.io.File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(ByteArray(44 + 32000)) }
    var result: SpeechTranslateResult? = null
    var failed = false
    translator.translateSpeech(wav.path, "zh", "en", object : SpeechTranslateCallback {
        override fun onResult(r: SpeechTranslateResult) { result = r }
        override fun onFailure() { failed = true }
    })
    idleUntil { result != null || failed }
    org.junit.Assert.assertEquals("speech zh 1.0s", result!!.source)
    org.junit.Assert.assertEquals("[en] speech zh 1.0s", result!!.target)
    org.junit.Assert.assertTrue(java.io.File(result!!.targetTTSPath!!).length() > 44)
}

/** Translates an 8x6 picture with the back end, checks the texts and the pasted image, and gives the result. */
fun translatedPicture(translator: BaseRequestManager, name: String): PicTranslateResult {
    val outcome = PictureOutcome()
    translator.translateImage(pngFile(name, 8, 6).path, "zh", "en", outcome)
    idleUntil { outcome.result != null || outcome.failed }
    val r = outcome.result!!
    org.junit.Assert.assertEquals("image 8x6", r.sumSrc)
    org.junit.Assert.assertEquals("[en] image 8x6", r.sumDst)
    org.junit.Assert.assertTrue(java.io.File(r.pasteImgPath).length() > 0)
    return r
}
