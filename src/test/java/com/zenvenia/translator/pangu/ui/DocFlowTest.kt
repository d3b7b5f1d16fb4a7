package com.zenvenia.translator.pangu.ui

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.R
import com.tools.app.audio.AudioHelper
import com.tools.app.common.AppPrefs
import com.tools.app.common.DownloadCompleteReceiver
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import com.tools.app.request.ServerUrls
import com.tools.app.stub.StandInServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Documents: pick, upload, poll, show, download, save; records; a document opened from another app. */
@RunWith(RobolectricTestRunner::class)
class DocFlowTest {
    /**
     * Filled from the process-wide sharedServer, so this is the same instance the chat tests use.
     */
    private lateinit var server: StandInServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.instance.docTranslationDao

    @Before
    fun setUp() {
        server = sharedServer()
        ServerUrls.baidu = server.baseUrl
        ServerUrls.api = server.baseUrl
        AppPrefs.setFreeTrialCount(0)
        dao.deleteAll()
    }

    /**
     * Like the chat version, but it advances the looper in 100 ms steps within the same 15-second
     * wall-clock limit.
     */
    private fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** Picks [file] in DocAct, translates it and opens the result screen it starts. */
    private fun translate(file: File): Pair<DocTranslateResultAct, DocTranslation> {
        val doc = Robolectric.buildActivity(DocAct::class.java).setup().get()
        doc.findViewById<View>(R.id.pick_button).performClick()
        val pick = shadowOf(doc).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The pick intent also sits in the plain started-activity queue; popping it here keeps the
        // peek below from mistaking it for the result screen.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(doc).nextStartedActivity.action)
        // Delivers the file as the picker's answer; DocAct then shows the file's name.
        shadowOf(doc).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertEquals(file.name, doc.findViewById<TextView>(R.id.file_name_text).text.toString())
        doc.findViewById<View>(R.id.start_translate).performClick()
        assertTrue(idleUntil { shadowOf(doc).peekNextStartedActivity() != null })
        val started = shadowOf(doc).nextStartedActivity
        assertEquals(DocTranslateResultAct::class.java.name, started.component?.className)
        // The record travels as a Serializable extra under "param_item".
        val item = started.getSerializableExtra("param_item") as DocTranslation
        return Robolectric.buildActivity(DocTranslateResultAct::class.java, started).setup().get() to item
    }

    @Test
    fun textDocumentIsTranslatedShownDownloadedAndSaved() {
        // A two-line text, so the check below shows that the whole body is translated as one text,
        // newline included.
        val file = File(app.cacheDir, "notes.txt").apply { writeText("你好\n再见") }
        val (result, item) = translate(file)
        val web = result.findViewById<WebView>(R.id.web_view)
        result.findViewById<View>(R.id.target_tab).performClick()
        val url = shadowOf(web).lastLoadedUrl
        assertEquals(item.dstUrl, url)
        assertTrue(url, url.startsWith(server.baseUrl))
        // Fetching that URL directly must return the server's mt result for the full file text
        // into dstLang.
        val body = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.string()
        assertEquals(StandInServer.mt("你好\n再见", item.dstLang), body)
        result.findViewById<View>(R.id.source_tab).performClick()
        // The source tab loads a different URL.
        assertTrue(shadowOf(web).lastLoadedUrl != url)

        result.findViewById<View>(R.id.download_button).performClick()
        // The condition is always false, so this runs to the deadline and gives the download
        // request time to be enqueued.
        idleUntil { false.also { Thread.sleep(200) } }
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)

        result.findViewById<View>(R.id.save_button).performClick()
        // The first emission of observeAll, and single() fails unless exactly one row was saved.
        val saved = runBlocking { dao.observeAll().first() }.single()
        assertEquals(url, saved.dstUrl)
        assertTrue(saved.createTime > 0 && saved.editTime > 0)
        // Saving also opens the records screen.
        assertEquals(DocRecordAct::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }

    @Test
    fun pdfResultIsDownloadedForTheViewer() {
        val bytes = "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".toByteArray()
        val file = File(app.cacheDir, "paper.pdf").apply { writeBytes(bytes) }
        val (result, item) = translate(file)
        result.findViewById<View>(R.id.target_tab).performClick()
        val url = item.dstUrl
        // The viewer's copy is expected at the path AudioHelper.buildHashedDocPath builds from the
        // result URL with a pdf extension.
        val cached = File(AudioHelper.buildHashedDocPath(url, "pdf"))
        // Checking the length as well avoids reading a file that is still being written.
        assertTrue(idleUntil { cached.isFile && cached.length() == bytes.size.toLong() })
        assertArrayEquals(bytes, cached.readBytes())
    }

    @Test
    fun docxIsTranslatedListedAndExportedToDownloads() {
        val file = File(app.cacheDir, "letter.docx")
        // A document with one paragraph holding one run, written straight to the cache file.
        XWPFDocument().use { d -> d.createParagraph().createRun().setText("你好"); file.outputStream().use(d::write) }
        val (result, item) = translate(file)
        // The format is taken from the file's extension.
        assertEquals("docx", item.format)
        // The translated .docx holds the translated run.
        val bytes = OkHttpClient().newCall(Request.Builder().url(item.dstUrl).build()).execute().body!!.bytes()
        // The downloaded bytes are parsed again as a document, and its only paragraph must hold
        // the mt result for the run.
        XWPFDocument(bytes.inputStream()).use { assertEquals(StandInServer.mt("你好", item.dstLang), it.paragraphs.single().text) }
        // No viewer for Office files: the result is stored and shown in the records list.
        assertTrue(result.isFinishing)
        val records = shadowOf(result).nextStartedActivity
        assertEquals(DocRecordAct::class.java.name, records.component!!.className)
        assertEquals(item.dstUrl, runBlocking { dao.observeAll().first() }.single().dstUrl)
        val act = Robolectric.buildActivity(DocRecordAct::class.java, records).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.recycler_view)
        // Two items: a date header and this one record.
        assertTrue(idleUntil { list.adapter!!.itemCount == 2 })
        // Measuring and laying out the list creates its view holders; position 1 is the first
        // record after the header.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(item.title, row.findViewById<TextView>(R.id.title).text.toString())

        // Export: the row's button hands the translation to the system downloads. A completion
        // with no downloaded file (a failed download) tells the user so instead of crashing.
        DownloadCompleteReceiver.current = null
        row.findViewById<View>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dm = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Under the shadow the first enqueued download has id 0.
        val request = shadowOf(shadowOf(dm).getRequest(0L))
        assertEquals(item.dstUrl, request.uri.toString())
        val saved = runBlocking { dao.observeAll().first() }.single()
        // The download is saved under the display name of the stored record.
        assertTrue(request.destination.toString().endsWith(saved.getDisplayName()))
        // Completion for id 0 is broadcast, but the shadow downloaded no file, so the receiver
        // takes its failure path and toasts.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.doc_download_fail), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingMidwayCancelsTheTranslation() {
        val file = File(app.cacheDir, "late.txt").apply { writeText("你好") }
        // Slowing the create endpoint keeps the upload in flight while the activity is torn down;
        // the finally block clears it for the other tests.
        server.slowPaths += "/rpc/2.0/mt/v2/doc-translation/create"
        try {
            val controller = Robolectric.buildActivity(DocAct::class.java).setup()
            val doc = controller.get()
            doc.findViewById<View>(R.id.pick_button).performClick()
            val pick = shadowOf(doc).nextStartedActivityForResult
            // Drains the plain started-activity queue, as translate() does.
            shadowOf(doc).nextStartedActivity
            shadowOf(doc).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            doc.findViewById<View>(R.id.start_translate).performClick()
            // The progress view shows as soon as translate is tapped.
            assertEquals(View.VISIBLE, doc.findViewById<View>(R.id.recognize_progress).visibility)
            Thread.sleep(500) // the upload is on its way
            // Full teardown while the request is still pending.
            controller.pause().stop().destroy()
            idleUntil { false.also { Thread.sleep(250) } } // past the server's late answer and a poll
            // After the late answer, no result screen was started and no dialog was shown.
            assertNull(shadowOf(doc).peekNextStartedActivity())
            assertNull(ShadowDialog.getLatestDialog())
        } finally {
            server.slowPaths.clear()
        }
    }

    @Test
    fun recordsAreListedAndDeleted() {
        repeat(2) { i ->
            dao.insertWithTimestamps(DocTranslation().apply { title = "doc$i.pdf"; format = "pdf"; srcLang = "zh"; dstLang = "en"; srcPath = "/x$i.pdf"; dstUrl = "http://127.0.0.1/$i.pdf"; size = 1000L })
        }
        val act = Robolectric.buildActivity(DocRecordAct::class.java).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { list.adapter!!.itemCount == 3 }
        assertEquals(3, list.adapter!!.itemCount) // one date header and two records
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)

        // Edit mode changes the rows, so the list is laid out again before its first record is
        // tapped to select it.
        act.findViewById<View>(R.id.edit_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        act.findViewById<View>(R.id.delete_selected).performClick()
        // The delete asks for confirmation first; the positive button carries it out, leaving one
        // row.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        assertEquals(1, runBlocking { dao.observeAll().first() }.size)

        act.findViewById<View>(R.id.delete_all).performClick()
        // Delete-all also asks for confirmation before it empties the table.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        assertEquals(0, runBlocking { dao.observeAll().first() }.size)
    }

    @Test
    fun documentOpenedFromAnotherAppLandsInDocAct() {
        AppPrefs.isPrivacyAccepted = true
        val file = File(app.filesDir, "shared.pdf").apply { writeText("%PDF-1.4") }
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf")
        // The manifest routes the VIEW intent of a document type here.
        assertEquals(DeepLinkAct::class.java.name,
            app.packageManager.queryIntentActivities(view, 0).single().activityInfo.name)

        val link = Robolectric.buildActivity(DeepLinkAct::class.java, view).setup().get()
        // DeepLinkAct starts MainAct through the application, so the started intent is read from
        // the app's shadow.
        assertTrue(idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainAct::class.java.name, main!!.component!!.className)
        assertTrue(link.isFinishing)
        // MainAct receives a path to a copy, whose content must match the shared file.
        val copy = File(main!!.data!!.path!!)
        assertEquals("%PDF-1.4", copy.readText())

        val mainAct = Robolectric.buildActivity(MainAct::class.java, main).setup().get()
        // MainAct passes the document on to DocAct, which shows the file's name and offers
        // translation.
        val doc = shadowOf(mainAct).nextStartedActivity
        assertEquals(DocAct::class.java.name, doc.component!!.className)
        val docAct = Robolectric.buildActivity(DocAct::class.java, doc).setup().get()
        assertEquals("shared.pdf", docAct.findViewById<TextView>(R.id.file_name_text).text.toString())
        assertNotNull(docAct.findViewById<View>(R.id.start_translate))
    }

    @Test
    fun recreatedMainOpensItsDocumentOnlyOnce() {
        val main = Intent(app, MainAct::class.java).setData(Uri.fromFile(File(app.filesDir, "shared.pdf")))
        val controller = Robolectric.buildActivity(MainAct::class.java, main).setup()
        // The first creation opens DocAct from the intent's data.
        assertEquals(DocAct::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        controller.recreate()
        // After recreate nothing new is started, so the document opens only once.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}

/** One stand-in server for the process's chat and document tests: the Baidu back end keeps its token. */
private fun sharedServer(): StandInServer = System.getProperties()["chatdoc.server"] as? StandInServer
    ?: StandInServer().start().also { System.getProperties()["chatdoc.server"] = it }
