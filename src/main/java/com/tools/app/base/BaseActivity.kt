/*
 * Base activity that sets system bar colors in onCreate, keeps one lazily created loading dialog,
 * and checks the record-audio permission with a follow-up prompt. Subclasses control bar
 * appearance by overriding the two open flags, which onCreate reads once. In transparent mode
 * content is laid out under the status bar, so addStatusBarHeightPaddingTop can push a view below
 * it. onDestroy clears input method references before calling super, and saved state drops the
 * fragments entry.
 */
package com.tools.app.base

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import com.tools.app.PermissionTool
import com.tools.app.common.showToastRes
import dialog.LoadingDialog
import dialog.MessageDialog

open class BaseActivity : AppCompatActivity() {

    /**
     * Created on first show or dismiss, then reused for the activity's whole lifetime.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    fun addStatusBarHeightPaddingTop(view: View) {
        // Padding is applied on the first insets dispatch only, because applyStatusBarInset
        // removes this listener after it runs.
        view.setOnApplyWindowInsetsListener { v, insets -> applyStatusBarInset(view, v, insets) }
    }

    open fun shouldUseLightStatusBar(): Boolean = true

    open fun useTransparentStatusBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.WHITE
        if (useTransparentStatusBar()) {
            setTransparentStatusBar()
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        }
        setLightStatusBars(shouldUseLightStatusBar())
    }

    protected fun setTransparentStatusBar() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }

    protected fun setLightStatusBars(isLight: Boolean) {
        val controller = androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = isLight
    }

    /**
     * Replaces all four paddings: left, right and bottom become 0 and top becomes the status bar
     * height, e.g. 72 px gives padding (0, 72, 0, 0). Clearing the listener keeps later dispatches
     * from resetting it, and the insets are returned unconsumed so children still receive them.
     */
    private fun applyStatusBarInset(view: View, v: View, insets: WindowInsets): WindowInsets {
        view.setPadding(0, WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
        view.setOnApplyWindowInsetsListener(null)
        return insets
    }

    override fun onDestroy() {
        ImmLeakFixer.clearImmReferences(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Drops the saved fragment state so fragments are not restored from it when the activity
        // is recreated.
        outState.remove("android:support:fragments")
    }

    /**
     * Returns true only if the permission is already granted; otherwise it starts a request and
     * returns false at once, so callers must try again after the user answers. If the callback
     * reports toSettings, a dialog offers to open app settings; otherwise a toast asks for the
     * permission.
     */
    fun hasRecordAudioPermission(): Boolean {
        if (!PermissionTool.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            val hint = getString(R.string.permission_apply_audio)
            PermissionTool.requestPermission(this, Manifest.permission.RECORD_AUDIO, hint) { toSettings ->
                if (toSettings) {
                    MessageDialog(this)
                        .setMessage(getString(R.string.permission_to_settings, "录音"))
                        .setPositiveButton(getString(R.string.go_to)) { PermissionTool.openAppSettings() }
                        .show()
                } else {
                    showToastRes(R.string.please_allow_audio_record_permission)
                }
            }
            return false
        }
        return true
    }

    fun dismissLoadingDialog() {
        loadingDialog.dismiss()
    }

    fun showLoadingDialog(hint: String?) {
        // Dismissing first lets the message change even when the dialog is already showing, then
        // shows it again.
        dismissLoadingDialog()
        loadingDialog.setMessage(hint)
        loadingDialog.show()
    }

}
