/*
 * Shows a contact dialog for the value in R.string.email. Text containing "@" gets a message
 * dialog whose send button opens a mail app; anything else is handed to the phone dial dialog.
 */
package com.tools.app.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.zenvenia.translator.pangu.App
import com.tools.app.R
import com.tools.app.ui.dialog.DialPhoneDialog
import dialog.MessageDialog

object ContactMailer {

    private fun sendEmail(contact: String, anchor: View) {
        try {
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$contact")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The activity is started from the application instance rather than an Activity, hence
            // the new-task flag. Any failure here, such as no app handling mailto, is swallowed
            // and the tap does nothing.
            App.instance.startActivity(emailIntent)
        } catch (_: Throwable) {
        }
    }

    fun showContact(activity: Activity) {
        val contact = getStringById(R.string.email)
        if (contact.contains("@")) {
            MessageDialog(activity)
                .setTitle(activity.getString(R.string.contact))
                .setMessage(
                    activity.getString(R.string.contact_by_email, contact),
                )
                .setPositiveButton(activity.getString(R.string.send)) { anchor -> sendEmail(contact, anchor) }.show()
        } else {
            DialPhoneDialog(activity, contact).show()
        }
    }
}
