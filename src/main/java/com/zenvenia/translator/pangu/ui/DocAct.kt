/*
 * Lets the user pick a document, shows it in an upload card, and sends it for translation using
 * the languages chosen in the language bar; it also lists the first two saved translation records,
 * each with open and download actions. A picked file goes from GetContentContract to onFilePicked,
 * which accepts it only if its MIME type is a key of FileTypes.mimeExtensions, and then to
 * showSelectedDoc, which fills the card. The card's start button passes through checkVip to
 * translateDocument. translateDocument puts the card in its translating state, and either callback
 * restores it before showing an error dialog or opening the result screen.
 */
package com.zenvenia.translator.pangu.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.zenvenia.translator.pangu.App
import com.tools.app.R
import app.binding.DocTranslationItemBinding
import com.tools.app.base.BaseActivity
import com.tools.app.common.EventLogger
import com.tools.app.common.FileTypes
import com.tools.app.common.FileUtils
import com.tools.app.common.dpToPx
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.common.formatFileSize
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.checkVip
import com.tools.app.common.setOnClickListeners
import com.tools.app.common.showToastMessage
import com.tools.app.common.showToastRes
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import com.tools.app.flowbus.FlowBus
import com.tools.app.FlowEvents
import com.tools.app.request.BaseResultCallback
import com.tools.app.request.DocumentTranslateResult
import com.tools.app.request.translator
import com.tools.app.utils.Logger
import com.tools.app.utils.SpanUtils
import kotlinx.coroutines.launch
import binding.ActivityDocBinding
import app.binding.LangBarBinding
import binding.LayoutDocTransUploadBinding
import dialog.MessageDialog

class DocAct : BaseActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later access
     * reuses the same view tree.
     */
    private val docBinding by lazy {
        ActivityDocBinding.inflate(layoutInflater)
    }
    /**
     * A single upload card reused for every selected file, so its texts and click handlers always
     * reflect the latest selection.
     */
    private val uploadBinding by lazy {
        LayoutDocTransUploadBinding.inflate(layoutInflater)
    }

    /**
     * 选择文件
     */
    private val pickLauncher = registerForActivityResult(GetContentContract()) { uri ->
        onFilePicked(uri)
    }

    override fun shouldUseLightStatusBar(): Boolean {
        return true
    }

    override fun useTransparentStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(docBinding.root)
        initView()

        // The collection lasts as long as the activity's lifecycle scope, and each emitted list
        // rebuilds the record preview.
        lifecycleScope.launch {
            AppDatabase.instance
                .docTranslationDao.observeAll()
                .collect {
                    if (it.isNotEmpty()) {
                        docBinding.recordGroup.visibility = View.VISIBLE
                        // Clearing first keeps items from piling up across emissions.
                        docBinding.recordContainer.removeAllViews()
                        // With five records emitted, only the first two in the list's order get
                        // rows.
                        it.take(2).forEach { record ->
                            docBinding.recordContainer.addView(createRecordItem(record))
                        }
                    } else {
                        docBinding.recordGroup.visibility = View.GONE
                    }
                }
        }

        // When started through Launcher.start with a uri, the file goes straight to the upload
        // card without the MIME check that onFilePicked applies, and showSelectedDoc looks up the
        // type itself.
        intent.data?.let {
            showSelectedDoc(it)
        }
        EventLogger.logEvent("w_d_c")

        FlowBus.observe(this, FlowEvents.closeEvent) {
            finish()
        }
    }

    /**
     * Inflated with attachToRoot false so the parent's layout params apply, while the caller does
     * the actual addView.
     */
    private fun createRecordItem(record: DocTranslation): View {
        val itemBind = docBinding.recordContainer.let {
            DocTranslationItemBinding.inflate(layoutInflater, it, false)
        }
        itemBind.title.text = record.title
        itemBind.icon.setImageResource(FileTypes.getIconResource(record.format))
        // Renders as source language name, a 4 dp gap, the exchange icon, another 4 dp gap, then
        // the target language name.
        itemBind.fromTo.text = SpanUtils()
            .append(getLanguageDisplayName(record.srcLang))
            .appendSpace(dpToPx(4))
            .appendImage(R.drawable.exchange_small)
            .appendSpace(dpToPx(4))
            .append(getLanguageDisplayName(record.dstLang))
            .create()
        itemBind.size.text = formatFileSize(record.size)
        itemBind.root.setOnClickListener {
            openRecordResult(record, it)
        }
        itemBind.button.setOnClickListener {
            downloadRecord(record, it)
        }
        return itemBind.root
    }

    private fun openRecordResult(item: DocTranslation, view: View) = DocTranslateResultAct.start(this, item)

    /**
     * Saves the translated file from dstUrl under the record's display name, and the download
     * starts only inside the storage-permission callback.
     */
    private fun downloadRecord(item: DocTranslation, view: View) {
        EventLogger.logEvent("doc_download")
        val name = item.getDisplayName()
        ensureWriteStoragePermission(this) {
            FileUtils.downloadToExternalStorage(this, item.dstUrl, name, object : FileUtils.Companion.DownloadListener {
                override fun onProgress(progress: Double) {
                }

                override fun onFailure() {
                    showToastRes(R.string.doc_download_fail)
                }

                // The toast names the file and the downloads folder it was saved to.
                override fun onSuccess(path: String) {
                    showToastMessage(
                        getString(
                            R.string.doc_download_success,
                            name,
                            FileUtils.getExternalDownloadsPath()
                        )
                    )
                }
            })
        }
    }

    /**
     * Marks the bar with function "doc" and type 2, then moves the exchange control to the centre
     * and places the two language selectors on either side of it.
     */
    private fun setupLangBar(): LangBarBinding {
        val langBinding = docBinding.langBar.apply {
            function = "doc"
            type = 2
        }.viewBinding

        // Constraining all four edges to the parent with zero start and end margins centres the
        // exchange control.
        val exchangeLayoutParams = langBinding.exchange.layoutParams as ConstraintLayout.LayoutParams
        exchangeLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        exchangeLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        exchangeLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        exchangeLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        exchangeLayoutParams.marginStart = 0
        exchangeLayoutParams.marginEnd = 0
        langBinding.exchange.layoutParams = exchangeLayoutParams

        // The source selector spans from the parent's start to the exchange control's start.
        val fromLayoutParams = langBinding.fromLang.layoutParams as ConstraintLayout.LayoutParams
        fromLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        fromLayoutParams.endToStart = R.id.exchange
        fromLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        fromLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        fromLayoutParams.marginEnd = dpToPx(20)
        fromLayoutParams.marginStart = dpToPx(5)
        langBinding.fromLang.layoutParams = fromLayoutParams
        val fromArrowLayout = langBinding.fromArrow.layoutParams as ConstraintLayout.LayoutParams
        fromArrowLayout.marginStart = dpToPx(6)
        langBinding.fromArrow.layoutParams = fromArrowLayout


        // The target selector spans from the exchange control's end to the parent's end.
        val toLayoutParams = langBinding.toLang.layoutParams as ConstraintLayout.LayoutParams
        toLayoutParams.startToEnd = R.id.exchange
        toLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        toLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        toLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        toLayoutParams.leftMargin = dpToPx(20)
        toLayoutParams.marginEnd = dpToPx(17)
        langBinding.toLang.layoutParams = toLayoutParams

        val toArrowLayout = langBinding.toArrow.layoutParams as ConstraintLayout.LayoutParams
        toArrowLayout.marginStart = dpToPx(6)
        langBinding.toArrow.layoutParams = toArrowLayout
        return langBinding
    }

    private fun initView() {
        setupLangBar()
        // The drop area forwards to the pick button, so it shares that button's logging and picker
        // launch.
        docBinding.dropArea.setOnClickListener(this::clickPickButton)
        // The pick and sample buttons both log doc_upload and open the same picker.
        setOnClickListeners(docBinding.pickButton, docBinding.sampleButton) {
            EventLogger.logEvent("doc_upload")
            pickLauncher.launch(null)
        }
        // The safe call skips this step when the layout has no view with the history id.
        findViewById<View>(R.id.history)?.setOnClickListener(::openHistory)
        docBinding.openRecordsButton.setOnClickListener(::openRecords)
        docBinding.exportButton.setOnClickListener(this::openExportExplain)
    }

    private fun clickPickButton(view: View) {
        docBinding.pickButton.performClick()
    }

    private fun openHistory(view: View) {
        DocRecordAct.start(this)
    }

    private fun openRecords(view: View) {
        DocRecordAct.start(this)
    }

    private fun openExportExplain(view: View) {
        EventLogger.logEvent("doc_other")
        startActivity(Intent(this, ExportExplainAct::class.java))
    }

    /**
     * A null uri, which is what a cancelled pick gives, does nothing. A type outside the supported
     * map opens a dialog whose button reopens the picker through the pick button.
     */
    private fun onFilePicked(uri: Uri?) {
        if (uri != null) {
            val mimeType = FileUtils.getMimeType(App.instance, uri)
            Logger.log("select file uri=$uri mimeType = $mimeType")
            if (mimeType in FileTypes.mimeExtensions.keys) {
                showSelectedDoc(uri, mimeType)
            } else {
                MessageDialog(this).apply {
                    setTitle(getString(R.string.doc_trans_unsupported_title))
                    setMessage(getString(R.string.doc_trans_unsupported_content))
                    setPositiveButton(getString(R.string.doc_rechoose), ::rechooseFile)
                }.show()
            }
        }
    }

    private fun rechooseFile(view: View) {
        docBinding.pickButton.performClick()
    }

    /**
     * Re-adding the shared card after clearing the container detaches it from any earlier
     * placement there, so addView is not given a view that already has a parent.
     */
    private fun showSelectedDoc(uri: Uri, mimeType: String? = null) {
        docBinding.uploadContainer.removeAllViews()
        docBinding.uploadContainer.addView(uploadBinding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))
        // Without a display name, the name is built as 文档, the current millis, a dot and the
        // mapped extension. For example, with an extension of docx it becomes 文档<millis>.docx.
        val name = FileUtils.getFileName(App.instance, uri)
            ?: "文档" + System.currentTimeMillis() + "." +
            FileTypes.mimeExtensions[mimeType
                ?: FileUtils.getMimeType(App.instance, uri)]
        uploadBinding.fileNameText.text = name
        uploadBinding.reChoose.setOnClickListener(::reuploadFile)
        // Both handlers are replaced on each selection, so the start button captures the latest
        // uri and name.
        uploadBinding.startTranslate.setOnClickListener { startDocTranslate(uri, name, it) }
    }

    private fun reuploadFile(view: View) {
        EventLogger.logEvent("doc_reupload")
        pickLauncher.launch(null)
    }

    private fun startDocTranslate(uri: Uri, name: String, view: View) {
        EventLogger.logEvent("doc_start")
        // The translation runs whenever checkVip invokes this callback. The flag only decides
        // whether the purchase event is logged.
        checkVip(this, "doc") {
            if (it) {
                EventLogger.logEvent("pay_wd_s")
            }
            translateDocument(uri, name)
        }
    }

    /**
     * Hides the card's actions, shows the progress indicator and disables the page buttons, so no
     * other action can start while the request runs.
     */
    private fun showTranslating() {
        uploadBinding.statusText.setText(R.string.doc_translating)
        uploadBinding.startTranslate.visibility = View.INVISIBLE
        uploadBinding.reChoose.visibility = View.INVISIBLE
        uploadBinding.recognizeProgress.visibility = View.VISIBLE
        setUploadEnabled(false)
    }

    /**
     * Reverses showTranslating. It is used both after success and after failure, so the same file
     * can be translated again.
     */
    private fun showUploadSuccess() {
        uploadBinding.statusText.setText(R.string.doc_upload_success)
        uploadBinding.startTranslate.visibility = View.VISIBLE
        uploadBinding.reChoose.visibility = View.VISIBLE
        uploadBinding.recognizeProgress.visibility = View.GONE
        setUploadEnabled(true)
    }

    private fun setUploadEnabled(enable: Boolean) {
        docBinding.exportButton.isEnabled = enable
        docBinding.recordsButton.isEnabled = enable
        docBinding.historyButton.isEnabled = enable
        docBinding.rechooseButton.isEnabled = enable
    }

    /**
     * The languages are read when the call is made, so changing the bar during the request does
     * not affect it.
     */
    private fun translateDocument(uri: Uri, fileName: String) {
        showTranslating()
        val fromLang = docBinding.langBar.fromLang
        val toLang = docBinding.langBar.toLang
        translator.translateDocument(uri,
            fileName, fromLang, toLang, object : BaseResultCallback() {
                override fun onFailure() {
                    showUploadSuccess()
                    MessageDialog(this@DocAct)
                        .setMessage(getString(R.string.translate_fail)).show()
                }

                // Each null language or source field in the result falls back to the value used
                // for the request.
                override fun onResult(result: DocumentTranslateResult) {
                    val translation = DocTranslation().apply {
                        title = result.fileName
                        dstUrl = result.url
                        format = result.format
                        srcLang = result.fromLang ?: fromLang
                        dstLang = result.toLang ?: toLang
                        srcPath = result.source ?: uri.toString()
                        size = result.size
                    }
                    showUploadSuccess()
                    // The record built here is passed to DocTranslateResultAct, and this method
                    // does not store it.
                    DocTranslateResultAct.start(this@DocAct, translation)
                }
            })
    }

    /**
     * Releases the translator before the base class tears down the activity.
     */
    override fun onDestroy() {
        translator.release()
        super.onDestroy()
    }

    /**
     * Passing no uri opens the screen empty, while a uri preselects that document through
     * intent.data in onCreate.
     */
    companion object Launcher {
        fun start(context: Context, uri: Uri? = null) {
            context.startActivity(Intent(context, DocAct::class.java).apply {
                data = uri
            })
        }
    }

    /**
     * The input is ignored and any MIME type can be chosen. The result is null unless the picker
     * returns RESULT_OK.
     */
    class GetContentContract : ActivityResultContract<Any?, Uri?>() {
        override fun createIntent(context: Context, input: Any?): Intent {
            return Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            return (if (resultCode == Activity.RESULT_OK) intent else null)?.data
        }
    }
}
