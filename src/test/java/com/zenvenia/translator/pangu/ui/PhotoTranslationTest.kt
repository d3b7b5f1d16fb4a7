/*
 * Drives photo translation end to end under Robolectric with native graphics. A picture is picked
 * in OcrCameraAct, PicTranslateAct sends it to a StandInServer, and the result is shown, saved
 * through picTranslationDao and reopened from PicTranslationRecordAct. The server sits in the
 * companion object and is shared by every test. setUp repoints the URLs, clears injected failures
 * and empties the records before each test. Pictures come from image(), which writes blank PNG
 * files of a chosen size, and record() inserts saved results directly. Waits go through waitUntil
 * and openResult, which advance the main looper in small steps until a condition holds.
 */
package com.zenvenia.translator.pangu.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.geometry.Location
import com.tools.app.AppEvents
import com.tools.app.R
import com.tools.app.common.AppPrefs
import com.tools.app.common.GSON
import com.tools.app.db.AppDatabase
import com.tools.app.db.PicTranslation
import com.tools.app.flowbus.post
import com.tools.app.request.PicTranslateResult
import com.tools.app.request.ServerUrls
import com.tools.app.stub.StandInServer
import com.tools.app.translate.OcrModule
import com.tools.app.ui.MainFragment9
import com.zenvenia.translator.pangu.ui.view.CropView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import viewbinding.OcrBinding

/** Photo translation: gallery pick -> PicTranslateAct over the stand-in server -> records. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTranslationTest {
    /**
     * Started lazily on first use and then kept for the whole class, so every test talks to the
     * same running server. Its requestCount keeps growing across tests, which is why tests compare
     * counts taken before and after rather than against zero.
     */
    companion object {
        // One server for the class: the Baidu back end keeps the access token it was given.
        private val server by lazy { StandInServer().start() }
    }

    /**
     * A getter, so each use reads the current application, and likewise the current database
     * instance below, rather than one captured when the test object was made.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.instance.picTranslationDao

    @Before
    fun setUp() {
        // Both base URLs point at the one server. failPaths is cleared so a failure injected by
        // one test never reaches the next, and deleteAll gives each test an empty record table.
        ServerUrls.baidu = server.baseUrl
        ServerUrls.api = server.baseUrl
        server.failPaths.clear()
        dao.deleteAll()
    }

    @Test
    fun pickedImageIsTranslatedShownAndSaved() {
        // The "from" extra set to "PICTURE" makes the camera screen open the gallery by itself
        // after a delay, which the 400 ms idle below lets run.
        val camera = Robolectric.buildActivity(OcrCameraAct::class.java,
            Intent(app, OcrCameraAct::class.java).putExtra("from", "PICTURE")).setup().get()
        // Opened from "PICTURE", the screen opens the gallery by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // The pick intent is read from the activities started for a result. receiveResult then
        // hands back a file Uri of a 40x30 picture as if the gallery had returned it.
        val pick = shadowOf(camera).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image("a.png", 40, 30))))

        // openResult waits until PicTranslateAct is started and its result group shows, so the
        // server round trip has finished by the next line.
        val result = openResult(camera)
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.result_group).visibility)
        assertEquals(1, result.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)
        // The Original switch shows the source picture.
        val original = result.findViewById<View>(R.id.toggle_original)
        assertEquals(View.VISIBLE, original.visibility)
        original.performClick()
        assertTrue(original.isSelected)
        assertEquals(app.getString(R.string.original_pic), result.findViewById<TextView>(R.id.mode_text).text.toString())

        result.findViewById<View>(R.id.save).performClick()
        // first() takes the flow's current list of records, and single() fails unless the save
        // click stored exactly one.
        val saved = runBlocking { dao.observeAll().first() }.single()
        val pages = GSON.fromJson(saved.content, Array<PicTranslateResult>::class.java)
        // The saved content is a JSON array of PicTranslateResult pages. Its sumDst must mention
        // the 40x30 size of the picked picture, which ties the record to that image; sumDst also
        // serves as the assertion message.
        assertTrue(pages.single().sumDst, pages.single().sumDst.contains("image 40x30"))
        // Saved with its time, so the record list files it under today.
        assertEquals("今天", saved.getDateText())
        // Saving ends by opening the record list.
        assertEquals(PicTranslationRecordAct::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }

    @Test
    fun cameraTabLeadsToATranslatedPhoto() {
        // Consent is stored as accepted, so MainAct opens without the privacy dialogs.
        AppPrefs.isPrivacyAccepted = true
        val main = Robolectric.buildActivity(MainAct::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentByTag("Main") as MainFragment9
        // Clicking the second tab leaves the current tab at TEXT and starts the camera screen
        // instead, which is then built from the intent MainAct started.
        host.requireView().findViewById<ViewGroup>(R.id.tab_layout).getChildAt(1).performClick()
        assertEquals("TEXT", host.currentTab)
        val camera = Robolectric.buildActivity(OcrCameraAct::class.java, shadowOf(main).nextStartedActivity).setup().get()
        camera.findViewById<View>(R.id.gallery).performClick()
        val pick = shadowOf(camera).nextStartedActivityForResult
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image("k.png", 20, 20))))
        openResult(camera)
    }

    @Test
    fun permissionLinkAsksForTheCameraBeforeAnyRefusal() {
        val camera = Robolectric.buildActivity(OcrCameraAct::class.java,
            Intent(app, OcrCameraAct::class.java).putExtra("from", "PICTURE")).setup().get()
        val link = camera.findViewById<View>(R.id.permission)
        assertEquals(View.VISIBLE, link.visibility)
        link.performClick()
        // With no refusal yet, clicking the link requests exactly one permission, CAMERA.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(camera).lastRequestedPermission?.requestedPermissions?.toList())
    }

    @Test
    fun ocrModuleWiresTheButtonsOfTheViewItsSubclassGives() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = OcrBinding.inflate(act.layoutInflater)
        // A minimal OcrModule subclass: prepareView is the hook that supplies the binding, and the
        // other members return fixed or empty values. title is the text the source button is
        // expected to copy.
        val module = object : OcrModule("OCR", act) {
            override val title = "recognized text"
            override val source = "label"
            override val recordKey = ""
            override val selectedPaths = emptyList<String>()
            override fun updateSelectedPaths(selectedPaths: ArrayList<String>) {}
            override fun resetView() {}
            override fun prepareView() { binding = view }
        }
        module.bindListener()
        // Idled before the click so anything bindListener posts to the main looper has already
        // run.
        shadowOf(Looper.getMainLooper()).idle()
        view.sourceView.performClick()
        // primaryClip is read from the platform clipboard, and its first item must be the module's
        // title.
        val clip = (act.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("recognized text", clip.getItemAt(0).text.toString())
    }

    @Test
    fun multiModeTranslatesEachPickedPicture() {
        val camera = Robolectric.buildActivity(OcrCameraAct::class.java,
            Intent(app, OcrCameraAct::class.java).putExtra("from", "PICTURE")).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Consumes the gallery intent that the PICTURE start opens by itself, so the next one read
        // comes from the gallery button.
        shadowOf(camera).nextStartedActivityForResult
        // The second capture mode is the multi mode.
        val modes = camera.findViewById<RecyclerView>(R.id.mode_recyclerview)
        // Position 1 of the mode list is the multi mode, and the gallery it opens must allow
        // several picks.
        modes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        camera.findViewById<View>(R.id.gallery).performClick()
        val pick = shadowOf(camera).nextStartedActivityForResult
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        val picked = Intent().apply {
            // Two picked files, 20x10 and 30x20, arrive as ClipData items. The result pager
            // therefore gets two pages, and its counter starts at 1/2.
            clipData = ClipData.newRawUri("", Uri.fromFile(image("b.png", 20, 10))).apply {
                addItem(ClipData.Item(Uri.fromFile(image("c.png", 30, 20))))
            }
        }
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, picked)

        val result = openResult(camera)
        assertEquals(2, result.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)
        assertEquals("1/2", result.findViewById<TextView>(R.id.count).text.toString())

        // Save all stores both translated pictures, each with its own type.
        result.findViewById<View>(R.id.export).performClick()
        // Save all in the export dialog writes each page out, and the success toast marks the
        // point where that work has finished.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.save_all_button).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.save_success) }
        // The shadow content resolver records each MediaStore insert. The list of MIME types shows
        // two inserts, both PNG.
        val stored = shadowOf(app.contentResolver).insertStatements.map { it.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE) }
        assertEquals(listOf("image/png", "image/png"), stored)
    }

    @Test
    fun recordReopensItsResult() {
        // One saved record, so the list shows a date header at position 0 and the record at
        // position 1: two items in all.
        record("d.png")
        val stored = runBlocking { dao.observeAll().first() }.single()
        val list = Robolectric.buildActivity(PicTranslationRecordAct::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler)
        // The view holder at position 1 must also exist, which needs a layout pass, before it can
        // be clicked.
        waitUntil { recycler.adapter!!.itemCount == 2 && recycler.findViewHolderForAdapterPosition(1) != null }
        // A date header, then the record.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val open = shadowOf(list).nextStartedActivity
        // The record list opens the result screen by the record's database id, passed as the "id"
        // extra; -1 is read back if it is missing.
        assertEquals(stored.id, open.getLongExtra("id", -1))

        // The request count is taken before the screen opens. Equal counts afterwards show the
        // saved result was shown without asking the server again, and the translate button stays
        // hidden.
        val requests = server.requestCount
        val result = Robolectric.buildActivity(PicTranslateAct::class.java, open).setup().get()
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.result_group).visibility)
        assertEquals(View.GONE, result.findViewById<View>(R.id.translate).visibility)
        assertEquals(app.getString(R.string.translate_pic), result.findViewById<TextView>(R.id.mode_text).text.toString())
        assertEquals(requests, server.requestCount)
    }

    @Test
    fun clearDeletesAllRecords() {
        // Two records saved on the same day give one date header and two rows: three items.
        record("e.png")
        record("f.png")
        val list = Robolectric.buildActivity(PicTranslationRecordAct::class.java).setup().get()
        waitUntil { list.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount == 3 }
        list.findViewById<View>(R.id.clear).performClick()
        // Clear asks for confirmation, and positive in the latest dialog confirms it. After that
        // the empty view shows and the table has no rows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        waitUntil { list.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
        assertEquals(0, runBlocking { dao.observeAll().first() }.size)
    }

    @Test
    fun failedTranslationShowsItsErrorAndRetries() {
        // While its path is in failPaths, the picture translation request fails. The first attempt
        // therefore ends with the translate button visible and the pic_fail dialog shown.
        server.failPaths += "/file/2.0/mt/pictrans/v1"
        val intent = Intent(app, PicTranslateAct::class.java)
            .putExtra("uri", arrayListOf(image("g.png", 50, 40).path)).putExtra("fromPage", "PICTURE")
        // Started directly with the picture's path in the "uri" list, skipping the camera screen.
        val result = Robolectric.buildActivity(PicTranslateAct::class.java, intent).setup().get()
        waitUntil { result.findViewById<View>(R.id.translate).visibility == View.VISIBLE }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.pic_fail), dialog.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(View.GONE, result.findViewById<View>(R.id.result_group).visibility)

        // Once the failure is removed, pressing translate retries the same picture, and this time
        // the result group shows.
        server.failPaths.clear()
        result.findViewById<View>(R.id.translate).performClick()
        waitUntil { result.findViewById<View>(R.id.result_group).visibility == View.VISIBLE }
    }

    @Test
    fun resultScreenShowsARecordAndTranslatesItAgain() {
        val path = image("h.png", 60, 20).path
        // A saved page built by hand. Its sumDst "old result" is what the text view shows first,
        // before any request.
        val page = PicTranslateResult().apply { from = "en"; to = "zh"; sumSrc = "old"; sumDst = "old result"; pasteImgPath = path }
        val doc = PicTranslation().apply { imgPath = JSONArray().put(path).toString(); content = GSON.toJson(listOf(page)) }
        val act = Robolectric.buildActivity(PicTranslateResultAct::class.java,
            Intent(app, PicTranslateResultAct::class.java).putExtra("recognized_doc", doc)).setup().get()
        assertEquals(1, act.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)
        val footer = act.findViewById<ViewGroup>(R.id.footer_container)
        footer.findViewById<View>(R.id.toggle_button).performClick()
        val text = act.findViewById<TextView>(R.id.text_result)
        // The text view shows each page's sumDst followed by a blank line, hence the two trailing
        // newlines.
        assertEquals("old result\n\n", text.text.toString())

        footer.findViewById<View>(R.id.retry_button).performClick()
        // Retry translates the picture again, and the new text names the target language and the
        // 60x20 size.
        waitUntil { text.text.toString() == "[zh] image 60x20\n\n" }
    }

    @Test
    fun savedResultExportsAndIsSavedOnce() {
        val path = image("i.png", 30, 30).path
        val page = PicTranslateResult().apply { from = "en"; to = "zh"; sumSrc = "a"; sumDst = "b"; pasteImgPath = image("j.png", 30, 30).path }
        val doc = PicTranslation().apply { imgPath = JSONArray().put(path).toString(); content = GSON.toJson(listOf(page)) }
        val act = Robolectric.buildActivity(PicTranslateResultAct::class.java,
            Intent(app, PicTranslateResultAct::class.java).putExtra("recognized_doc", doc)).setup().get()
        // The language lists arriving save the result, which moves its picture.
        AppEvents.languagesUpdated.post()
        // The save runs off the main thread, so the test waits until one record exists. By then
        // the picture at path has been moved and no longer exists there.
        waitUntil { runBlocking { dao.observeAll().first() }.size == 1 }
        assertTrue(!File(path).exists())

        // Save in the footer shares the result through an ACTION_SEND intent.
        act.findViewById<ViewGroup>(R.id.footer_container).findViewById<View>(R.id.save_button).performClick()
        waitUntil { shadowOf(act).nextStartedActivity?.action == Intent.ACTION_SEND }
        // Posting the event again, after the result is already saved, must not add a second
        // record.
        AppEvents.languagesUpdated.post()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runBlocking { dao.observeAll().first() }.size)
    }

    @Test
    fun cropMagnifierShowsThePhotoUnderTheHeldCorner() {
        // A 200x200 photo shown 1:1, cropped to its middle.
        val crop = CropView(app).apply { layout(0, 0, 400, 400) }
        // The photo is 200x200 in a 400x400 view, and the identity matrix maps photo points onto
        // screen points unchanged.
        crop.setBitmapSize(200, 200)
        crop.setCropPoints(arrayOf(Point(50, 50), Point(150, 50), Point(150, 150), Point(50, 150)))
        crop.setBitmapMatrix(Matrix())
        val screen = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        // Drawn once before any touch or bitmap, with only the sizes known.
        crop.draw(Canvas(screen))
        // The top-left corner is held before the photo is given.
        val corner = crop.toScreenLoc(Location(50, 50))
        // A down event at the screen position of photo point (50, 50) holds that corner while no
        // bitmap has been given yet.
        crop.onTouch(crop, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, corner.x.toFloat(), corner.y.toFloat(), 0))
        crop.draw(Canvas(screen))
        // Red in its left 30 columns, green elsewhere.
        crop.setBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            // Green with a red band over columns 0 to 29, so photo point (50, 50) under the held
            // corner lies in the green part.
            eraseColor(Color.GREEN)
            Canvas(this).drawRect(0f, 0f, 30f, 200f, Paint().apply { color = Color.RED })
        })
        // Drawing again after setBitmap makes the lens pick up the photo that arrived while the
        // corner was already held.
        crop.draw(Canvas(screen))
        // Held near the left edge, the lens sits top right, centred at (350, 50) over photo point (50, 50).
        assertEquals(Color.GREEN, screen.getPixel(354, 54))
    }

    /** Waits for the picture screen to start the result screen, then runs it until its translation ends. */
    private fun openResult(camera: OcrCameraAct): PicTranslateAct {
        // Keeps the last polled intent, because each nextStartedActivity call removes the intent
        // it returns.
        var next: Intent? = null
        // The gallery intents started before it are passed over.
        waitUntil { shadowOf(camera).nextStartedActivity?.also { next = it }?.component?.className == PicTranslateAct::class.java.name }
        // Built from the captured intent, so the result screen gets the extras the camera screen
        // passed.
        val result = Robolectric.buildActivity(PicTranslateAct::class.java, next).setup().get()
        waitUntil { result.findViewById<View>(R.id.result_group).visibility == View.VISIBLE }
        return result
    }

    /** A saved record of one page, as PicTranslateAct saves it. */
    private fun record(name: String) {
        // A 10x10 picture. The page texts follow the "[zh] image WxH" form that the retry test
        // sees after a translation.
        val path = image(name, 10, 10).path
        val page = PicTranslateResult().apply { from = "en"; to = "zh"; sumSrc = "image 10x10"; sumDst = "[zh] image 10x10"; pasteImgPath = path }
        // upsert writes the record directly, with type TRANSLATE and one page in content, without
        // going through the result screen.
        dao.upsert(PicTranslation().apply {
            imgPath = JSONArray().put(path).toString()
            type = "TRANSLATE"
            content = GSON.toJson(listOf(page))
        })
    }

    /**
     * Writes a PNG of the given size, with pixels left at their default, into the cache dir; a
     * file of the same name is replaced.
     */
    private fun image(name: String, width: Int, height: Int): File =
        File(app.cacheDir, name).also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }

    /**
     * Polls condition, checking it first, so a condition already true returns at once. Each round
     * advances the main looper's clock by 100 ms and sleeps 20 ms of real time so background
     * threads can post their results. The timeout is wall-clock time and ends the test with "timed
     * out".
     */
    private fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
