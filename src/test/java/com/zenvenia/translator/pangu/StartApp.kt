package com.zenvenia.translator.pangu

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.tools.app.R
import com.tools.app.request.ServerUrls
import com.tools.app.stub.StandInServer
import com.zenvenia.translator.pangu.ui.MainAct
import com.zenvenia.translator.pangu.ui.SplashAct
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the program (README, "Start"): the stand-in server up and the app's server settings on it,
 * SplashAct booted from the manifest's launcher intent, and a PNG of each screen it shows written to
 * target/start-*.png. The one step it takes is the consent of the first start (Agree), which leads
 * to the main screen. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val server = StandInServer().start()
        ServerUrls.api = server.baseUrl
        ServerUrls.apiWebSocket = server.wsUrl
        ServerUrls.baidu = server.baseUrl
        ServerUrls.baiduWebSocket = server.wsUrl
        ServerUrls.textCheck = server.baseUrl
        ServerUrls.config = server.baseUrl
        try {
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val splash = Robolectric.buildActivity(SplashAct::class.java, launch).setup().get()
            ShadowLooper.idleMainLooper()
            val consent = ShadowDialog.getLatestDialog()
            snap(splash, consent, "start-1-splash")
            // First start: the consent dialog waits for Agree; a later start goes on by itself.
            consent?.findViewById<View>(R.id.accept_button)?.performClick()
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
            val next: Intent = shadowOf(splash).nextStartedActivity ?: return
            val main = Robolectric.buildActivity(MainAct::class.java, next).setup().get()
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            snap(main, null, "start-2-main")
        } finally {
            server.shutdown()
        }
    }

    /** Draws the activity's window, and a dialog window over it centred on a dim, into a PNG. */
    private fun snap(activity: Activity, dialog: Dialog?, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.window?.decorView?.takeIf { dialog.isShowing }?.let { view ->
            canvas.drawColor(Color.argb(120, 0, 0, 0))
            canvas.save()
            canvas.translate((bitmap.width - view.width) / 2f, (bitmap.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        val file = File("target", "$name.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("StartApp: ${file.absolutePath}")
    }
}
