package com.tools.app.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.PopupChatMenuBinding
import com.airbnb.lottie.LottieAnimationView
import com.tools.app.R
import com.tools.app.common.copyToClipboard
import com.tools.app.common.dpToPx
import com.tools.app.common.dpToPxFloat
import com.tools.app.common.isFastClick
import com.tools.app.common.isSpeakable
import com.tools.app.common.setOnLongClickListeners
import com.tools.app.common.speak
import com.tools.app.db.AppDatabase
import com.tools.app.db.Chat as ChatRecord
import com.tools.app.ui.ChatTranslateFragment
import com.tools.app.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class ChatAdapter(private val context: Context) : RecyclerView.Adapter<ChatAdapter.ChatHolder>() {
    /**
     * Both formatters are shared instances, and they are only used by formatTime, which only
     * onBindViewHolder calls.
     */
    private val timeOnlyFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val fullTimeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    val items = LinkedList<ChatRecord>()
    
    /**
     * 追加数据
     */
    fun appendItems(list: List<ChatRecord>) {
        // The size is captured before adding, so the inserted range starts at the old end. With 5
        // items and 3 new ones, positions 5 to 7 are notified.
        val startPosition = items.size
        items.addAll(list)
        notifyItemRangeInserted(startPosition, list.size)
    }
    
    /**
     * 在头部插入数据
     */
    fun prependItems(list: List<ChatRecord>) {
        // Each record is pushed to the front in turn, so the batch ends up reversed at the head:
        // [a, b, c] makes the list start c, b, a.
        list.forEach {
            items.addFirst(it)
        }
        notifyDataSetChanged()
    }

    /**
     * Records from today show only "HH:mm". Older ones add the month and day as "MM-dd HH:mm".
     */
    private fun formatTime(createTime: Long): String {
        val now = System.currentTimeMillis()
        val isToday = DateUtils.isToday(createTime, now)
        val format = if (isToday) timeOnlyFormat else fullTimeFormat
        return format.format(createTime)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // direction 为 1 时显示在右侧，其余显示在左侧
        return if (item.direction == ChatTranslateFragment.TYPE_RIGHT) ChatTranslateFragment.TYPE_RIGHT else ChatTranslateFragment.TYPE_LEFT
    }

    override fun onBindViewHolder(holder: ChatHolder, position: Int) {
        val item = items[position]
        holder.timeView.text = formatTime(item.createTime)
        holder.sourceView.text = item.source
        holder.targetView.text = item.target
        holder.speakIv.visibility = if (item.isSpeakable()) View.VISIBLE else View.GONE
    }

    /**
     * Any view type other than TYPE_RIGHT falls back to the left layout, matching getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHolder {
        return when (viewType) {
            ChatTranslateFragment.TYPE_RIGHT -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_chat_right, parent, false)
                ChatHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_chat_left, parent, false)
                ChatHolder(itemView)
            }
        }
    }

    fun replaceItems(list: List<ChatRecord>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class ChatHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The delete and copy views are looked up without a type and may be absent from a layout,
         * so their listeners are attached only when found.
         */
        private val deleteView: View?
        private val copyView: View?
        val timeView: TextView = itemView.findViewById(R.id.time)
        val sourceView: TextView = itemView.findViewById(R.id.source)
        val targetView: TextView = itemView.findViewById(R.id.target)
        val speakIv: ImageView = itemView.findViewById(R.id.speak)

        init {
            deleteView = itemView.findViewById(R.id.delete)
            deleteView?.setOnClickListener {
                val adapterPosition = bindingAdapterPosition
                // bindingAdapterPosition is negative while the holder has no adapter position, and
                // indexing items with it would throw.
                if (adapterPosition < 0) return@setOnClickListener
                val dao = AppDatabase.instance.translateRecordDao
                // The record is read before removeAt so that the database delete and the list
                // removal refer to the same row.
                val record = items[adapterPosition]
                dao.delete(record)
                items.removeAt(adapterPosition)
                notifyItemRemoved(adapterPosition)
            }

            copyView = itemView.findViewById(R.id.copy_dst)
            copyView?.setOnClickListener {
                val adapterPosition = bindingAdapterPosition
                if (adapterPosition < 0) return@setOnClickListener
                val record = items[adapterPosition]
                copyToClipboard(record.target)
            }

            speakIv.setOnClickListener {
                val adapterPosition = bindingAdapterPosition
                if (adapterPosition < 0) return@setOnClickListener
                // Taps that isFastClick flags within 2000 ms are ignored.
                if (it.isFastClick(2000L)) return@setOnClickListener
                // Only an animated view plays the speak animation while speaking and restores the
                // static icon afterwards. Any other view just speaks the record.
                if (speakIv is LottieAnimationView) {
                    val item = items[adapterPosition]
                    item.speak(onStart = {
                        speakIv.setImageAssetsFolder("speak/images")
                        speakIv.setAnimation("speak/data.json")
                        speakIv.playAnimation()
                    }, {
                        speakIv.cancelAnimation()
                        speakIv.setImageResource(R.drawable.speak)
                    })
                } else {
                    items[adapterPosition].speak()
                }
            }

            setOnLongClickListeners(itemView, targetView) {
                val adapterPosition = bindingAdapterPosition
                // The long press is consumed even when there is no position, so no click follows
                // it.
                if (adapterPosition < 0) return@setOnLongClickListeners true

                val record = items[adapterPosition]
                // This is declared before the menu listeners so that they can dismiss the window,
                // which is only created further down.
                var pop: PopupWindow? = null

                val popBinding = PopupChatMenuBinding.inflate(LayoutInflater.from(it.context))
                popBinding.copySource.setOnClickListener {
                    pop?.dismiss()
                    copyToClipboard(record.source)
                }
                popBinding.copyTarget.setOnClickListener {
                    pop?.dismiss()
                    copyToClipboard(record.target)
                }
                popBinding.delete.setOnClickListener {
                    pop?.dismiss()
                    val dao = AppDatabase.instance.translateRecordDao
                    dao.delete(record)
                    items.removeAt(adapterPosition)
                    notifyItemRemoved(adapterPosition)
                }
                popBinding.clearAll.setOnClickListener {
                    pop?.dismiss()
                    val dao = AppDatabase.instance.translateRecordDao
                    dao.clear()
                    items.clear()
                    notifyDataSetChanged()
                }
                val bgDrawable = MaterialShapeDrawable(
                    ShapeAppearanceModel.builder()
                        .setAllCorners(RoundedCornerTreatment())
                        .setAllCornerSizes(dpToPxFloat(10f)).build()
                ).apply {
                    setTint(Color.WHITE)
                    setPaintStyle(Paint.Style.FILL)
                    setStrokeWidth(2f)
                    initializeElevationOverlay(it.context)
                    setCornerSize(dpToPxFloat(3f))
                }
                popBinding.root.background = bgDrawable

                val layout = FrameLayout(it.context)
                // The padding and disabled clipping leave room around the rounded menu background
                // inside the popup.
                layout.setPadding(dpToPx(5), dpToPx(10), dpToPx(5), dpToPx(10))
                layout.clipChildren = false
                layout.clipToPadding = false
                layout.addView(popBinding.root)
                pop = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                // The popup is anchored directly below the source text, with no offset.
                pop.showAsDropDown(sourceView, 0, 0)
                return@setOnLongClickListeners true
            }
        }
    }

}
