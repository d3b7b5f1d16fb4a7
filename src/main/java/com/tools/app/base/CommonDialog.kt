/*
 * Dialog base that fans dismissal out to any number of listeners and cancels every coroutine
 * started through launchJob when it closes. show and dismiss swallow errors, and show does nothing
 * when the activity is finishing or destroyed or the dialog is already showing. setContentView
 * sets the window animation and lets content extend under the navigation bar, which
 * applyNavigationBarPadding can offset.
 */
package com.tools.app.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.tools.app.common.findFragmentActivity
import com.tools.app.common.getNavigationBarHeight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class CommonDialog(context: Context, themeResId: Int = R.style.Dialog) :
    Dialog(context, themeResId) {
    private val dismissListeners = mutableSetOf<DialogInterface.OnDismissListener>()
    private val jobs = mutableSetOf<Job>()

    /**
     * 80% of the screen width at construction, e.g. 1080 px gives 864.
     */
    val dialogWidth = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()

    init {
        // The single platform listener is set here; the setOnDismissListener override below only
        // adds to the set.
        super.setOnDismissListener { dialog ->
            dismissListeners.forEach { it.onDismiss(dialog) }
            jobs.forEach {
                it.cancel()
            }
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (_: Throwable) {

        }
    }

    /**
     * Falls back to a new MainScope on each access when the context has no fragment activity; such
     * jobs are stopped only by the cancellation on dismiss.
     */
    val coroutineScope: CoroutineScope get() = context.findFragmentActivity()?.lifecycleScope ?: MainScope()

    fun launchJob(block: suspend CoroutineScope.() -> Unit): Job {
        return coroutineScope.launch(block = block).apply {
            // Jobs stay in the set after completing; cancelling a finished job has no effect.
            jobs += this
        }
    }

    fun applyNavigationBarPadding(view: View) {
        view.updatePadding(
            bottom = view.paddingBottom + (context.findFragmentActivity()?.getNavigationBarHeight() ?: 0)
        )
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        window?.apply {
            setWindowAnimations(R.style.CommonDialogAnimation)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            navigationBarColor = Color.WHITE
            statusBarColor = Color.TRANSPARENT
        }
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        // A null listener is ignored and cannot clear listeners already added; the same instance
        // is stored once.
        listener?.let {
            dismissListeners.add(it)
        }
    }

    override fun show() {
        (context as? Activity)?.apply {
            if (isFinishing || isDestroyed) return
        }
        if (isShowing) {
            return
        }
        try {
            super.show()
        } catch (_: Throwable) {

        }
    }

}
