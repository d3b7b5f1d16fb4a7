package com.zenvenia.translator.pangu.ui

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.FlowEvents2
import com.tools.app.R
import com.tools.app.common.AppPrefs
import com.tools.app.flowbus.FlowBus
import com.tools.app.ui.MainFragment9
import com.tools.app.ui.dialog.PrivacyStep1Dialog
import com.tools.app.ui.dialog.PrivacyStep2Dialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Start: launcher -> splash -> privacy consent -> main tabs. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    @Before
    fun firstLaunch() {
        AppPrefs.isPrivacyAccepted = false
    }

    private fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    private fun launchSplash() = Robolectric.buildActivity(SplashAct::class.java, launcherIntent()).setup().get()

    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun agreeOnStep1OpensMainWithFourTabs() {
        val splash = launchSplash()
        assertTrue(ShadowDialog.getLatestDialog() is PrivacyStep1Dialog)
        click(R.id.accept_button)
        assertTrue(AppPrefs.isPrivacyAccepted)
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainAct::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainAct::class.java, next).setup().get()
        val host = main.supportFragmentManager.findFragmentByTag("Main") as MainFragment9
        assertEquals(4, host.requireView().findViewById<ViewGroup>(R.id.tab_layout).childCount)
        assertEquals("TEXT", host.currentTab)
        // PhraseListAct's "add phrase" posts the TEXT key; any tab key switches the same way.
        FlowBus.post(FlowEvents2.event, "FUNC")
        ShadowLooper.idleMainLooper()
        assertEquals("FUNC", host.currentTab)
    }

    @Test
    fun funcGridMadeAgainKeepsOneSpacing() {
        AppPrefs.isPrivacyAccepted = true
        val main = Robolectric.buildActivity(MainAct::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentByTag("Main") as MainFragment9
        host.selectTab("FUNC")
        val tabs = host.childFragmentManager
        val func = tabs.findFragmentByTag("FUNC")!!
        tabs.beginTransaction().detach(func).commitNow()
        tabs.beginTransaction().attach(func).commitNow()
        assertEquals(1, func.requireView().findViewById<RecyclerView>(R.id.recycler_view).itemDecorationCount)
    }

    @Test
    fun step1LinksOpenTheAgreementAndThePolicy() {
        val splash = launchSplash()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.privacy_text).text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("EULA", "Data"), spans.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        spans.forEach { it.onClick(View(splash)) }
        val urls = List(2) { shadowOf(splash).nextStartedActivity.getStringExtra("k_url") }.reversed()
        assertEquals(listOf(splash.getString(R.string.user_agreement_url), splash.getString(R.string.privacy_policy_url)), urls)
    }

    @Test
    fun disagreeThenBackShowsStep1AgainAndQuitFinishes() {
        val splash = launchSplash()
        click(R.id.reject_button)
        assertTrue(ShadowDialog.getLatestDialog() is PrivacyStep2Dialog)
        click(R.id.accept)
        assertTrue(ShadowDialog.getLatestDialog() is PrivacyStep1Dialog)
        click(R.id.reject_button)
        click(R.id.reject)
        assertTrue(splash.isFinishing)
        assertFalse(AppPrefs.isPrivacyAccepted)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun acceptedConsentIsRememberedOnTheNextLaunch() {
        AppPrefs.isPrivacyAccepted = true
        val splash = launchSplash()
        assertNull(ShadowDialog.getLatestDialog())
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        assertEquals(MainAct::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun backOnMainAsksForASecondPress() {
        AppPrefs.isPrivacyAccepted = true
        val main = Robolectric.buildActivity(MainAct::class.java).setup().get()
        main.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertFalse(main.isFinishing)
        assertEquals(main.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast())
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun splashStartedWithADocumentInAnotherTaskOpensMainWithIt() {
        AppPrefs.isPrivacyAccepted = true
        val uri = Uri.parse("file:///data/shared.pdf")
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashAct::class.java).setDataAndType(uri, "application/pdf")
        val controller = Robolectric.buildActivity(SplashAct::class.java, intent)
        shadowOf(controller.get()).setIsTaskRoot(false)
        controller.setup()
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(MainAct::class.java.name, next.component?.className)
        assertEquals(uri, next.data)
    }
}
