/*
 * Shows a full-screen screen with a back button and a contact button that opens ContactMailer's
 * contact flow, and it blocks screenshots unless AppPrefs.canScreenShot allows them. Callers open
 * it through the companion's start, which stores an optional callback in a static field and passes
 * a lowercased "from" extra in the Intent. onDestroy clears that stored callback and the
 * PayBannerFragment callback.
 */
package com.zenvenia.translator.pangu.ui.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import appbinding.ActivityVipBinding
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppPrefs
import com.tools.app.common.ContactMailer
import com.tools.app.ui.PayBannerFragment

class VipAct : BaseActivity() {

    private val binding by lazy { ActivityVipBinding.inflate(layoutInflater) }

    /**
     * Falls back to an empty string when the extra is missing; start always writes it lowercased.
     */
    private val from by lazy { intent.getStringExtra("from") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The secure flag is added before super.onCreate and setContentView, so the window is
        // protected from its first frame. Screenshots stay blocked unless AppPrefs.canScreenShot
        // allows them.
        if (!AppPrefs.canScreenShot) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        bindViews()
    }

    override fun onDestroy() {
        PayBannerFragment.setCallback(null)
        // Clears the static field so it no longer holds the caller's lambda once this screen is
        // gone.
        callback = null
        super.onDestroy()
    }

    override fun shouldUseLightStatusBar(): Boolean = false

    override fun useTransparentStatusBar(): Boolean = true

    private fun bindViews() {
        binding.backButton.setOnClickListener(::onBackClick)

        binding.contactButton.setText(R.string.contact)
        binding.contactButton.setOnClickListener(::onContactClick)
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onContactClick(v: View) {
        ContactMailer.showContact(this)
    }

    companion object {

        /**
         * Lives in the companion, so only one callback exists at a time; each start call replaces
         * the previous one.
         */
        private var callback: (() -> Unit)? = null

        fun setCallback(value: (() -> Unit)?) {
            callback = value
        }

        fun start(context: Context, from: String = "", callback: (() -> Unit)? = null) {
            // Stored before startActivity, so it is already set when the new screen is created.
            setCallback(callback)

            val intent = Intent(context, VipAct::class.java)
            intent.putExtra("from", from.lowercase())
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
