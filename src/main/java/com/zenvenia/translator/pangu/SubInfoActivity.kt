/*
 * Screen that shows the user's subscription state: name, avatar, VIP badge, and either a lifetime
 * label or a coloured expiry date. These views are filled from the lambda passed to
 * ContextRunner.collect with PayGlobals.ioDispatcher. onCreate wires the back and cancel
 * listeners, and onResume launches a ResumeLoader for this activity each time the screen returns.
 */
package com.zenvenia.translator.pangu

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import java.text.SimpleDateFormat
import java.util.Locale
import coroutine.CoroutineLauncher
import runner.ContextRunner
import callbacks.CancelSubListener
import callbacks.SubBackListener
import payment.PayGlobals
import payment.ResumeLoader

class SubInfoActivity : FragmentActivity() {
    companion object {
        const val REQUEST_CODE = 0
    }

    var userName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        // OR keeps the existing flags and adds dark status-bar icons, which keeps them readable on
        // the white bar set just above.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(R.layout.pay_sub_info)
        findViewById<View>(R.id.back).setOnClickListener(SubBackListener(this))
        val cancelSub = findViewById<View>(R.id.cancel_sub)
        cancelSub.setOnClickListener(CancelSubListener(this))
        // The cancel button starts disabled, and nothing in this class enables it again.
        cancelSub.isEnabled = false
        val name = findViewById<TextView>(R.id.name)
        val date = findViewById<TextView>(R.id.date)
        val avatar = findViewById<ImageView>(R.id.avatar)
        val ivVip = findViewById<ImageView>(R.id.vip_badge)

        // Date-only pattern in the device locale, so the time of day is dropped from the expiry.
        val dateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        CoroutineLauncher.launch(lifecycleScope) {
            ContextRunner.collect(PayGlobals.ioDispatcher) {
                // A null user falls back to a fixed placeholder name and the APP_ICON avatar key.
                name.text = it?.name ?: "游客"
                PayGlobals.avatarLoader?.load(avatar, it?.avatar ?: "APP_ICON")
                // isVip must be exactly true, so a null user and a false flag both take the
                // non-VIP branch.
                if (it?.isVip == true) {
                    ivVip.visibility = View.VISIBLE
                    if (it.isForeverVip) {
                        date.text = getString(R.string.pay_sdk_whole_life_vip)
                        date.setTextColor(ColorStateList.valueOf(Color.parseColor("#8D5814")))
                    } else {
                        val dateText = getString(R.string.pay_sdk_expire_date)
                        SpannableString(dateText + "  " + dateFormat.format(it.expirationDate)).apply {
                            // The span starts at the label's length, so only the two spaces and
                            // the formatted date get the colour; for example, a 5-character label
                            // is coloured from index 5 to the end.
                            setSpan(ForegroundColorSpan(Color.parseColor("#8D5814")), dateText.length, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            date.text = this
                        }
                    }
                } else {
                    ivVip.visibility = View.GONE
                    date.setText(R.string.pay_sdk_not_vip)
                }
            }
        }
        PayGlobals.eventTracker?.track("sub_mgr_show", null)
    }

    override fun onResume() {
        super.onResume()
        CoroutineLauncher.launch(lifecycleScope, block = ResumeLoader(this, null))
    }
}
