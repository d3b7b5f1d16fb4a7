/*
 * A centered dialog that shows a phone number, with a cancel button that closes it and a dial
 * button that hands the number to the system dialer. All setup happens in the constructor, so the
 * dialog is ready as soon as it is built; its width comes from dialogWidth on CommonDialog.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.PhoneDialogBinding
import com.tools.app.base.CommonDialog
import com.tools.app.common.setRoundCorners

class DialPhoneDialog(
    context: Context,
    phone: String
) : CommonDialog(context) {
    private val binding = PhoneDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.root.setRoundCorners(10f)

        binding.cancelButton.setOnClickListener {
            onCancelClick(it)
        }

        binding.phoneText.text = phone
        binding.dialButton.setOnClickListener {
            onDialClick(phone, context, it)
        }

        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            attributes.apply {
                width = dialogWidth
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // 设置位置
                gravity = Gravity.CENTER
                attributes = this
            }
        }
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    /**
     * Builds an ACTION_DIAL intent with a tel: URI, which opens the dialer with the number filled
     * in rather than placing the call. NEW_TASK lets the intent start from a context that is not
     * an activity. Any Throwable, such as no app handling the intent, is swallowed, and the dialog
     * is not dismissed in either case.
     */
    private fun onDialClick(phone: String, context: Context, v: View) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phone")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Throwable) {
        }
    }
}
