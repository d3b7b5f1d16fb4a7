/*
 * Receives a document URI, copies it into app storage on an IO coroutine, and forwards the copied
 * file with the intent's MIME type. It goes to MainAct if the privacy terms were accepted and to
 * SplashAct otherwise. The activity finishes on every path: no URI, no copied file, success or any
 * thrown error.
 */
package com.zenvenia.translator.pangu.ui

import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.zenvenia.translator.pangu.App
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppPrefs
import com.tools.app.common.FileTypes
import com.tools.app.common.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DeepLinkAct : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.e("DeepLink", "deepLink scheme=${intent?.scheme} uri=${intent?.data} type=${intent?.type}")
        intent?.data?.let { uri ->
            MainScope().launch(Dispatchers.IO) {
                try {
                    var fileName = FileUtils.getFileName(App.instance, uri)
                        ?.let { File(it).name }
                        ?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: run {
                        val extension = FileTypes.mimeExtensions[intent?.type] ?: ""
                        "文档${System.currentTimeMillis()}.$extension"
                    }
                    val path = FileUtils.copyUriToFile(App.instance, uri, fileName)

                    Log.e("DeepLink", "copy to cache : $path")

                    // A null path means the copy produced no file, so no screen is started.
                    if (null != path) {
                        if (AppPrefs.isPrivacyAccepted) {
                            MainAct.start(App.instance, Uri.fromFile(File(path)), intent?.type)
                        } else {
                            SplashAct.start(App.instance, Uri.fromFile(File(path)), intent?.type)
                        }
                    }

                    finish()
                } catch (e: Throwable) {
                    // 失败时忽略
                    finish()
                }
            }
        } ?: finish()
    }
}
