package com.zenvenia.translator.pangu.ui

import android.os.Bundle
import android.view.View
import app.binding.AboutBinding
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppPrefs
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.showToastMessage

class AboutAct : BaseActivity() {
    private var lastClickTime = 0L
    private var clickCount = 0
    private val binding by lazy {
        AboutBinding.inflate(layoutInflater)
    }

    // 每次间隔不超过500毫秒、连点4次后开启截屏并弹出提示
    private fun handleLogoClick() {
        // A gap of exactly 500 ms still continues the streak. Taps at 0, 300, 700 and 1000 ms
        // reach a count of 4, while a 600 ms gap drops the count to 0 before this tap adds 1.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            clickCount = 0
        }
        lastClickTime = System.currentTimeMillis()
        clickCount++

        if (clickCount >= 4) {
            // The count restarts so that another four quick taps trigger this again.
            clickCount = 0
            AppPrefs.canScreenShot = true
            showToastMessage(getString(R.string.welcome_to_use, getString(R.string.app_name)))
        }
    }
    private fun onUserAgreementClick() {
        openUserAgreement(this)
    }
    private fun onPrivacyClick() {
        openPrivacyPolicy(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.appVersion.text = "V1.0.0"

        binding.userAgreement.setOnClickListener { onUserAgreementClick() }
        binding.privacy.setOnClickListener { onPrivacyClick() }

        binding.logo.setOnClickListener { handleLogoClick() }
        // When the license number resource is empty, the license line is blanked instead of
        // showing the formatted label.
        if (getString(R.string.license_number).isNotEmpty()) {
            binding.license.text = "${getString(R.string.license, getString(R.string.license_number))}"
        } else {
            binding.license.text = ""
        }

        if (getString(R.string.copyright).isNotEmpty()) {
            binding.copyright.visibility = View.VISIBLE
        } else {
            binding.copyright.visibility = View.GONE
        }
    }


    override fun useTransparentStatusBar(): Boolean {
        return true
    }
}
