/*
 * Shows a simpler consent dialog from a layout resource, sized to three quarters of the screen
 * width, that reports accept or reject through a Boolean callback after dismissing itself.
 */
package com.tools.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.tools.app.R

class PrivacyStep2Dialog(context: Context, callback: (Boolean) -> Unit): Dialog(context) {

    init {
        setContentView(R.layout.dialog_privacy_step2)

        window?.apply {
            // For example, a screen 1080 pixels wide gives a dialog 810 pixels wide.
            setLayout((context.resources.displayMetrics.widthPixels * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable())
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Both ids must exist in dialog_privacy_step2 for the listener setup below to work.
        val rejectView = findViewById<View>(R.id.reject)
        val acceptView = findViewById<View>(R.id.accept)

        // Any view other than the accept view counts as a rejection.
        val clickListener = View.OnClickListener {
            dismiss()
            if (it == acceptView) {
                callback(true)
            } else {
                callback(false)
            }
        }
        rejectView.setOnClickListener(clickListener)
        acceptView.setOnClickListener(clickListener)
    }

}
