/*
 * Hosts the main fragment and forwards any data URI carried by its intent to DocAct, both on first
 * creation and on each later intent. Text-to-speech is set up on creation, and on destruction it
 * is released along with the translator. Back presses go to the fragment first and then need a
 * second press within two seconds to exit.
 */
package com.zenvenia.translator.pangu.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import databinding.ActivityMainBinding
import com.tools.app.R
import com.tools.app.audio.AndroidTtsManager
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseFragment
import com.tools.app.common.showToastRes
import com.tools.app.request.translator
import com.tools.app.ui.MainFragment9

class MainAct : BaseActivity() {
    override fun shouldUseLightStatusBar(): Boolean {
        return true
    }

    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * Set in showMainFragment and consulted first by onBackPressed.
     */
    private var backHandler: BaseFragment ?= null
    private var lastBackPressTime: Long = 0

    private fun handleIntentData() {
        intent?.data?.let {
            DocAct.start(this, it)
        }
    }

    /**
     * replace rather than add, so after recreation the container holds a single fragment tagged
     * "Main".
     */
    private fun showMainFragment() {
        val mainFragment = MainFragment9().also {
            backHandler = it
        }

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                mainFragment,
                "Main"
            ).commitNowAllowingStateLoss()
    }

    private fun initialize(savedInstanceState: Bundle?) {
        AndroidTtsManager.init()
        // A screen recreated from saved state has already handed its data to DocAct.
        if (savedInstanceState == null) handleIntent()
    }

    private fun handleIntent() {
        handleIntentData()

    }
    override fun onBackPressed() {
        // A true result from isLazyLoadEnabled swallows the press here.
        if (backHandler?.isLazyLoadEnabled() == true) return

        // Example: with lastBackPressTime at 0, a press at t=5000 shows the toast and records
        // 5000. A press at 6500, 1500 ms later, exits, while one at 7500 shows the toast again and
        // restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToastRes(R.string.click_again_to_exit)
            lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }


    override fun useTransparentStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        showMainFragment()


        initialize(savedInstanceState)
    }

    override fun onDestroy() {
        translator.release()
        AndroidTtsManager.release()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent replaces the stored intent so handleIntentData reads the new URI rather than
        // the launch one.
        setIntent(intent)
        handleIntentData()
    }

    companion object {
        fun start(
            context: Context, uri: Uri? = null, mimeType: String? = null
        ) {
            val intent = Intent(context, MainAct::class.java)
            intent.setDataAndType(uri, mimeType)
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; a null uri
            // leaves the data empty, so handleIntentData opens nothing.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
