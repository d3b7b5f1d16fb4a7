/*
 * Opens the loading dialog with a hint through showLoadingDialog and closes it with
 * dismissLoadingDialog. Then builds a MessageDialog and checks its button: the dialog closes
 * before the positive listener runs, and the dismiss listener fires once after the looper is
 * idled.
 */
package com.tools.app.base

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tools.app.AppContextHolder
import dialog.LoadingDialog
import dialog.MessageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** BaseActivity's loading dialog and the message dialog its callers build, on a real activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityDialogsTest {
    /**
     * Built on first use in each test, after AppContextHolder.appContext has been set to the
     * Robolectric application. setup() takes the activity through create, start and resume.
     */
    private val activity by lazy {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    }

    @Test
    fun loadingDialogShowsTheHintUntilDismissed() {
        activity.showLoadingDialog("Translating")
        // getLatestDialog returns the last dialog shown. The cast fails if showLoadingDialog
        // showed any other type.
        val dialog = ShadowDialog.getLatestDialog() as LoadingDialog
        assertTrue(dialog.isShowing)
        // The hint passed in must appear in the dialog's message view.
        assertEquals("Translating", dialog.findViewById<TextView>(com.tools.app.R.id.message).text.toString())
        activity.dismissLoadingDialog()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun messageDialogButtonDismissesThenCallsItsListener() {
        var tapped: View? = null
        var dismissed = 0
        val dialog = MessageDialog(activity).setTitle("T").setMessage("Delete?")
            .setPositiveButton("Delete") { tapped = it }.setOnDismissListener { dismissed++ }
        dialog.show()
        val cancel = dialog.findViewById<View>(com.tools.app.R.id.negative)
        // The negative button is visible even though only the positive one was configured.
        assertEquals(View.VISIBLE, cancel.visibility)
        val ok = dialog.findViewById<View>(com.tools.app.R.id.positive)
        ok.performClick()
        assertFalse(dialog.isShowing)
        // The listener gets the clicked view itself, and it runs only after the dialog is already
        // closed.
        assertSame(ok, tapped)
        // Dialog delivers dismissal through the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, dismissed)
    }
}
