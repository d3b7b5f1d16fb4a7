/*
 * Shows saved picture translations as a three-column grid grouped under date headers, and lets the
 * user delete all of them. onCreate inflates the layout and calls initView. initView makes header
 * rows span the full grid, then collects the DAO's observeAll flow in lifecycleScope. Each
 * emission rebuilds the adapter's rows and switches between the empty view and the list with its
 * clear button. Tapping a record opens PicTranslateAct with its id and posts a FlowBus event, and
 * the clear button confirms through a dialog before calling deleteAll.
 */
package com.zenvenia.translator.pangu.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ActivityPicTranslationRecordBinding
import binding.ItemPicRecordBinding
import binding.ItemRecordHeaderBinding
import app.util.tag.TaggedValue
import com.tools.app.LanguageRegistry
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.loadImage
import com.tools.app.db.AppDatabase
import com.tools.app.db.PicTranslation
import com.tools.app.flowbus.FlowBus
import com.tools.app.utils.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import dialog.MessageDialog

class PicTranslationRecordAct : BaseActivity() {

    /**
     * Created lazily on first access, which is the setContentView call in onCreate, so views exist
     * before initView uses them.
     */
    private val binding by lazy {
        ActivityPicTranslationRecordBinding.inflate(layoutInflater)
    }

    /**
     * Built with the activity because the span lookup in initView queries it for view types.
     */
    private val adapter = RecordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
    }

    override fun useTransparentStatusBar(): Boolean {
        return true
    }

    private fun initView(): Job {
        val layoutManager = GridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The literal 1 must stay equal to the adapter's typeHeader, and 3 equal to the
                // span count given above, or headers would share a row with pictures.
                override fun getSpanSize(position: Int): Int {
                    // Header rows take the full width of the grid
                    return if (adapter.getItemViewType(position) == 1) {
                        3
                    } else {
                        1
                    }
                }
            }
        }
        binding.recycler.layoutManager = layoutManager
        binding.recycler.adapter = adapter

        binding.clear.setOnClickListener { showClearDialog(this, it) }

        // The collection is tied to the activity's lifecycleScope and is cancelled with it;
        // onCreate ignores the returned Job.
        return lifecycleScope.launch {
            AppDatabase.instance.picTranslationDao
                .observeAll()
                .collect {
                    Logger.log("allRecords => $it")

                    // Each emission rebuilds every row, and the visibility checks below run after
                    // the rebuild. Headers are counted in itemCount, so it is zero only when the
                    // emitted list is empty.
                    adapter.submitList(it)
                    binding.empty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                    binding.refreshLayout.visibility = if (adapter.itemCount == 0) View.GONE else View.VISIBLE
                    binding.clear.visibility = if (adapter.itemCount == 0) View.GONE else View.VISIBLE
                }
        }
    }

    inner class RecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val typeHeader = 1
        private val typeRecord = 2
        private val items = ArrayList<RecordItem>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            // A header row is a RecordItem built with only a tag, which leaves value null.
            return if (items[position].value == null) {
                typeHeader
            } else {
                typeRecord
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == typeHeader) {
                val binding = ItemRecordHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            } else {
                val binding = ItemPicRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PicViewHolder(binding)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is HeaderViewHolder -> {
                    holder.bindHeader(items[position])
                }

                is PicViewHolder -> {
                    holder.bindRecord(items[position])
                }
            }
        }

        fun submitList(records: List<PicTranslation>) {
            replaceItems(records)
        }

        // Inserts a header row whenever the date text changes
        private fun replaceItems(records: List<PicTranslation>) {
            items.clear()
            var lastDateText = ""
            records.forEach {
                val dateText = it.getDateText()
                // A header is added only when a record's date text differs from the previous
                // record's. For example, dates A, A, B give five rows: header A, two records,
                // header B, one record. A date that returns after a different one gets a second
                // header.
                if (lastDateText == dateText) {
                    items += RecordItem(value = it)
                } else {
                    lastDateText = dateText
                    items += RecordItem(tag = dateText)
                    items += RecordItem(value = it)
                }
            }

            // With no diffing, the whole grid is redrawn on every database emission.
            notifyDataSetChanged()
        }

        /**
         * For headers, tag carries the date text and value stays null. For records, value holds
         * the translation.
         */
        inner class RecordItem(tag: String = "", value: PicTranslation? = null)
            : TaggedValue<PicTranslation?>(tag, value)

        inner class HeaderViewHolder(
            binding: ItemRecordHeaderBinding,
            block: ((ItemRecordHeaderBinding) -> Unit)? = null
        ) : BaseViewHolderWithBinding<ItemRecordHeaderBinding>(binding, block) {
                fun bindHeader(item: RecordItem) {
                    binding.title.text = item.tag
                }
        }

        inner class PicViewHolder(
            binding: ItemPicRecordBinding,
            block: ((ItemPicRecordBinding) -> Unit)? = null
        ) : BaseViewHolderWithBinding<ItemPicRecordBinding>(binding, block) {
                fun bindRecord(item: RecordItem) {
                    // Header items have no value, so binding stops here if one reaches this
                    // holder.
                    val record = item.value ?: return

                    binding.cover.loadImage(record.firstImage())
                    val imageCount = record.size()
                    // The badge always starts at 1 because only the first image is shown as the
                    // cover.
                    binding.count.text = "1/${imageCount}"

                    // The listener is set again on every bind, so a recycled holder opens the
                    // record it currently shows.
                    binding.root.setOnClickListener { onItemClick(record, it) }
                }
            }

        private fun onItemClick(translation: PicTranslation, view: View) {
            PicTranslateAct.startRecord(view.context, translation.id)
            // The event is posted right after the start request for the detail screen.
            FlowBus.post(LanguageRegistry.refreshEvent)
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PicTranslationRecordAct::class.java)
            // A context that is not an Activity has no task to join, so a new task is requested.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        private fun clearAllRecords(view: View) {
            // Nothing here touches the adapter; the grid changes only through the flow collected
            // in initView.
            AppDatabase.instance
                .picTranslationDao
                .deleteAll()
        }

        private fun showClearDialog(act: PicTranslationRecordAct, view: View) {
            MessageDialog(act).apply {
                setMessage(act.getString(R.string.pic_translation_clear_dialog_tip))
                // Deletion runs only from the positive button; no other dialog outcome is handled.
                setPositiveButton(act.getString(R.string.ok)) { view ->
                    clearAllRecords(view)
                }
            }.show()
        }
    }
}
