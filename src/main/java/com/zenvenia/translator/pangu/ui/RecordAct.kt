package com.zenvenia.translator.pangu.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.EventLogger
import com.tools.app.common.copyToClipboard
import com.tools.app.common.findFragmentActivity
import com.tools.app.common.extra
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.isTranslateSpeakable
import com.tools.app.common.speak
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.ui.adapter.SelectionAdapter
import databinding.ActivityRecordBinding
import app.binding.RecordText9ItemBinding
import dialog.MessageDialog
import app.ui.tip.FavoriteTipView
import java.text.SimpleDateFormat
import java.util.Locale

class RecordAct : BaseActivity() {

    companion object Launcher {
        fun start(context: Context, group: PhraseGroup? = null) = context.run {
            startActivity(Intent(context, RecordAct::class.java).also {
                group?.let { _ ->
                    it.putExtra(extra, group)
                }
            })
        }
    }

    private val binding by lazy {
        ActivityRecordBinding.inflate(layoutInflater)
    }

    /**
     * Offset of the next page to load. It stays 0 until the first load-more, so the initial load
     * replaces the list.
     */
    private var loadedCount = 0

    private var adapter = TextAdapter()

    /**
     * This is null when the screen was started without a group, because start() only adds the
     * extra for a non-null group.
     */
    private val favoriteGroup: PhraseGroup? by lazy {
        intent.getSerializableExtra(extra) as? PhraseGroup
    }

    private fun init() = with(binding) {
        addStatusBarHeightPaddingTop(root)

        edit.setOnClickListener {
            with(adapter) {
                resetSelection()
                isSelectionMode = !isSelectionMode
                edit.setText(if (isSelectionMode) R.string.cancel else R.string.edit)
                deleteGroup.isVisible = isSelectionMode
            }
        }
        // The layout may not contain this view, so the listener is attached only when it exists.
        // Like the edit button, it toggles selection mode and keeps the label and the delete group
        // in step.
        findViewById<View>(R.id.clear)?.setOnClickListener {
            with(adapter) {
                selectedItems.clear()
                isSelectionMode = !isSelectionMode
                binding.edit.setText(if (isSelectionMode) R.string.cancel else R.string.edit)
                deleteGroup.isVisible = isSelectionMode
            }
        }
        delete.setOnClickListener {
            val selected = adapter.selectedItems
            if (selected.isEmpty()) return@setOnClickListener
            MessageDialog(this@RecordAct)
                .setMessage(getString(R.string.delete_select_confirm_tip))
                .setPositiveButton(getString(R.string.ok)) {
                    // Rows are deleted from the database and the list before the selection is
                    // reset, while selected still holds the chosen items.
                    AppDatabase.instance.translateDao.deleteByIds(selected.map { it.translateId })
                    adapter.items.removeAll { item -> selected.any { it.translateId == item.translateId } }
                    adapter.resetSelection()
                    // Several rows may be removed at arbitrary positions, so the whole list is
                    // refreshed.
                    adapter.notifyDataSetChanged()
                    binding.empty.isVisible = adapter.itemCount == 0
                }
                .show()
        }
        share.setOnClickListener {
            val selected = adapter.selectedItems
            if (selected.isEmpty()) return@setOnClickListener
            // Every selected item is marked as a favorite and written back in one batch update.
            // The selection is left as it is afterwards.
            selected.forEach {
                it.updateFavoriteGroups(true)
            }
            AppDatabase.instance.translateDao.update(*selected.toTypedArray())
            FavoriteTipView.showBatch(this@RecordAct, selected.toList())
        }

        // Next page starts after the items already shown
        refreshLayout.setOnLoadMoreListener {
            loadedCount = adapter.itemCount
            loadTranslates()
        }


        recyclerView.layoutManager = LinearLayoutManager(this@RecordAct)

        toolbar.setTitle(R.string.text_record)

        recyclerView.adapter = adapter
        loadTranslates()
    }

    /**
     * Loads one page starting at offset loadedCount. An offset of 0 replaces the list, and any
     * other offset appends. The empty view is shown only when nothing is listed after the merge.
     */
    private fun loadTranslates() = with(AppDatabase.instance.translateDao) {
        val translates = getRecentPage(loadedCount)
        binding.refreshLayout.finishLoadMore()
        if (loadedCount == 0) adapter.setItems(translates) else adapter.addItems(translates)
        binding.empty.isVisible = adapter.itemCount == 0
    }

    /**
     * setContentView must run before init(), because init() looks up R.id.clear with findViewById,
     * which finds nothing until the content view is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        init()
    }

    override fun useTransparentStatusBar() = true


    inner class TextAdapter : SelectionAdapter<RecordText9ItemBinding, Translate>() {

        private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<RecordText9ItemBinding> {
            val holder =
                BaseViewHolderWithBinding(
                    RecordText9ItemBinding.inflate(layoutInflater, parent, false)
                )

            fun onItemClick(view: View) {
                // bindingAdapterPosition is negative while the holder is detached from the data,
                // for example during a removal animation, so such clicks are ignored.
                holder.bindingAdapterPosition.let {
                    if (it >= 0) {
                        val item = getItem(it)
                        // Taps on a row only change the selection. Outside selection mode they do
                        // nothing.
                        if (isSelectionMode) {
                            if (selectedItems.contains(item)) {
                                selectedItems.remove(item)
                                holder.binding.check.setImageResource(R.drawable.check_no)
                            } else {
                                selectedItems.add(item)
                                holder.binding.check.setImageResource(R.drawable.check_yes)
                            }
                            return
                        }
                    }
                }
            }

            fun onFavoriteClick(view: View) {
                holder.bindingAdapterPosition.let {
                    if (it >= 0) {
                        val item = getItem(it)
                        val enable = !item.isInFavoriteGroup()
                        val oldGroups = item.updateFavoriteGroups(enable, favoriteGroup?.id)
                        AppDatabase.instance.translateDao.update(item)
                        // The icon is set from the item's state after the update, not from the
                        // requested toggle.
                        holder.binding.favorite.setImageResource(if (item.isInFavoriteGroup()) R.drawable.favorite_yes else R.drawable.favorite_no)
                        holder.binding.root.context.findFragmentActivity()?.let { a ->
                            FavoriteTipView.show(a, item, oldGroups)
                        }
                    }
                }
            }

            fun onCopyClick(view: View) {
                holder.bindingAdapterPosition.let {
                    if (it >= 0) {
                        val item = getItem(it)
                        copyToClipboard(item.dstLang)
                    }
                }
            }

            fun onPlayClick(view: View) {
                // Logged on every tap, even when the position is no longer valid.
                EventLogger.logEvent("text_dia_play")
                holder.bindingAdapterPosition.let {
                    if (it >= 0) {
                        // An animated speaker plays during speech and returns to the static icon
                        // when speech ends. Any other view falls back to a plain speak().
                        if (view is LottieAnimationView) {
                            getItem(it).speak(
                                {
                                    view.setImageAssetsFolder("speak/images")
                                    view.setAnimation("speak/data.json")
                                    view.playAnimation()
                                },
                                {
                                    view.cancelAnimation()
                                    view.setImageResource(R.drawable.speak_active)
                                }
                            )
                        } else {
                            getItem(it).speak()
                        }
                    }
                }
            }

            holder.binding.run {
                toSpeak.setOnClickListener(::onPlayClick)
                copyDst.setOnClickListener(::onCopyClick)
                favorite.setOnClickListener(::onFavoriteClick)
                root.setOnClickListener(::onItemClick)
            }

            return holder
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<RecordText9ItemBinding>,
            position: Int
        ) {
            val item = items[position]
            with(holder.binding) {
                from.text = item.srcLang
                to.text = item.dstLang
                toSpeak.isVisible = item.isTranslateSpeakable()
                fromLang.text =
                    getLanguageDisplayName(item.sourceText)
                toLang.text =
                    getLanguageDisplayName(item.targetText)
                favorite.setImageResource(if (item.isInFavoriteGroup()) R.drawable.favorite_yes else R.drawable.favorite_no)
                // Recycled views may keep an earlier check state, so visibility and image are set
                // on every bind.
                if (isSelectionMode) {
                    check.isVisible = true
                    if (selectedItems.contains(item)) {
                        check.setImageResource(R.drawable.check_yes)
                    } else {
                        check.setImageResource(R.drawable.check_no)
                    }
                } else check.isVisible = false
            }
        }
    }
}
