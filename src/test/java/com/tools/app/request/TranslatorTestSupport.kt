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
