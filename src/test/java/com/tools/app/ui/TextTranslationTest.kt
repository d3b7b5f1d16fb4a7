/*
 * Drives the TEXT tab, the two full-screen text screens, voice input, the record list, favourite
 * folders and the share dialog through Robolectric. It runs against a test server held by this
 * class and against the app's database. setUp points three URLs at the server, resets the stored
 * languages and free-use count, initialises the app's services and clears every table, so each
 * test starts from first-run state. Tests build an activity or fragment, press views with
 * performClick, and run the main looper until the screen or a DAO row shows the outcome, then
 * check both. Lists are measured and laid out by hand so their rows exist before a tap.
 */
package com.tools.app.ui

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import java.time.Duration
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.R
import com.tools.app.audio.AudioHelper
import com.tools.app.common.AppPrefs
import com.tools.app.common.FileTypes
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.request.ServerUrls
import com.tools.app.stub.StandInServer
import com.tools.app.ui.dialog.ChangeFavoriteFolderDialog
import com.tools.app.ui.dialog.FavoriteFolderDialog
import com.tools.app.ui.dialog.ShareDialog
import com.tools.app.request.PicTranslateResult
import com.zenvenia.translator.pangu.App
import com.zenvenia.translator.pangu.ui.RecordAct
import com.zenvenia.translator.pangu.ui.TranslateAct
import com.zenvenia.translator.pangu.ui.TranslateSimpleAct
import com.zenvenia.translator.pangu.ui.view.LangBar
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.math.sin

/** J2 (TEXT tab), J3 (full-screen text screen, voice input) and J4 (records, favourite folders). */
@RunWith(RobolectricTestRunner::class)
class TextTranslationTest {
    companion object {
        // One server for the class: the translator keeps the access token the first one issued.
        private val server by lazy { StandInServer.start() }
    }
    private val dao get() = AppDatabase.instance.translateDao

    @Before
    fun setUp() {
        // Only these three URLs are set here; the websocket URLs keep whatever value they already
        // had.
        ServerUrls.baidu = server.baseUrl
        ServerUrls.textCheck = server.baseUrl
        ServerUrls.api = server.baseUrl
        AppPrefs.isPrivacyAccepted = true
        // AppPrefs outlives a test: start each from the first-run languages and no free uses spent.
        AppPrefs.setFromType(0, "auto")
        AppPrefs.setToType(0, "en")
        AppPrefs.setFreeTrialCount(0)
        (RuntimeEnvironment.getApplication() as App).initServices()
        // Cleared so that the single() and count checks below see only the rows this test writes.
        AppDatabase.instance.clearAllTables()
    }

    /**
     * Unlike the shared helper, this drains the main looper once more after the condition holds,
     * so views updated in the same pass are current before the assertions. The wait is still
     * capped at 10 s.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun textTab(): View {
        // A bare FragmentActivity hosts the fragment on its own, and commitNow creates its view
        // before requireView is called.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TextFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    private fun layOut(list: RecyclerView) {
        // Exact 1080 by 2000 specs make the list bind enough rows to fill that area, so childCount
        // covers the rows a test taps.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
    }

    /** Lays a dialog's list out so its rows exist, then taps the row whose text is [text]. */
    private fun tapRow(list: RecyclerView, text: String) {
        // Idles first so pending adapter changes, such as a search filter, are applied before
        // layout.
        shadowOf(Looper.getMainLooper()).idle()
        layOut(list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> row.findViewById<TextView>(R.id.name).text.toString() == text }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun typedTextIsTranslatedShownAndSavedInHistory() {
        val tab = textTab()
        tab.findViewById<EditText>(R.id.input).setText("你好")
        tab.findViewById<View>(R.id.translate).performClick()
        // A history row appears only once the translation has come back, so it marks the end of
        // the request.
        idleUntil { dao.getRecentPage(0).isNotEmpty() }

        val saved = dao.getRecentPage(0).single()
        assertEquals("你好", saved.sourceText)
        assertEquals("en", saved.targetLang)
        // The server echoes the source, so the saved target contains it.
        assertTrue(saved.targetText, saved.targetText.contains("你好"))
        assertEquals(saved.targetText, tab.findViewById<TextView>(R.id.target).text.toString())

        // A favourite toggled on the new result is stored on the same row.
        tab.findViewById<View>(R.id.favorite).performClick()
        assertTrue(dao.getById(saved.translateId)!!.isInFavoriteGroup())
        // There is still one row, because toggling the favourite updated the saved row instead of
        // adding another.
        assertEquals(1, dao.getRecentPage(0).size)
    }

    @Test
    fun emptyInputShowsItsTipAndTranslatesNothing() {
        val tab = textTab()
        // Whitespace alone counts as empty input.
        tab.findViewById<EditText>(R.id.input).setText("   ")
        tab.findViewById<View>(R.id.translate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(tab.context.getString(R.string.plz_input_words), ShadowToast.getTextOfLatestToast())
        // The result area stays hidden because nothing was translated.
        assertEquals(View.GONE, tab.findViewById<View>(R.id.content_layout).visibility)
    }

    @Test
    fun languagesAreSwappedAndChosen() {
        // The language lists are filled in the background, and the dialogs below need them.
        idleUntil { FileTypes.allLanguages.isNotEmpty() }
        val bar = textTab().findViewById<LangBar>(R.id.lang_bar)
        assertEquals("auto", bar.fromLang)
        // "auto" cannot become the target: auto/en swaps to en/zh.
        bar.findViewById<View>(R.id.exchange).performClick()
        assertEquals("en", bar.fromLang)
        assertEquals("zh", bar.toLang)
        // The swapped target is also stored in AppPrefs slot 0.
        assertEquals("zh", AppPrefs.getToType(0))

        bar.findViewById<View>(R.id.to_lang).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The language is found by the same name the test then searches for, so its code is not
        // hard-coded.
        val japanese = FileTypes.allLanguages.first { it.zh == "日语" }
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<EditText>(R.id.search_input).setText("日语")
        tapRow(dialog.findViewById(R.id.recycler_view), "日语")
        // Tapping a row closes the dialog and updates the bar's code, its label and AppPrefs.
        assertFalse(dialog.isShowing)
        assertEquals(japanese.code, bar.toLang)
        assertEquals("日语", bar.findViewById<TextView>(R.id.to_lang).text.toString())
        assertEquals(japanese.code, AppPrefs.getToType(0))
    }

    @Test
    fun sideIndexLetterScrollsToTheFirstLanguageOfItsGroup() {
        idleUntil { FileTypes.allLanguages.isNotEmpty() }
        textTab().findViewById<LangBar>(R.id.lang_bar).findViewById<View>(R.id.from_lang).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        // 27 letters ("常", A to Z) of 10 px each: y = 45 is D.
        val side = dialog.findViewById<View>(R.id.side).apply { layout(0, 0, 20, 270) }
        // 45 / 10 = 4, which is the zero-based index that follows 常, A, B and C.
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 45f, 0))
        // Short enough that the group can reach the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        // The top row must be the first D language in allLanguages order, which shows the list
        // scrolled to the start of that group.
        val first = FileTypes.allLanguages.first { it.group == "D" }.zh
        assertEquals(first, list.getChildAt(0).findViewById<TextView>(R.id.name).text.toString())
    }

    @Test
    fun favouriteGoesIntoANewFolderAndIsMoved() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val translate = Translate().apply { sourceLang = "zh"; targetLang = "en"; sourceText = "你好"; targetText = "Hello" }
        dao.upsertAndGetId(translate)

        FavoriteFolderDialog(activity).apply {
            show()
            findViewById<EditText>(R.id.name_input).setText("Travel")
            findViewById<View>(R.id.confirm_button).performClick()
        }
        val groups = AppDatabase.instance.phraseGroupDao
        assertTrue(groups.existsByCategory("Travel"))
        // A second folder of the same name is refused.
        FavoriteFolderDialog(activity).apply {
            show()
            findViewById<EditText>(R.id.name_input).setText("Travel")
            findViewById<View>(R.id.confirm_button).performClick()
        }
        // The duplicate name left the folder count at one.
        assertEquals(1, groups.count())
        val travel = groups.getLatest()!!

        // The move dialog preselects the default folder: untick it, tick Travel, save.
        val dialog = ChangeFavoriteFolderDialog(activity, listOf(translate)).apply { show() }
        // The folder rows load in the background; two rows means the default folder and Travel are
        // both listed.
        idleUntil { dialog.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 2 }
        val list = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        tapRow(list, PhraseGroup.default.category)
        tapRow(list, "Travel")
        dialog.findViewById<View>(R.id.save).performClick()

        // The row's favourite folders are now exactly Travel, and the default folder holds
        // nothing.
        assertEquals(setOf(travel.id), dao.getById(translate.translateId)!!.favoriteGroups)
        assertEquals(1, dao.countInGroup(travel.id))
        assertEquals(0, dao.countInGroup(PhraseGroup.default.id))
    }

    @Test
    fun selectedRecordsAreDeleted() {
        val rows = listOf("一", "二").map { text ->
            Translate().apply { sourceLang = "zh"; targetLang = "en"; sourceText = text; targetText = "[en] $text"; dao.upsertAndGetId(this) }
        }
        val activity = Robolectric.buildActivity(RecordAct::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, list.adapter!!.itemCount)

        // Edit turns selection on; it stays on after a delete.
        activity.findViewById<View>(R.id.edit).performClick()
        // Lays the list out, selects the row whose source text matches, then confirms the delete.
        fun deleteRowWith(text: String) {
            layOut(list)
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.from).text.toString() == text }.performClick()
            deleteSelected(activity)
        }

        deleteRowWith("一")
        // Only the second row is left, in the database and in the adapter.
        assertEquals(listOf(rows[1].translateId), dao.getRecentPage(0).map { it.translateId })
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty).visibility)

        deleteRowWith("二")
        assertTrue(dao.getRecentPage(0).isEmpty())
        // Once the last row is gone, the empty view is shown.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty).visibility)
    }

    private fun deleteSelected(activity: RecordAct) {
        activity.findViewById<View>(R.id.delete).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        val buttons = ArrayList<View>()
        // findViewsWithText matches any view that contains the text, ignoring case, so the
        // equality filter keeps the button whose whole label is the ok string.
        confirm.window!!.decorView.findViewsWithText(buttons, activity.getString(R.string.ok), View.FIND_VIEWS_WITH_TEXT)
        buttons.first { (it as TextView).text.toString() == activity.getString(R.string.ok) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun voiceInputIsTranslatedToText() {
        File(AudioHelper.getRecordDir()).mkdirs()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Feeds a 440 Hz sine at amplitude 16384, sampled at 16 kHz, as little-endian 16-bit
        // samples; n carries the phase across reads.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            var n = 0
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // 16,000 samples of 2 bytes each is 32 bytes per millisecond, so each read sleeps
                // as long as the audio it returns lasts.
                Thread.sleep(sizeInBytes / 32L)
                for (i in 0 until sizeInBytes / 2) {
                    val v = (16384 * sin(2 * Math.PI * 440 * n++ / 16000)).toInt()
                    audioData[offsetInBytes + 2 * i] = v.toByte()
                    audioData[offsetInBytes + 2 * i + 1] = (v shr 8).toByte()
                }
                return sizeInBytes
            }
        })
        try {
            // Start mode 1 opens the voice dialog at once.
            val intent = Intent(RuntimeEnvironment.getApplication(), TranslateAct::class.java).putExtra("type", 1)
            val activity = Robolectric.buildActivity(TranslateAct::class.java, intent).setup().get()
            val dialog = ShadowDialog.getLatestDialog()
            val mic = dialog.findViewById<View>(R.id.mic_button)
            mic.performClick()
            // The status text appears once recording has started.
            idleUntil { dialog.findViewById<TextView>(R.id.status_text).text.isNotEmpty() }
            // Real time passes here, so about 1.2 s of audio is read before the second press stops
            // the recording.
            Thread.sleep(1200)
            mic.performClick()
            val target = activity.findViewById<TextView>(R.id.target_text)
            idleUntil { target.text.isNotEmpty() }

            // The voice dialog closes once the result is shown on the screen.
            assertFalse(dialog.isShowing)
            assertTrue(activity.findViewById<TextView>(R.id.source_text).text.toString(), activity.findViewById<TextView>(R.id.source_text).text.startsWith("speech"))
            assertTrue(target.text.isNotEmpty())
        } finally {
            // Cleared in finally so later tests do not hear this source.
            ShadowAudioRecord.clearSource()
        }
    }

    @Test
    fun resultKeepsTheSentTextWhenTheInputChangesMeanwhile() {
        // Both full-screen text screens: the box is edited while the translation is under way.
        listOf(
            Triple(TranslateAct::class.java, R.id.start_translate_button, R.id.target_text),
            Triple(TranslateSimpleAct::class.java, R.id.translate_button, R.id.result_text),
        ).forEach { (screen, button, result) ->
            AppDatabase.instance.clearAllTables()
            // Each screen is a fresh activity and the tables are cleared on each pass, so single()
            // sees only that screen's row.
            val controller = Robolectric.buildActivity(screen).setup()
            val input = controller.get().findViewById<EditText>(R.id.input_edit)
            input.setText("你好")
            controller.get().findViewById<View>(button).performClick()
            // The box is edited after the request starts but before its result arrives.
            input.setText("再见")
            idleUntil { controller.get().findViewById<TextView>(result).text.isNotEmpty() }
            controller.pause()
            // The history keeps the text that was sent, not the edited contents of the box.
            assertEquals("你好", dao.getRecentPage(0).single().sourceText)
        }
    }

    @Test
    fun copyAllKeepsTheResultsOfEachPictureApart() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = listOf("一" to "[en] 一", "二" to "[en] 二").map { (src, dst) ->
            PicTranslateResult().apply { sumSrc = src; sumDst = dst }
        }
        val dialog = ShareDialog(activity, results, 0).apply { show() }
        dialog.findViewById<View>(R.id.copy_all_button).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy all writes each result as its source and target on two lines, with a blank line
        // between pictures.
        assertEquals("一\n[en] 一\n\n二\n[en] 二", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun batchFavouriteGoesToTheLatestFolderAndItsTipLeavesTheWindow() {
        // Travel is inserted last, so getLatest returns it, and it is the folder the batch
        // favourite should use.
        AppDatabase.instance.phraseGroupDao.insert(PhraseGroup().apply { category = "Travel"; flags = 1 })
        val travel = AppDatabase.instance.phraseGroupDao.getLatest()!!
        val row = Translate().apply { sourceLang = "zh"; targetLang = "en"; sourceText = "一"; targetText = "[en] 一"; dao.upsertAndGetId(this) }
        val activity = Robolectric.buildActivity(RecordAct::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Edit turns selection on, so the tap below selects the only row.
        activity.findViewById<View>(R.id.edit).performClick()
        layOut(list)
        list.getChildAt(0).performClick()
        val decor = activity.window.decorView as FrameLayout
        // The decor's child count is taken before the share so the tip can be seen being added and
        // removed.
        val children = decor.childCount

        activity.findViewById<View>(R.id.share).performClick()
        // Sharing the selection puts it into the latest folder as a favourite.
        assertEquals(setOf(travel.id), dao.getById(row.translateId)!!.favoriteGroups)
        // The tip is one extra view in the window's decor.
        assertEquals(children + 1, decor.childCount)
        // Four seconds of looper time remove the tip again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(children, decor.childCount)
        // Deleted after the favourite changed its folders, the row leaves the list too.
        deleteSelected(activity)
        assertEquals(0, list.adapter!!.itemCount)
    }
}
