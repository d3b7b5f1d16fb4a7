package com.zenvenia.translator.pangu.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.tools.app.R
import com.tools.app.common.AppPrefs
import com.tools.app.common.FileTypes
import com.tools.app.request.TextOutcome
import com.tools.app.request.TextTranslateResult
import com.tools.app.request.idleUntil
import com.tools.app.request.pointAt
import com.tools.app.request.standIn
import com.tools.app.request.translator
import com.zenvenia.translator.pangu.App
import java.util.Properties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** Runs a test class on the app as built for the own API: the resource table with tid set (scripts/android-res.sh). */
class OwnApiTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getBuildSystemApiProperties() = Properties().apply {
        putAll(super.getBuildSystemApiProperties())
        setProperty("android_resource_apk", getProperty("own_api_resource_apk"))
    }
}

/** The phrasebook and offline package screens on the own API, the back end that serves both. */
@RunWith(OwnApiTestRunner::class)
class OwnApiScreensTest {
    private val server = standIn

    @Before
    fun setUp() {
        pointAt(server)
        // What SplashAct's Agree starts: the language list comes from the stand-in server.
        App.instance.initServices()
        idleUntil { FileTypes.phrasebookLanguages.isNotEmpty() }
    }

    /** Lays out a list so that its rows exist, then gives the first row whose view id shows text. */
    private fun row(list: RecyclerView, id: Int, text: String): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .first { it.findViewById<TextView>(id)?.text?.toString() == text }
    }

    @Test
    fun phrasebookGroupLoadsAndItsPhrasesShowAndSpeak() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val groups = Robolectric.buildActivity(PhraseGroupAct::class.java).setup().get()
        val groupList = groups.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { runCatching { row(groupList, R.id.name, "旅行") }.isSuccess }
        row(groupList, R.id.name, "旅行").performClick()

        val phrases = Robolectric.buildActivity(PhraseListAct::class.java, shadowOf(groups).nextStartedActivity).setup().get()
        val list = phrases.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { list.adapter!!.itemCount == 3 }
        val phrase = row(list, R.id.source, "火车站在哪里？")
        assertEquals("[en] 火车站在哪里？", phrase.findViewById<TextView>(R.id.target).text.toString())
        phrase.findViewById<View>(R.id.to_speak).performClick()
        idleUntil { phrase.findViewById<LottieAnimationView>(R.id.to_speak).imageAssetsFolder == "speak/images" }
        assertEquals("speak/images", phrase.findViewById<LottieAnimationView>(R.id.to_speak).imageAssetsFolder)
    }

    @Test
    fun packageDownloadsInstallsTranslatesOfflineAndIsDeleted() {
        AppPrefs.setFromType(0, "fr")
        AppPrefs.setToType(0, "en")
        val screen = Robolectric.buildActivity(OfflineManageAct::class.java).setup().get()
        val switch = screen.findViewById<View>(R.id.offline_switch)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        fun french() = row(list, R.id.name, "法语")
        // The list is of the languages with offline support: German has no phrasebook.
        row(list, R.id.name, "德语")

        // French has no package yet: offline mode stays off and its download is offered.
        switch.performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertFalse(AppPrefs.isOfflineOpen)
        ShadowDialog.getLatestDialog().dismiss()

        french().findViewById<View>(R.id.download).performClick()
        assertEquals("0%", french().findViewById<TextView>(R.id.progress).text.toString())
        idleUntil { french().findViewById<TextView>(R.id.btn).text == screen.getString(R.string.delete) }
        assertTrue(AppPrefs.isOfflineInstalled("fr"))

        // With the package, offline mode goes on and the translation stays on the device.
        switch.performClick()
        idleUntil { AppPrefs.isOfflineOpen }
        val before = server.requestCount
        val outcome = TextOutcome()
        translator.translate("bonjour", "fr", "en", outcome)
        idleUntil { outcome.done }
        assertEquals(listOf(TextTranslateResult("bonjour", "[en] bonjour")), outcome.results)
        assertEquals(before, server.requestCount)

        french().findViewById<View>(R.id.btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        assertFalse(AppPrefs.isOfflineInstalled("fr"))
    }
}
