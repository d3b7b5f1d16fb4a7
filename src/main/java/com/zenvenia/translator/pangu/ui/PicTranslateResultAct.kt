/*
 * Shows the picture-translation result for a PicTranslation passed in the launching intent, and
 * lets the user switch between an image view and a text view, change languages to translate again,
 * copy the text, and share exported files. onCreate reads the extras and configures an
 * OcrPicTranslateModule, then loads the document into it; every result view is filled by having
 * the module bind into one of the lazily inflated layouts. The showImage flag decides which layout
 * is on screen and which one is rebound after a new translation. Both language codes are held in
 * the title bar and in the module, and each language change copies them from the bar to the
 * module. recognizedDoc and imagePaths must be set in onCreate before initResult, startTranslating
 * or exitWithConfirm run, because those use them with !!.
 */
package com.zenvenia.translator.pangu.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import databinding.ActivityPicTranslateResultBinding
import databinding.LayoutOcrTextResultFooterBinding
import databinding.LayoutPicTranslateImageResultBinding
import databinding.LayoutPicTranslateTextResultBinding
import com.zenvenia.translator.pangu.ui.view.TranslateTitleBar
import com.tools.app.FlowEvents
import com.tools.app.LanguageRegistry
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.DocumentWriter
import com.tools.app.common.FileUtils
import com.tools.app.common.copyToClipboardWithToast
import com.tools.app.db.PicTranslation
import dialog.MessageDialog
import com.tools.app.flowbus.observe
import com.tools.app.translate.OcrCallbackDispatcher
import com.tools.app.translate.OcrModule
import com.tools.app.translate.OcrPicTranslateModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class PicTranslateResultAct : BaseActivity(){

    companion object

    private lateinit var translateModule: OcrPicTranslateModule
    /**
     * Read from the "recognized_doc" extra. A null id later means the document has no stored
     * record, so leaving asks for confirmation first.
     */
    private var recognizedDoc: PicTranslation? = null

    private val layoutBinding: ActivityPicTranslateResultBinding by lazy {
        ActivityPicTranslateResultBinding.inflate(layoutInflater)
    }
    private val footerBinding: LayoutOcrTextResultFooterBinding by lazy {
        LayoutOcrTextResultFooterBinding.inflate(layoutInflater)
    }
    private val imageResultBinding : LayoutPicTranslateImageResultBinding by lazy {
        LayoutPicTranslateImageResultBinding.inflate(layoutInflater)
    }
    private val textResultBinding : LayoutPicTranslateTextResultBinding by lazy {
        LayoutPicTranslateTextResultBinding.inflate(layoutInflater)
    }

    private var targetLang: String = "zh"
    private var sourceLang: String = "zh"
    /**
     * Starts true to match initResult, which shows the image layout first. Toggling flips it, and
     * startTranslating reads it to pick which layout to rebind.
     */
    var showImage = true
    /**
     * Taken from the document's pathList() in onCreate. startTranslating passes these same paths
     * back to the module each time it translates again.
     */
    private var imagePaths: ArrayList<String>? = null

    override fun onBackPressed() {
        exitWithConfirm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutBinding.root)
        targetLang = intent.getStringExtra("lang_to") ?: "zh"
        // The target language defaults to "zh" and the source to "auto", so a missing extra still
        // gives the module and title bar a usable pair.
        sourceLang = intent.getStringExtra("lang_from") ?: "auto"
        recognizedDoc = intent.getSerializableExtra("recognized_doc") as? PicTranslation

        translateModule = OcrPicTranslateModule(sourceTag = "TRANSLATE", context = this)

        // The languages go into the module before the document loads. initResult then copies the
        // module's values back into the title bar.
        translateModule.apply {
            this.targetLang = this@PicTranslateResultAct.targetLang
            this.sourceLang = this@PicTranslateResultAct.sourceLang
        }
        layoutBinding.titleBar.srcLanguage = sourceLang
        layoutBinding.titleBar.dstLanguage = targetLang

        recognizedDoc?.let {
            translateModule.updateFolderName(it.title)
            this@PicTranslateResultAct.imagePaths = it.pathList()
        } ?: let {
            finish()
            return
        }

        initLayout()
        initResult()
        initLanguageBar()

        observe(FlowEvents.closeEvent) {
            finish()
        }

        // Once the language data is ready the result is saved a single time. hasSavedRecord stops
        // a second save, and openRecordList = false keeps the record list from opening.
        observe(LanguageRegistry.languageReady) {
            if (!translateModule.hasSavedRecord()) {
                translateModule.save(openRecordList = false)
            }
        }
    }


    private fun initLayout() {
        layoutBinding.footerContainer.removeAllViews()
        layoutBinding.footerContainer.addView(footerBinding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        footerBinding.toggleButton.setOnClickListener(this::onToggleClick)
        footerBinding.copyButton.setOnClickListener(this::onCopyClick)
        footerBinding.retryButton.setOnClickListener(this::onRetryClick)
        footerBinding.saveButton.setOnClickListener(this::onSaveClick)
        footerBinding.translateButton.setOnClickListener(this::onTranslateClick)
        // replaces the listener set on saveButton above
        footerBinding.saveButton.setOnClickListener(this::onExportClick)

        layoutBinding.historyButton.setOnClickListener(this::onHistoryClick)
    }

    private fun onToggleClick(v: View) {
        // The button label and icon name the mode a tap will switch to. While the image is shown,
        // the button offers "convert to text".
        showImage = !showImage
        if (showImage) {
            showImageResult()
            footerBinding.toggleButton.setText(R.string.result_operation_convert_to_text)
            footerBinding.toggleButton.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.ic_op_show_text, 0, 0
            )

        } else {
            showTextResult()
            footerBinding.toggleButton.setText(R.string.result_operation_convert_to_image)
            footerBinding.toggleButton.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.ic_op_show_image, 0, 0
            )
        }
    }

    /**
     * Copies the module's title text. The module's source value is used as the clipboard label.
     */
    private fun onCopyClick(v: View) {
        val  text = translateModule.title
        copyToClipboardWithToast(
            this, text, label =  translateModule.source
        )
    }

    private fun onRetryClick(v: View) {
        startTranslating()
    }

    private fun onSaveClick( v: View) {
        lifecycleScope.launch {
            showLoadingDialog("")
            val path =
                FileUtils.generatePdfPath(this@PicTranslateResultAct, "")
            DocumentWriter().writePdf(
                mutableListOf(translateModule.title),
                path
            )
            dismissLoadingDialog()
            sendFile(File(path))
        }
    }

    /**
     * The loading dialog is opened here but closed only by sendFile, once the callback delivers
     * the generated file path.
     */
    private fun onTranslateClick(v: View) {

        this.showLoadingDialog("")
        lifecycleScope.launch {
            translateModule.generateWord(object : OcrPicTranslateModule.ResultCallback {
                override fun onComplete(path: String) {
                    sendFile(File(path))
                }
            })
        }
    }

    private fun onExportClick(v: View) {
        this.showLoadingDialog("")
        lifecycleScope.launch {
            translateModule.generatePdf(object : OcrPicTranslateModule.ResultCallback {
                override fun onComplete(path: String) {
                    sendFile(File(path))
                }
            })
        }
    }

    private fun onHistoryClick(v: View) {
        PicTranslationRecordAct.start(this)
    }


    /**
     * Safe to use !! here only because onCreate returns before this call when no document was
     * passed. Once loading finishes, the title bar takes the module's languages and the image view
     * is shown.
     */
    private fun initResult() {

        translateModule.load(recognizedDoc!!) {
            onLoaded {
                layoutBinding.titleBar.dstLanguage = translateModule.targetLang
                layoutBinding.titleBar.srcLanguage = translateModule.sourceLang
                showImageResult()
            }
        }

    }

    /**
     * The positive-button handler of the exit dialog goes back to MainAct and closes this screen.
     */
    private fun onExitConfirmed(v: View) {
        MainAct.start(this@PicTranslateResultAct)
        finish()
    }

    private fun sendFile(file: File) {
        // Runs on the Main dispatcher, so the dialog is dismissed and the share sheet is started
        // on the UI thread whichever thread the module's callback used.
        lifecycleScope.launch(Dispatchers.Main) {
            dismissLoadingDialog()
            // The authority string must match a FileProvider declared for this package, or
            // getUriForFile throws. The read and write grants let the receiving app open the
            // content URI.
            val fileUri: Uri = FileProvider.getUriForFile(
                this@PicTranslateResultAct,
                "$packageName.translator.FILE_PROVIDER", file
            )
            val intent = Intent(Intent.ACTION_SEND)
            intent.setDataAndType(fileUri, "application/octet-stream")
            intent.putExtra(Intent.EXTRA_STREAM, fileUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    private fun initLanguageBar() {
        layoutBinding.titleBar.setLanguageChangedListener(object :
            TranslateTitleBar.OnLanguageChangedListener {
            // Stores the pair chosen in the bar, then translates again. startTranslating reads the
            // same values from the bar once more.
            override fun onLanguageChanged(src: String, dst: String) {
                translateModule.sourceLang = src
                translateModule.targetLang = dst
                startTranslating()
            }
        })
    }

    private fun showImageResult() {
        // The layout is replaced only when it is not already a child (indexOfChild returns -1), so
        // repeated calls keep the current view. The module rebinds on every call anyway.
        if (layoutBinding.resultContent.indexOfChild(imageResultBinding.root) == -1) {
            layoutBinding.resultContent.removeAllViews()
            layoutBinding.resultContent.addView(imageResultBinding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        }

        translateModule.bindMultiImageView(imageResultBinding)
    }

    private fun showTextResult() {
        if (layoutBinding.resultContent.indexOfChild(textResultBinding.root) == -1) {
            layoutBinding.resultContent.removeAllViews()
            layoutBinding.resultContent.addView(textResultBinding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        }
        translateModule.bindSingleImageView(textResultBinding)

    }


    /**
     * Choosing the same language on both sides, for example "en" to "en", closes the dialog and
     * returns without running OCR.
     */
    private fun startTranslating() {
        showLoadingDialog(getString(R.string.translate_loading))
        translateModule.apply {
            this.sourceLang = layoutBinding.titleBar.srcLang
            this.targetLang = layoutBinding.titleBar.dstLang
            if (layoutBinding.titleBar.srcLang == layoutBinding.titleBar.dstLang) {
                dismissLoadingDialog()
                return

            }
        }
        val paths = imagePaths!!

        // onLoaded receives a success flag. Only on success does it rebind the layout that
        // showImage says is on screen, and it closes the dialog in every case.
        val callbackHolder = OcrModule.CallbackHolder().apply {
            onLoaded {
                dismissLoadingDialog()
                if (it) {
                    if (showImage) {
                        translateModule.bindMultiImageView(imageResultBinding)
                    } else {
                        translateModule.bindSingleImageView(textResultBinding)
                    }
                }
            }
        }
        // The dispatcher holding this callback is attached before the paths are passed to the
        // module.
        translateModule.setOcrListener(OcrCallbackDispatcher(callbackHolder))
        translateModule.updateSelectedPaths(paths)
    }

    /**
     * A document without an id asks before leaving and, once confirmed, goes to MainAct. A
     * document that has an id just finishes. The cancel button has no handler.
     */
    fun exitWithConfirm() {
        if (recognizedDoc!!.id == null) {
            MessageDialog(this).apply {
                setMessage(
                    getString(R.string.recognition_result_exit_tips)
                )
                setPositiveButton(
                    getString(R.string.ok)
                ) {
                    onExitConfirmed(it)
                }
                setNegativeButton(
                    getString(R.string.cancel)
                )
            }.show()
        } else {
            finish()
        }
    }
}
