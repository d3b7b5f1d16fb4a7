/*
 * Tests the about screen and the two policy pages it opens, the secret logo taps that allow
 * screenshots, the feedback dialog, the free-use quota, and the VIP screen that a used-up quota
 * leads to. Before each test, reset sets privacy to accepted, screenshots to barred and the free
 * count to zero, because the tests both read and change these AppPrefs values. The quota tests
 * count uses only through canUseTranslation and incrementUsageCount, so their results depend on
 * getMaxFreeUses.
 */
package com.zenvenia.translator.pangu.ui

import android.view.View
import android.widget.EditText
import com.tools.app.R
import com.tools.app.common.AppPrefs
import com.tools.app.common.canUseTranslation
import com.tools.app.common.getMaxFreeUses
import com.tools.app.common.incrementUsageCount
import com.tools.app.ui.dialog.FeedbackDialog
import com.zenvenia.translator.pangu.WebViewAct
import com.zenvenia.translator.pangu.ui.vip.VipAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** About, policy pages and feedback; the VIP gate and the free quota. */
@RunWith(RobolectricTestRunner::class)
class AboutVipTest {

    @Before
    fun reset() {
        AppPrefs.isPrivacyAccepted = true
        AppPrefs.canScreenShot = false
        AppPrefs.setFreeTrialCount(0)
    }

    /**
     * Builds a fresh AboutAct through create, start and resume for each call.
     */
    private fun about() = Robolectric.buildActivity(AboutAct::class.java).setup().get()

    @Test
    fun aboutShowsTheVersionAndOpensBothPolicyPages() {
        val about = about()
        val version = about.packageManager.getPackageInfo(about.packageName, 0).versionName
        // The label is the package's versionName with a "V" in front.
        assertEquals("V$version", about.findViewById<android.widget.TextView>(R.id.app_version).text.toString())
        about.findViewById<View>(R.id.user_agreement).performClick()
        about.findViewById<View>(R.id.privacy).performClick()
        // Started intents come back latest first.
        val pages = List(2) { shadowOf(about).nextStartedActivity }.reversed()
        assertEquals(listOf(WebViewAct::class.java.name, WebViewAct::class.java.name), pages.map { it.component?.className })
        assertEquals(
            listOf(about.getString(R.string.user_agreement_url), about.getString(R.string.privacy_policy_url)),
            pages.map { it.getStringExtra("k_url") })
    }

    @Test
    fun fourQuickTapsOnTheLogoAllowScreenshotsAndSlowTapsDoNot() {
        val logo = about().findViewById<View>(R.id.logo)
        // Three quick taps, then a 600 ms pause that breaks the run, so the next tap starts a new
        // count of one and grants nothing; three more quick taps then make four in a row.
        repeat(3) { logo.performClick() }
        Thread.sleep(600) // AboutAct reads the wall clock
        logo.performClick()
        assertFalse(AppPrefs.canScreenShot)
        repeat(3) { logo.performClick() }
        assertTrue(AppPrefs.canScreenShot)
    }

    @Test
    fun feedbackNeedsATextThenThanksAndCloses() {
        val dialog = FeedbackDialog(about())
        dialog.show()
        val submit = dialog.findViewById<View>(R.id.submit_button)
        // A text of only spaces counts as empty: the dialog toasts a request for text and stays
        // open.
        dialog.findViewById<EditText>(R.id.content_input).setText("   ")
        submit.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(dialog.context.getString(R.string.plz_input_feedback_text), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.content_input).setText("More languages, please")
        submit.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(dialog.context.getString(R.string.feedback_suc), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theFreeQuotaRunsOutAfterItsCount() {
        // Worked case: if the maximum were 3, the counts 0, 1 and 2 each allow a use and count 3
        // does not.
        repeat(getMaxFreeUses()) {
            assertTrue(canUseTranslation())
            incrementUsageCount()
        }
        assertFalse(canUseTranslation())
    }

    @Test
    fun aLockedFeatureOpensVipAndStaysLockedUnpaid() {
        val about = about()
        // Setting the count straight to the maximum marks the quota as used up without tapping
        // through it.
        AppPrefs.setFreeTrialCount(getMaxFreeUses())
        var calledBack = false
        // What checkVip does once the quota is used up (while CameraFreeManager.isEnabled() is false).
        VipAct.start(about, "DOC") { calledBack = true }
        val intent = shadowOf(about).nextStartedActivity
        assertEquals(VipAct::class.java.name, intent.component?.className)
        // The feature name "DOC" reaches VipAct in lower case in the "from" extra.
        assertEquals("doc", intent.getStringExtra("from"))
        val vip = Robolectric.buildActivity(VipAct::class.java, intent).setup().get()
        // Tapping pay without any purchase toasts the not-paid text.
        vip.findViewById<View>(R.id.pay).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(vip.getString(R.string.pay_not_paid), ShadowToast.getTextOfLatestToast())
        vip.findViewById<View>(R.id.back_button).performClick()
        assertTrue(vip.isFinishing)
        // Leaving unpaid never runs the callback, and the quota stays spent.
        assertFalse(calledBack)
        assertFalse(canUseTranslation())
    }
}
