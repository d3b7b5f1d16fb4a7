package com.tools.app.request

import android.os.Looper
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import com.tools.app.stub.StandInServer
import org.robolectric.Shadows.shadowOf

/** What a RecognizeCallback was told: a result, a failure (onStart) or "forbidden" (onFinish). */
class TextOutcome : RecognizeCallback {
    var results: List<TextTranslateResult>? = null
    var from: String? = null
    var failed = false
    var forbidden = false
    val done get() = results != null || failed || forbidden

    override fun onResult(from: String, to: String, results: List<TextTranslateResult>) {
        this.from = from
        this.results = results
    }

    override fun onStart() {
        failed = true
    }

    override fun onFinish() {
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
    var result: DocumentTranslateRequest? = null
    var failed = false
    override fun onSuccess(data: DocumentTranslateRequest) { result = data }
    override fun onStart() { failed = true }
}
