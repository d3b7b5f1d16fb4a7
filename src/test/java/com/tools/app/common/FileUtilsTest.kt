/*
 * Checks that decodeSampledBitmap scales a very wide image down to at most 1500 pixels across.
 * Then checks downloadFile's listener: onSuccess with the path and body when the target can be
 * written, and onFailure when its folder is missing. The listener may answer on another thread, so
 * a latch waits up to 10 s for it.
 */
package com.tools.app.common

import android.app.Application
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileUtilsTest {
    /**
     * A getter rather than a stored value, so the cache folder is read from the current test's
     * application each time.
     */
    private val dir get() = RuntimeEnvironment.getApplication().cacheDir

    @Test
    fun sampledBitmapFitsTheMaximumSize() {
        val file = File(dir, "wide.png")
        // Written with the JVM's ImageIO. Only the width matters here: a factor of 4 would still
        // leave 1525 pixels, over the limit.
        javax.imageio.ImageIO.write(BufferedImage(6100, 8, BufferedImage.TYPE_INT_RGB), "png", file)
        val bitmap = FileUtils.decodeSampledBitmap(file.path)!!
        assertTrue("width ${bitmap.width}", bitmap.width <= 1500)
    }

    @Test
    fun downloadReportsSuccessWithTheFileAndFailureWhenItCannotBeWritten() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("hello"))
            // A second response is queued for /b, so the failure comes from the file and not from
            // a missing answer.
            server.enqueue(MockResponse().setBody("hello"))
            val ok = File(dir, "d.txt")
            assertEquals("success:${ok.path}", download(server.url("/a").toString(), ok))
            assertEquals("hello", ok.readText())
            // The "missing" folder is never created, so the target file cannot be opened.
            assertEquals("failure", download(server.url("/b").toString(), File(dir, "missing/d.txt")))
        }
    }

    private fun download(url: String, file: File): String {
        val done = CountDownLatch(1)
        // Set on the listener's thread and read after await, where the latch's countDown and await
        // make the write visible.
        var result = ""
        FileUtils.downloadFile(url, file, object : FileUtils.Companion.DownloadListener {
            override fun onSuccess(path: String) { result = "success:$path"; done.countDown() }
            override fun onFailure() { result = "failure"; done.countDown() }
            override fun onProgress(progress: Double) {}
        })
        // await returns false after 10 s, giving a "no answer" failure instead of a hung test.
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS))
        return result
    }
}
