/*
 * Shows a stored or freshly produced document translation passed in by intent, letting the user
 * switch between the source file and the translated file in one viewer fragment chosen by format.
 * onCreate turns away records with an empty source path, picks a web or PDF viewer, wires the tabs
 * and buttons, and finally opens the source tab. A record whose id is null counts as unsaved.
 * Saving it, meeting an unsupported format or a language change inserts it and posts refreshDocs
 * so document lists reload, while leaving through the exit dialog drops it.
 */
package com.zenvenia.translator.pangu.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import databinding.ActivityDocTranslateResultBinding
import com.tools.app.FlowEvents
import com.tools.app.LanguageRegistry
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.EventLogger
import com.tools.app.common.FileTypes
import com.tools.app.common.FileUtils
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.common.showToastMessage
import com.tools.app.common.showToastRes
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import com.tools.app.flowbus.FlowBus
import com.tools.app.ui.LoadFileFragment
import com.tools.app.ui.PdfViewFragment
import com.tools.app.ui.WebFragment
import com.tools.app.utils.Logger
import dialog.MessageDialog

class DocTranslateResultAct : BaseActivity() {
    private val binding by lazy { ActivityDocTranslateResultBinding.inflate(layoutInflater) }
    /**
     * Read lazily from the "param_item" extra that start puts in; a missing extra falls back to a
     * default DocTranslation instead of failing.
     */
    private val translation: DocTranslation by lazy {
        (intent.getSerializableExtra("param_item") ?: DocTranslation()) as DocTranslation
    }

    /**
     * Stays null when the format has no viewer, so the loadFile calls in showSource and showTarget
     * do nothing in that case.
     */
    private var contentFragment: LoadFileFragment? = null

    private fun showFragment(fragment: LoadFileFragment) {
        // commitNow runs the transaction synchronously, so the fragment is already added when
        // showSource calls loadFile at the end of onCreate.
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.result_content, fragment, "fragment")
            .show(fragment)
            .commitNowAllowingStateLoss()

        contentFragment = fragment
    }

    /**
     * The two tabs stay mutually exclusive through isSelected; the source tab loads the local
     * srcPath and the target tab loads dstUrl, both with the same format, so one viewer renders
     * either.
     */
    private fun showSource() {
        binding.sourceTab.isSelected = true
        binding.targetTab.isSelected = false

        contentFragment?.loadFile(translation.srcPath, translation.format)
    }

    private fun showTarget() {
        binding.sourceTab.isSelected = false
        binding.targetTab.isSelected = true

        contentFragment?.loadFile(translation.dstUrl, translation.format)
    }

    /**
     * The comparison is exact and case-sensitive, so "PDF" does not count as a PDF here.
     */
    private fun isPdf(format: String) = format == "pdf"
    private fun isWeb(format: String) = format in FileTypes.textExtensions

    /**
     * A null id means the result was never stored. Leaving then needs confirmation and goes
     * back to MainAct, while a stored record just closes.
     */
    private fun confirmExit() {
        if (translation.id == null) {
            MessageDialog(this).apply {
                setMessage(getString(R.string.recognition_result_exit_tips))
                setPositiveButton(getString(R.string.ok)) {
                    MainAct.start(this@DocTranslateResultAct)
                    finish()
                }
                setNegativeButton(getString(R.string.cancel))
            }.show()
        } else finish()
    }

    override fun onBackPressed() = confirmExit()

    /**
     * Reached when neither viewer fits: an unsaved record is stored first, then DocRecordAct takes
     * over instead of this screen showing anything.
     */
    private fun showUnsupported() {
        showToastRes(R.string.doc_x5_unsupported_toast)

        if (translation.id == null) {
            AppDatabase.instance.docTranslationDao.insertWithTimestamps(translation)
            FlowBus.post(FlowEvents.refreshDocs)
        }

        DocRecordAct.start(this)
        finish()
    }

    /**
     * Inserts unconditionally, so the save button only calls it when the id is null.
     */
    private fun saveAndFinish() {
        AppDatabase.instance.docTranslationDao.insertWithTimestamps(translation)
        FlowBus.post(FlowEvents.refreshDocs)

        DocRecordAct.start(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        Logger.log("showResult=>${translation}")

        // A record without a source file cannot be shown; if it has an id other than -1, that row
        // is deleted before the screen closes.
        if (translation.srcPath.isEmpty()) {
            translation.id?.takeIf { it != -1L }?.let {
                AppDatabase.instance.docTranslationDao.deleteByIds(listOf(it))
            }
            showToastRes(R.string.failed_to_view_pic_record)
            finish()

            return
        }

        // Text extensions are checked before "pdf", so a format in both sets gets the web viewer.
        if (isWeb(translation.format)) showFragment(WebFragment())
        else if (isPdf(translation.format)) showFragment(PdfViewFragment())
        else showUnsupported()

        binding.myDocButton.setOnClickListener {
            EventLogger.logEvent("doc_result_mydoc")
            DocRecordAct.start(this)
        }

        // srcPath not found
        if (translation.srcPath.isEmpty()) binding.targetTab.isEnabled = false

        binding.sourceTab.setOnClickListener { showSource() }
        binding.targetTab.setOnClickListener { showTarget() }
        binding.backButton.setOnClickListener { confirmExit() }

        binding.saveButton.setOnClickListener {
            EventLogger.logEvent("doc_result_save")
            // finish() returns Unit, which is non-null, so the elvis branch runs only when id is
            // null: stored records just close, unsaved ones are saved first.
            translation.id?.let { finish() } ?: run { saveAndFinish() }
        }

        binding.downloadButton.setOnClickListener {
            EventLogger.logEvent("doc_result_download")
            val filename = translation.getDisplayName()
            // The filename is taken before the permission step; the success toast names it with
            // the external Downloads folder rather than the path handed to onSuccess.
            ensureWriteStoragePermission(this) {
                FileUtils.downloadToExternalStorage(
                    this,
                    url = translation.dstUrl,
                    name = filename,
                    listener = object : FileUtils.Companion.DownloadListener {
                        override fun onProgress(progress: Double) {
                        }

                        override fun onSuccess(path: String) {
                            val message = getString(
                                R.string.doc_download_success, filename, FileUtils.getExternalDownloadsPath()
                            )
                            showToastMessage(message)
                        }

                        override fun onFailure() {
                            showToastRes(R.string.doc_download_fail)
                        }
                    }
                )
            }
        }


        // When the language changes, an unsaved result is stored and the screen closes; records
        // opened from history ignore the event and stay open.
        FlowBus.observe(this, LanguageRegistry.languageChanged) {
            // If it comes from past history, not save and switch the language
            if(translation.id==null){
                AppDatabase.instance.docTranslationDao.insertWithTimestamps(translation)
                FlowBus.post(FlowEvents.refreshDocs)
                finish()
            }

        }

        // Runs after showFragment, so contentFragment is already set when the source file is first
        // loaded.
        showSource()

        EventLogger.logEvent("zjsm_wd_p")
    }

    companion object {
        /**
         * The item travels as a Serializable extra under "param_item", the same key the
         * translation property reads back.
         */
        fun start(context: Context, item: DocTranslation) {
            val intent = Intent(context, DocTranslateResultAct::class.java)
            Logger.log("show=>$item")
            intent.putExtra("param_item", item)
            context.startActivity(intent)
        }
    }
}
