/*
 * Shows a consent dialog that cannot be cancelled. Its body text holds two tappable links, one to
 * the user agreement and one to the privacy policy, and the user's choice comes back through a
 * Boolean callback. The init block inflates the binding and wires both buttons to one listener. It
 * then builds the linked text from three string resources and shows or hides four legacy-only text
 * views. The back key and outside taps are disabled, so the callback fires only when a button is
 * tapped.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.DialogPrivacyStep1Binding
import com.tools.app.R
import com.tools.app.base.CommonDialog
import com.tools.app.common.isLegacyMode
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement

class PrivacyStep1Dialog(context: Context, callback: (Boolean) -> Unit): CommonDialog(context) {

    /**
     * Both spans use the dialog only to look up the link colour, while the tap action uses the
     * context passed in.
     */
    private class PrivacyPolicySpan(private val context: Context, private val dialog: PrivacyStep1Dialog): ClickableSpan() {

        override fun onClick(widget: View) {
            openPrivacyPolicy(context)
        }

        override fun updateDrawState(ds: TextPaint) {
            // The super call applies the default link styling, with underline and link colour, and
            // the next line then replaces only the colour.
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
        }
    }

    private class UserAgreementSpan(private val context: Context, private val dialog: PrivacyStep1Dialog): ClickableSpan() {

        override fun onClick(widget: View) {
            openUserAgreement(context)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
        }
    }

    init {
        val binding = DialogPrivacyStep1Binding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // Any view other than acceptButton counts as a rejection, and dismiss runs before the
        // callback, so the dialog is already closed when the caller reacts.
        val clickListener = View.OnClickListener {
            dismiss()
            if (it == binding.acceptButton) {
                callback(true)
            } else {
                callback(false)
            }
        }

        binding.rejectButton.setOnClickListener(clickListener)
        binding.acceptButton.setOnClickListener(clickListener)

        val privacyText = context.getString(
            R.string.splash_privacy_step1_1,
            context.getString(R.string.app_name)
        )
        val textSpan = SpannableStringBuilder(privacyText)

        // The span offsets are relative to where step1_2 starts: if the formatted step1_1 is 40
        // characters long, the agreement link covers characters 41 to 44. The step1_2 text must be
        // at least 12 characters long, or setSpan rejects the range.
        val linksStart = textSpan.length
        textSpan.append(context.getString(R.string.splash_privacy_step1_2))
        // Link ranges are fixed offsets inside the appended step1_2 text
        textSpan.setSpan(UserAgreementSpan(context, this), linksStart + 1, linksStart + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textSpan.setSpan(PrivacyPolicySpan(context, this), linksStart + 8, linksStart + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With exclusive-exclusive spans, this appended text does not extend either link.
        textSpan.append(context.getString(R.string.splash_privacy_step1_3))

        binding.privacyText.text = textSpan
        // Without LinkMovementMethod the ClickableSpan taps would not reach onClick.
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()

        listOf(binding.legacyText1, binding.legacyText2, binding.legacyText3, binding.legacyText4).forEach {
            it.visibility = if (isLegacyMode()) View.VISIBLE else View.GONE
        }

        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A default ColorDrawable is transparent, so only the layout's own background is
            // visible.
            setBackgroundDrawable(ColorDrawable())
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
