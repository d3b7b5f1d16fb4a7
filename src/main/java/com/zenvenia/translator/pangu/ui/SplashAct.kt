/*
 * Shows a splash screen that makes entry depend on privacy consent, then passes the launch
 * intent's data and type on to MainAct after one second and closes itself. checkPrivacy picks the
 * path. If consent is already stored, it goes straight to the delayed hand-off. Otherwise a
 * two-dialog loop runs: refusing step 1 opens step 2, agreeing in step 2 shows step 1 again, and
 * refusing in step 2 closes the splash. Agreeing in step 1 stores the flag and calls
 * App.instance.initServices() before the delay starts.
 */
package com.zenvenia.translator.pangu.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import binding.ActivitySplashBinding
import com.zenvenia.translator.pangu.App
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppPrefs
import com.tools.app.ui.dialog.PrivacyStep1Dialog
import com.tools.app.ui.dialog.PrivacyStep2Dialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashAct : BaseActivity() {
    companion object Launcher {
        /**
         * A Context that is not an Activity has no task to join, so NEW_TASK is added; without it
         * startActivity would throw.
         */
        fun start(context: Context, uri: Uri?, type: String?) {
            val intent = Intent(context, SplashAct::class.java)
            intent.setDataAndType(uri, type)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val binding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    private var privacyJob: Job? = null

    /**
     * Passes on the data and type this activity was started with, so an item opened through the
     * splash reaches MainAct.
     */
    private fun launchMainAndFinish() {
        MainAct.start(this, intent?.data, intent?.type)
        finish()
    }

    override fun finish() {
        super.finish()
        // 禁止Activity关闭动画
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the launcher starts this again while other activities already sit below it in the
        // task, close at once without setting content or asking for consent again.
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            finish()
            return
        }
        setContentView(binding.root)
        checkPrivacy()
    }


    override fun useTransparentStatusBar(): Boolean = true


    override fun onBackPressed() {
        // 启动页屏蔽返回键
    }

    private fun onPrivacyAccept() {
        // The delay runs in lifecycleScope, so if the activity is destroyed within the second, the
        // coroutine is cancelled and MainAct is not started.
        privacyJob = lifecycleScope.launch {
            delay(1000)
            launchMainAndFinish()
        }
    }

    /**
     * The Runnable given to step 2 shows step 1 again with the same onAgree, so the user can go
     * round the loop any number of times.
     */
    private fun showPrivacyStep1(onAgree: Runnable) {
        PrivacyStep1Dialog(this) { agreed ->
            if (agreed) {
                onAgree.run()
            } else {
                // 不同意 → 直接进入第二次确认
                showPrivacyStep2(Runnable { this.showPrivacyStep1(onAgree) })
            }
        }.show()
    }

    private fun showPrivacyStep2(onBack: Runnable) {
        PrivacyStep2Dialog(this) { finalAgree ->
            if (finalAgree) {
                onBack.run()
            } else {
                finish()
            }
        }.show()
    }

    private fun checkPrivacy() {
        if (!AppPrefs.isPrivacyAccepted) {
            // acceptPrivacy runs only after the user agrees in step 1.
            showPrivacyStep1(Runnable { this.acceptPrivacy() })
        } else {
            onPrivacyAccept()
        }
    }

    private fun acceptPrivacy() {
        // The flag is saved before services start, so the next launch skips the dialogs.
        AppPrefs.isPrivacyAccepted = true
        App.instance.initServices()
        onPrivacyAccept()
    }
}
