package com.zenvenia.translator.pangu

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.tools.app.R
import com.tools.app.stub.StandInServer
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OtherVersionScreensTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once for the class, so every test talks to this one server; the chained result
            // is stored, so the calls hand back the server itself.
            server = StandInServer().start().setSystemProperties()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.shutdown()
    }

    /**
     * Turns every channel outcome into one comparable value: success keeps its result, error
     * becomes the text "error <code>" and notImplemented becomes "notImplemented", so each case
     * can be checked with assertEquals.
     */
    private class Reply : MethodChannel.Result {
        var value: Any? = null
        /**
         * Kept apart from value because a successful null answer, as initGoogleMobileAdsSDK gives,
         * must still count as answered.
         */
        var done = false
        override fun success(result: Any?) { value = result; done = true }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { value = "error $errorCode"; done = true }
        override fun notImplemented() { value = "notImplemented"; done = true }
    }

    private fun waitFor(reply: Reply): Any? {
        // Wall-clock deadline of ten seconds; each round advances the paused main looper by 100 ms
        // and also sleeps 20 ms of real time, so work on other threads can post its answer.
        val end = System.currentTimeMillis() + 10_000
        while (!reply.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // A timeout fails here instead of returning null, which would otherwise pass the null
        // assertion below.
        assertTrue("no reply", reply.done)
        return reply.value
    }

    @Test
    fun flutterHostAnswersItsMethodChannel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The non-null assertion requires MainActivity to have attached a Flutter engine by the
        // end of setup.
        val messenger = activity.flutterEngine!!.dartExecutor.binaryMessenger
        fun call(method: String, args: Map<String, Any?>? = null) =
            Reply().also { messenger.invokeMethod("native_plugin", MethodCall(method, args), it) }

        assertEquals(false, waitFor(call("isPurchasedFunction", mapOf("method" to "ocr"))))
        assertEquals("[en] 你好", waitFor(call("service8", mapOf("from" to "zh", "to" to "en", "text" to "你好"))))
        // Without "to" and "text" the handler answers with error code -1, which Reply records as
        // "error -1".
        assertEquals("error -1", waitFor(call("service8", mapOf("from" to "zh"))))

        assertEquals(null, waitFor(call("initGoogleMobileAdsSDK")))
        assertEquals("notImplemented", waitFor(call("noSuchMethod")))
        // The product list arrives as one string: the monthly id must appear in it and the weekly
        // id must not.
        val skus = waitFor(call("getProductDetailsList")) as String
        assertTrue(skus, skus.contains("vip_month") && !skus.contains("vip_week"))
    }

    @Test
    fun subscriptionScreenShowsAnUnpaidGuest() {
        val activity = Robolectric.buildActivity(SubInfoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.pay_sdk_not_vip), activity.findViewById<TextView>(R.id.date).text.toString())
        // An unpaid guest sees the not-VIP text in the date line and no badge at all (GONE, not
        // INVISIBLE).
        assertEquals(View.GONE, activity.findViewById<View>(R.id.vip_badge).visibility)
    }

    @Test
    fun payWebPageLoadsItsUrlAndGoesBack() {
        // WebViewActivity takes its page from the "k_url" extra and its heading from the "k_title"
        // extra.
        val intent = Intent().putExtra("k_url", "https://example.org/terms").putExtra("k_title", "Terms")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The WebView is found as the container's first child, added by the activity in code
        // rather than declared in the layout.
        val webView = activity.findViewById<FrameLayout>(R.id.container).getChildAt(0) as WebView
        assertEquals("https://example.org/terms", shadowOf(webView).lastLoadedUrl)
        assertEquals("Terms", activity.findViewById<TextView>(R.id.title).text.toString())
        activity.findViewById<View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }
}
