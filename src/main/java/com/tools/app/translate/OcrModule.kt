/*
 * Base for an OCR result section: subclasses set up the view, supply the text to copy, the record
 * key and the selected image paths, and this class wires the copy, export, clear and save buttons.
 * load() stores a PicTranslation record, wraps the caller's callbacks in an OcrListener, binds the
 * buttons and then reports onLoaded. save() either overwrites an existing record after
 * confirmation, or moves the record's images into the document folder and upserts it. Either path
 * then posts PIC_TRANSLATION_CHANGED and can open the record list. The context must be a
 * LifecycleOwner, because it is cast to one.
 */
package com.tools.app.translate

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import viewbinding.OcrBinding
import com.zenvenia.translator.pangu.ui.PicTranslationRecordAct
import com.tools.app.FlowEvents
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileUtils
import com.tools.app.common.copyToClipboardWithToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.PicTranslation
import com.tools.app.flowbus.FlowBus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import dialog.MessageDialog

abstract class OcrModule(
    private val tag: String,
    val context: Context
) {

    abstract val title: String
    abstract val source: String
    abstract val recordKey: String
    abstract val selectedPaths: List<String>
    abstract fun updateSelectedPaths(selectedPaths: ArrayList<String>)
    abstract fun resetView()
    /**
     * This is set only by load(), so save() does nothing until a record has been loaded.
     */
    var translation: PicTranslation? = null
        private set
    /**
     * bindListener() reads this after prepareView() has run, so a binding assigned there is the
     * one that gets wired.
     */
    protected var binding: OcrBinding? = null
    var listener: OcrListener? = null
        private set
    var filePaths: ArrayList<String> = arrayListOf()
    private var folderName: String = ""
    private var typeName: String = ""
    private var fileContent: String = ""
    private var isOrigin = true

    abstract fun prepareView()

    fun setOcrListener(listener: OcrListener) {
        this.listener = listener
    }

    fun updateFolderName(name: String) {
        folderName = name
    }

    /**
     * If the context is not a LifecycleOwner, the cast throws a ClassCastException.
     */
    fun bindListener() {
        prepareView()
        binding?.let { binding ->
            (context as LifecycleOwner).lifecycleScope.launch(
                Dispatchers.Main
            ) {
                binding.sourceView.setOnClickListener {
                    copyToClipboardWithToast(context, title, source)
                }
                binding.exportView.setOnClickListener {
                    (context as LifecycleOwner).lifecycleScope.launch {
                        exportToFile(selectedPaths)
                    }
                }
                binding.clearView.setOnClickListener {
                    (context as LifecycleOwner).lifecycleScope.launch {
                        // The loading dialog is shown only when the context is a BaseActivity;
                        // resetView() runs either way.
                        if (context is BaseActivity) context.showLoadingDialog("")
                        resetView()
                    }
                }
                binding.saveView.setOnClickListener { save() }
            }
        }
    }

    open fun exportToFile(paths: List<String>) {
        // The base version builds a document path from folderName and reports it through the
        // listener's onFileReady.
        val path = FileUtils.generateDocPath(context, folderName)
        notifyFileReady(File(path))
    }

    fun notifyFileReady(file: File) {
        listener?.onFileReady(file)
    }

    fun hasTranslation(): Boolean = translation != null

    /**
     * A record counts as saved once its id is non-null.
     */
    fun hasSavedRecord(): Boolean = translation?.id != null

    fun save(openRecordList: Boolean = true) {
        // For an existing record, only content and editTime change after the user confirms; its
        // images stay where they are.
        if (hasSavedRecord()) {
            MessageDialog(context).apply {
                setTitle(this@OcrModule.context.getString(R.string.common_tips))
                setMessage(this@OcrModule.context.getString(R.string.override_tips))
                setPositiveButton(this@OcrModule.context.getString(R.string.common_confirm)) {
                    translation?.let {
                        it.content = recordKey
                        it.editTime = System.currentTimeMillis()
                        AppDatabase.instance.picTranslationDao.update(it)

                        FlowBus.post(FlowEvents.PIC_TRANSLATION_CHANGED)
                        if (openRecordList) PicTranslationRecordAct.start(this@OcrModule.context)
                    }
                }
                setNegativeButton(this@OcrModule.context.getString(R.string.common_cancel))
                show()
            }

        } else {
            translation?.let { translation ->
                val jsonArray = JSONArray()

                // filePaths takes the record's image paths, and each entry follows its image into
                // the document folder, so a later export reads the moved files.
                filePaths = translation.pathList()

                // totalSize adds up the sizes of the files at their new paths, in bytes as
                // returned by FileUtils.getFileSize.
                var totalSize = 0L
                for (i in filePaths.indices) {
                    val filePath = filePaths[i]
                    val orgFile = File(filePath)
                    val targetPath = FileUtils.generateDocumentPath(context, orgFile.name)
                    orgFile.renameTo(File(targetPath))
                    filePaths[i] = targetPath
                    jsonArray.put(targetPath)
                    totalSize += FileUtils.getFileSize(File(targetPath))
                }

                // imgPath stores the new paths as a JSON array string, for example
                // ["/docs/a.jpg","/docs/b.jpg"].
                translation.imgPath = jsonArray.toString()
                // The record's type is the tag passed to the constructor.
                translation.type = tag
                translation.content = recordKey
                translation.size = totalSize

                AppDatabase.instance.picTranslationDao.upsert(translation)
                FlowBus.post(FlowEvents.PIC_TRANSLATION_CHANGED)
                // With openRecordList false the record is saved without opening the record list.
                if (openRecordList) PicTranslationRecordAct.start(context)
            }
        }
    }

    // 加载记录
    fun load(doc: PicTranslation, block: CallbackHolder.() -> Unit) {
        // filePaths is replaced by the record's paths, so any earlier list is dropped.
        translation = doc
        filePaths = doc.pathList()

        // The block can only set the loaded callback, because the other setters are private; the
        // forwarding below invokes each callback with ?.invoke, which skips a null one.
        val callbackHolder = CallbackHolder().apply(block)
        setOcrListener(object : OcrListener {
            override fun onLoaded(state: Boolean) {
                callbackHolder.loadedCallback?.invoke(state)
            }

            override fun onFileReady(file: File) {
                callbackHolder.fileCallback?.invoke(file)
            }

            override fun onProgress(current: Int, total: Int, progress: Float) {
                callbackHolder.progressCallback?.invoke(current, total, progress)
            }
        })
        bindListener()
        // translation has just been set from doc, so this reports true.
        listener?.onLoaded(translation != null)
    }

    /**
     * Receives load results, ready export files and progress as a current count, a total and a
     * fraction.
     */
    interface OcrListener {
        fun onLoaded(state: Boolean)
        fun onFileReady(file: File)
        fun onProgress(current: Int, total: Int, percentage: Float)
    }

    /**
     * Collects the optional callbacks configured by load()'s block before they are attached to the
     * listener.
     */
    class CallbackHolder {
        var loadedCallback: ((Boolean) -> Unit)? = null
            private set
        var fileCallback: ((File) -> Unit)? = null
            private set
        var progressCallback: ((Int, Int, Float) -> Unit)? = null
            private set

        fun onLoaded(callback: (Boolean) -> Unit) {
            loadedCallback = callback
        }
    }
}
