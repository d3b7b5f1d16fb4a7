/*
 * Shows the stored document-translation records as one list, grouped under date headers, and lets
 * the user open, download or delete them. Each emission of the database flow is flattened by
 * buildItems into items, where a header is a RecordItem with a null value and a record carries its
 * DocTranslation. getItemViewType and the holders rely on that null check. The adapter's
 * isSelectionMode and selectedItems are shared with the activity's edit and delete buttons. Any
 * change to isSelectionMode rebinds every row, and that rebind is what shows or hides the check
 * marks and swaps the row click behaviour.
 */
package com.zenvenia.translator.pangu.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ActivityDocRecordBinding
import databinding.DocHeaderItemBinding
import app.binding.DocTranslationItemBinding
import app.util.tag.TaggedValue
import com.tools.app.LanguageRegistry
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.FileTypes
import com.tools.app.common.FileUtils
import com.tools.app.common.dpToPx
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.common.formatFileSize
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.showToastMessage
import com.tools.app.common.showToastRes
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import dialog.MessageDialog
import com.tools.app.flowbus.post
import com.tools.app.utils.Logger
import com.tools.app.utils.SpanUtils
import kotlinx.coroutines.launch

class DocRecordAct : BaseActivity() {
    companion object {
        /**
         * No extras are passed, because the screen loads all of its data from the database itself.
         */
        fun start(context: Context) {
            val intent = Intent(context, DocRecordAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so inflation waits until onCreate first reads it, when layoutInflater is usable.
     */
    private val binding by lazy { ActivityDocRecordBinding.inflate(layoutInflater) }
    private var adapter = DocRecordAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    override fun useTransparentStatusBar() = true

    private fun setupViews() {
        // The selection is cleared before the toggle, so every entry into edit mode starts empty.
        // Assigning isSelectionMode triggers notifyDataSetChanged through its setter.
        binding.editButton.setOnClickListener { view ->
            adapter.selectedItems.clear()
            adapter.isSelectionMode = !adapter.isSelectionMode
            binding.editButton.text =
                getString(if (adapter.isSelectionMode) R.string.cancel else R.string.edit)
            binding.deleteGroup.isVisible = adapter.isSelectionMode
        }
        // The clear view is looked up by id and may be absent, in which case no listener is set.
        // When present, it repeats the edit toggle.
        findViewById<View?>(R.id.clear)?.setOnClickListener { v ->
            adapter.selectedItems.clear()
            adapter.isSelectionMode = !adapter.isSelectionMode
            binding.editButton.text =
                getString(if (adapter.isSelectionMode) R.string.cancel else R.string.edit)
            binding.deleteGroup.isVisible = adapter.isSelectionMode
        }
        binding.deleteSelected.setOnClickListener {
            val selectedItems = adapter.selectedItems
            // With nothing selected, no dialog is shown.
            if (selectedItems.isEmpty()) return@setOnClickListener

            MessageDialog(this@DocRecordAct)
                .setMessage(getString(R.string.delete_select_confirm_tip))
                .setPositiveButton(getString(R.string.ok)) {
                    // Items whose value is null, such as headers, are mapped to id 0L.
                    AppDatabase.instance.docTranslationDao.deleteWithFiles(selectedItems.map { it.value?.id ?: 0L })
                    // The local list is edited directly so the rows disappear at once. A later
                    // emission from observeAll rebuilds items anyway.
                    adapter.items.removeAll(selectedItems)
                    adapter.selectedItems.clear()
                    adapter.notifyDataSetChanged()
                }.show()
        }

        binding.deleteAll.setOnClickListener {
            // Marks every row, headers included, so the check marks appear full behind the dialog.
            // The dismiss listener clears this whether the user confirms or cancels.
            adapter.selectAll()
            MessageDialog(this@DocRecordAct)
                .setMessage(getString(R.string.delete_all_confirm_tip))
                .setPositiveButton(getString(R.string.ok)) {
                    AppDatabase.instance.docTranslationDao.clearAll(this@DocRecordAct)
                    adapter.items.clear()
                    adapter.selectedItems.clear()
                    adapter.notifyDataSetChanged()
                }.apply {
                    setOnDismissListener {
                        adapter.clearSelection()
                    }
                }
                .show()
        }
        binding.bottomBar.setActive(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.toolbar.setTitle(R.string.doc_trans_record)
        binding.recyclerView.adapter = adapter
        // The collection is tied to the activity lifecycle. Every emission replaces the whole
        // list.
        lifecycleScope.launch {
            AppDatabase.instance.docTranslationDao.observeAll().collect {
                Logger.log("allRecords => $it")
                adapter.setRecords(it)
                // Headers are only created alongside a record, so zero items means zero records.
                binding.empty.isVisible = adapter.itemCount == 0
            }
        }
    }

    abstract class SelectableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * A full rebind is needed because every visible row must switch its check mark and click
         * handling.
         */
        var isSelectionMode = false
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Because this is a set, selecting an already-selected item has no effect.
         */
        val selectedItems = mutableSetOf<RecordItem>()
        val items = arrayListOf<RecordItem>()
        override fun getItemCount() = items.size
        fun selectAll() {
            selectedItems.addAll(items)
            notifyDataSetChanged()
        }

        fun clearSelection() {
            selectedItems.clear()
            notifyDataSetChanged()
        }

    }

    /**
     * Either a header, with a date tag and a null translation, or a record, with a translation and
     * an empty tag.
     */
    class RecordItem(tag: String = "", translation: DocTranslation? = null) :
        TaggedValue<DocTranslation?>(tag, translation)

    inner class DocRecordAdapter : SelectableAdapter() {
        private val headerViewType = 1
        private val recordViewType = 2

        // Records are grouped by date: a header item precedes each new date.
        private fun buildItems(records: List<DocTranslation>) {
            // Grouping compares each record only with the previous one, so records must arrive
            // ordered by date. For dates A, A, B this gives header A, record, record, header B,
            // record: five items. Equal dates that are not adjacent would get two headers.
            items.clear()

            var lastTitle = ""
            for (record in records) {
                val dateText = record.getDateText()
                if (lastTitle == dateText) {
                    items.add(RecordItem(translation = record))
                } else {
                    lastTitle = dateText
                    items.add(RecordItem(dateText))
                    items.add(RecordItem(translation = record))
                }
            }
            notifyDataSetChanged()
            Logger.log("items size:${items.size}")
        }

        /**
         * A null value marks a header row.
         */
        override fun getItemViewType(position: Int): Int =
            if (items[position].value == null) headerViewType else recordViewType

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HeaderHolder) {
                holder.bind(items[position])
            } else if (holder is RecordHolder) {
                // A divider is drawn only when the next item is also a record. For [H, R, R, H,
                // R], position 1 gets a divider, while positions 2 and 4 do not.
                val isDivider = position != items.size - 1 && items[position + 1].value != null
                holder.bind(items[position], isDivider)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            if (viewType == headerViewType) {
                val headerItem = DocHeaderItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return HeaderHolder(headerItem)
            } else {
                val itemBinding = DocTranslationItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return RecordHolder(itemBinding)
            }

        }

        fun setRecords(records: List<DocTranslation>) {
            buildItems(records)
        }


        inner class HeaderHolder(
            dataBinding: DocHeaderItemBinding,
            callback: ((DocHeaderItemBinding) -> Unit)? = null
        ) :
            BaseViewHolderWithBinding<DocHeaderItemBinding>(dataBinding, callback) {
            fun bind(item: RecordItem) {
                binding.title.text = item.tag
            }
        }

        inner class RecordHolder(
            dataBinding: DocTranslationItemBinding,
            callback: ((DocTranslationItemBinding) -> Unit)? = null
        ) :
            BaseViewHolderWithBinding<DocTranslationItemBinding>(dataBinding, callback) {
            fun bind(item: RecordItem, isDivider: Boolean) {
                // Header items carry no translation, so there is nothing to bind.
                val translation = item.value ?: return
                binding.title.text = translation.title
                binding.icon.setImageResource(FileTypes.getIconResource(translation.format))

                binding.fromTo.text = SpanUtils()
                    .append(getLanguageDisplayName(translation.srcLang))
                    .appendSpace(4.dpToPx())
                    .appendImage(R.drawable.exchange_small)
                    .appendSpace(4.dpToPx())
                    .append(getLanguageDisplayName(translation.dstLang))
                    .create()

                binding.size.text = formatFileSize(translation.size)

                binding.root.setOnClickListener {
                    // In selection mode this listener is replaced further down anyway. The guard
                    // also covers clicks while rows are being rebound.
                    if (isSelectionMode) return@setOnClickListener
                    DocTranslateResultAct.start(this@DocRecordAct, translation)
                    // Posts the registry's refresh event after opening the result screen.
                    post(LanguageRegistry.refreshEvent)
                }

                binding.button.setOnClickListener {
                    if (isSelectionMode) return@setOnClickListener

                    // The file name is taken before the permission callback, so the same name is
                    // used for the download and the success message.
                    val fileName = item.value!!.getDisplayName()
                    // The download starts only once the permission helper invokes this block.
                    ensureWriteStoragePermission(this@DocRecordAct) {
                        FileUtils.downloadToExternalStorage(
                            this@DocRecordAct,
                            item.value!!.dstUrl,
                            fileName,
                            object : FileUtils.Companion.DownloadListener {
                                // Progress is not shown.
                                override fun onProgress(progress: Double) {
                                }

                                override fun onFailure() {
                                    showToastRes(R.string.doc_download_fail)
                                }

                                // The message names the public downloads folder, not the path
                                // passed in.
                                override fun onSuccess(path: String) {
                                    val message =
                                        getString(
                                            R.string.doc_download_success,
                                            fileName,
                                            FileUtils.getExternalDownloadsPath()
                                        )
                                    showToastMessage(message)
                                }
                            })
                    }
                }


                // Holders are recycled, so bind must set the check both ways. Otherwise a row
                // reused after selection mode ends would keep a stale mark.
                if (isSelectionMode) {
                    binding.check.isVisible = true
                    if (selectedItems.contains(item)) {
                        binding.check.setImageResource(R.drawable.check_yes)
                    } else {
                        binding.check.setImageResource(R.drawable.check_no)
                    }
                    // Replaces the open-result listener set above. A tap toggles membership and
                    // updates the icon in place, without notifying the adapter.
                    binding.root.setOnClickListener {
                        if (selectedItems.contains(item)) {
                            selectedItems.remove(item)
                            binding.check.setImageResource(R.drawable.check_no)
                        } else {
                            selectedItems.add(item)
                            binding.check.setImageResource(R.drawable.check_yes)
                        }
                    }
                } else {
                    binding.check.isGone = true
                }

            }

        }
    }
}
