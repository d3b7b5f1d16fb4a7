/*
 * Bottom-panel dialog that offers share, copy and save actions for a list of picture-translation
 * results; index picks the result that the three share buttons send. createContentView inflates
 * the binding and stores it, and bindContent reads that stored binding to attach one click handler
 * per button, so bindContent has an effect only after createContentView has run. The two
 * direct-share handlers check that one package is installed and target a named activity in it, or
 * show a toast otherwise. Copy and save work over every result, not only the indexed one.
 */
package com.tools.app.ui.dialog

import android.content.ComponentName
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.ShareDialogBinding
import com.zenvenia.translator.pangu.App
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.audio.AudioHelper
import com.tools.app.common.Utils
import com.tools.app.common.copyToClipboard
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.common.findFragmentActivity
import com.tools.app.common.shareFile
import com.tools.app.common.showToastMessage
import com.tools.app.common.showToastRes
import com.tools.app.request.PicTranslateResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.FileInputStream

class ShareDialog(
    context: Context,
    private val results: List<PicTranslateResult>,
    private val index : Int
) : BasePanelDialog(context) {

    /**
     * Null until createContentView runs; bindContent wires nothing while it is null.
     */
    private var binding: ShareDialogBinding? = null

    override fun createContentView(): View {
        return ShareDialogBinding.inflate(LayoutInflater.from(context)).also {
            binding = it
        }.root
    }

    override fun bindContent() {
        binding?.let {
            it.wechatChatButton.setOnClickListener { v ->
                shareToWeChatChat(v)
            }
            it.wechatMomentsButton.setOnClickListener { v ->
                shareToWeChatMoments(v)
            }
            it.shareImageButton.setOnClickListener { v ->
                shareImage(v)
            }
            it.copyAllButton.setOnClickListener { v ->
                copyAllText(v)
            }
            it.saveAllButton.setOnClickListener { v ->
                saveAllImages(v)
            }
        }
    }

    private fun shareToWeChatChat(view: View) {
        // The two direct-share handlers differ only in the activity class inside the same package:
        // ShareImgUI here, ShareToTimeLineUI below.
        if (Utils.isPackageInstalled(
                AppContextHolder.appContext,
                "com.tencent.mm"
            )
        ) {
            shareFile(
                results[index].pasteImgPath, "image/*",
                name = ComponentName(
                    "com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareImgUI"
                )
            )
        } else {
            val app = App.instance
            // The message is please_install_app_first, formatted with the pay_sdk_wx_app string as
            // its argument.
            val wechatNotInstalled = app.getString(
                R.string.please_install_app_first,
                app.getString(R.string.pay_sdk_wx_app)
            )
            showToastMessage(wechatNotInstalled)
        }
    }

    private fun shareToWeChatMoments(view: View) {
        if (Utils.isPackageInstalled(
                AppContextHolder.appContext,
                "com.tencent.mm"
            )
        ) {
            shareFile(
                results[index].pasteImgPath, "image/*",
                name = ComponentName(
                    "com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI"
                )
            )
        } else {
            val app = App.instance
            val wechatNotInstalled = app.getString(
                R.string.please_install_app_first,
                app.getString(R.string.pay_sdk_wx_app)
            )
            showToastMessage(wechatNotInstalled)
        }
    }

    private fun shareImage(view: View) {
        // No ComponentName is passed, so the share intent is not pinned to any app.
        shareFile(
            results[index].pasteImgPath, "image/*"
        )
    }

    private fun copyAllText(view: View) {
        // Each entry contributes sumSrc, a newline, then sumDst; a blank line separates entries.
        val builder = StringBuilder()
        results.forEach {
            // The separator goes before every entry but the first, so results (a, b) and (c, d)
            // give "a\nb\n\nc\nd".
            if (builder.isNotEmpty()) builder.append("\n\n")
            builder.append(it.sumSrc)
            builder.append("\n")
            builder.append(it.sumDst)
        }
        copyToClipboard(builder.toString())
    }

    private fun saveAllImages(view: View) {
        // Without a FragmentActivity behind the context the tap does nothing, since the
        // lifecycleScope used below comes from it.
        val activity = context.findFragmentActivity() ?: return
        ensureWriteStoragePermission(activity) {
            // File reads and writes run on the IO dispatcher in the activity's lifecycle scope,
            // started from the permission callback.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                results.forEach {
                    // Each image is saved under the name AudioHelper.getFileName derives from its
                    // own path.
                    unnamed.StreamSaver.save(
                        FileInputStream(it.pasteImgPath),
                        App.instance,
                        AudioHelper.getFileName(
                            it.pasteImgPath
                        ),null
                    )
                }
                // Shown once for the whole batch, and only after every result has gone through
                // save.
                showToastRes(R.string.save_success)
            }
        }
    }

}
