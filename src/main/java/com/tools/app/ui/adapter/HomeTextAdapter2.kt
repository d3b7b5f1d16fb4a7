package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding.Text2ItemBinding
import com.airbnb.lottie.LottieAnimationView
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.EventLogger
import com.tools.app.common.bindFavoriteState
import com.tools.app.common.copyToClipboard
import com.tools.app.common.findFragmentActivity
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.isTranslateSpeakable
import com.tools.app.common.speak
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate
import app.ui.tip.FavoriteTipView

/**
 * Row listeners are attached once per holder in onCreateViewHolder and look up the current item
 * via bindingAdapterPosition at click time, so a recycled holder never acts on a stale item.
 */
class HomeTextAdapter2(private val onItemClick: ((Translate) -> Unit)? = null) : ListAdapter<Translate, BaseViewHolderWithBinding<Text2ItemBinding>>(TranslateDiffCallback()) {
    /**
     * Folder passed to updateFavoriteGroups and FavoriteTipView.show when a row's favorite is
     * toggled; null when none has been set.
     */
    private var folderId: Int? = null

    fun setFolderId(folderId: Int?) {
        this.folderId = folderId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<Text2ItemBinding> {
        val holder = BaseViewHolderWithBinding(Text2ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        // Every handler skips the click when bindingAdapterPosition is negative, which happens
        // while the holder is unbound or its item is being removed.
        holder.binding.toSpeak.setOnClickListener { v: View -> onSpeakClick(holder, this, v) }
        holder.binding.copyDst.setOnClickListener { v: View -> copyTargetText(holder, this, v) }
        // copy_src and delete are looked up by id and only wired when the inflated layout contains
        // them.
        val copySrcView = holder.binding.root.findViewById<View>(R.id.copy_src)
        if (copySrcView != null) {
            copySrcView.setOnClickListener { v: View -> copySourceText(holder, this, v) }
        }
        val deleteView = holder.binding.root.findViewById<View>(R.id.delete)
        if (deleteView != null) {
            deleteView.setOnClickListener { v: View -> deleteItem(holder, this, v) }
        }
        holder.binding.favorite.setOnClickListener { v: View -> toggleFavorite(holder, this, v) }
        holder.binding.root.setOnClickListener { v: View -> onRowClick(holder, this, v) }
        return holder
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<Text2ItemBinding>,
        position: Int
    ) {
        val item = getItem(position)
        val binding = holder.binding
        binding.from.text = item.srcLang
        binding.to.text = item.dstLang
        // The speak button is hidden entirely for items that cannot be spoken.
        binding.toSpeak.visibility = if (item.isTranslateSpeakable()) View.VISIBLE else View.GONE
        binding.fromLang.text = getLanguageDisplayName(item.sourceText)
        binding.toLang.text = getLanguageDisplayName(item.targetText)
        val favoriteView = holder.findView<View>(R.id.favorite)
        favoriteView?.let { bindFavoriteState(it, item) }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<Text2ItemBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = getItem(position)
        // A "FAVORITE" payload only refreshes the favorite icon
        if (payloads.firstOrNull() == TranslateDiffCallback.PAYLOAD_FAVORITE) {
            val favoriteView = holder.findView<View>(R.id.favorite)
            favoriteView?.let { bindFavoriteState(it, item) }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun onSpeakClick(
        holder: BaseViewHolderWithBinding<Text2ItemBinding>,
        adapter: HomeTextAdapter2, view: View
    ) {
        // Logged before the position check, so clicks on a holder with no position are counted
        // too.
        EventLogger.logEvent("text_dia_play")
        val position = holder.bindingAdapterPosition
        if (position >= 0) {
            // A Lottie button animates from assets during playback. Any other view type gets plain
            // playback with no visual feedback.
            if (view is LottieAnimationView) {
                val translate = adapter.getItem(position)
                translate.speak(
                    {
                        view.imageAssetsFolder = "speak/images"
                        view.setAnimation("speak/data.json")
                        view.playAnimation()
                    },
                    {
                        view.pauseAnimation()
                        view.setImageResource(R.drawable.speak_active)
                    }
                )
            } else {
                val item = adapter.getItem(position)
                item.speak()
            }
        }
    }

    private fun copyTargetText(
        holder: BaseViewHolderWithBinding<Text2ItemBinding>,
        adapter: HomeTextAdapter2, view: View
    ) {
        val position = holder.bindingAdapterPosition
        if (position >= 0) {
            val item: Translate = adapter.getItem(position)
            // Copies dstLang, the same value shown in the `to` field.
            copyToClipboard(item.dstLang)
        }
    }

    private fun copySourceText(
        holder: BaseViewHolderWithBinding<Text2ItemBinding>,
        adapter: HomeTextAdapter2, v: View
    ) {
        val adapterPosition = holder.bindingAdapterPosition
        if (adapterPosition >= 0) {
            val translate = adapter.getItem(adapterPosition)
            copyToClipboard(translate.srcLang)
        }
    }

    private fun deleteItem(
        holder: BaseViewHolderWithBinding<Text2ItemBinding>,
        adapter: HomeTextAdapter2, v: View
    ) {
        val adapterPosition = holder.bindingAdapterPosition
        if (adapterPosition >= 0) {
            // Only the database row is deleted; the adapter's list is unchanged here, so the row
            // stays visible until a new list is submitted.
            AppDatabase.instance
                .translateDao.delete(adapter.getItem(adapterPosition))
        }
    }

    private fun toggleFavorite(
        holder: BaseViewHolderWithBinding<Text2ItemBinding>,
        adapter: HomeTextAdapter2, v: View
    ) {
        val adapterPosition = holder.bindingAdapterPosition
        if (adapterPosition >= 0) {
            val item: Translate = adapter.getItem(adapterPosition)
            // Flips the current membership: an item already in a favorite group is removed from
            // it, otherwise it is added to folderId.
            val newFavoriteGroups =
                item.updateFavoriteGroups(!item.isInFavoriteGroup(), adapter.folderId)
            // Persisted before the icon is rebound, so the icon reflects the state that was just
            // written.
            AppDatabase.instance.translateDao.update(item)
            val favoriteView = holder.findView<View>(R.id.favorite)
            favoriteView?.let { bindFavoriteState(it, item) }
            val activity = holder.binding.root.context.findFragmentActivity()
            // The tip needs a FragmentActivity; if the context does not resolve to one, the tip is
            // skipped but the change is still saved.
            if (activity != null) {
                FavoriteTipView.show(activity, item, newFavoriteGroups, adapter.folderId)
            }
        }
    }

    private fun onRowClick(
        holder: BaseViewHolderWithBinding<Text2ItemBinding>,
        adapter: HomeTextAdapter2, view: View
    ) {
        val adapterPosition = holder.bindingAdapterPosition
        if (adapterPosition >= 0) {
            // With no callback supplied, row clicks do nothing.
            val onItemClick = adapter.onItemClick
            if (onItemClick != null) {
                val item: Translate = adapter.getItem(adapterPosition)
                onItemClick.invoke(item)
            }
        }
    }
}
