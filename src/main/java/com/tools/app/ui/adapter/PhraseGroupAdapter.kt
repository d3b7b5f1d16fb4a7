/*
 * Shows phrase groups as rows with a category name and an icon and passes taps to onGroupClick.
 * The group list is owned by the adapter and replaced whole by replaceGroups, which redraws every
 * row. The click listener is attached once per holder and looks up its group at click time.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhraseGroupItemBinding
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.loadImage
import com.tools.app.common.SKIN
import com.tools.app.common.tagV7
import com.tools.app.db.PhraseGroup

class PhraseGroupAdapter(private val onGroupClick: ((PhraseGroup) -> Unit)? = null) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<PhraseGroupItemBinding>>() {
    private val groups: MutableList<PhraseGroup> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<PhraseGroupItemBinding> {
        val holder = BaseViewHolderWithBinding(
            PhraseGroupItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        // Set on itemView once, so the whole row is the tap target.
        holder.itemView.setOnClickListener { v: View -> handleGroupClick(holder, this, v) }
        return holder
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<PhraseGroupItemBinding>,
        position: Int
    ) {
        val group = groups[position]
        val binding = holder.binding
        binding.name.text = group.category
        // A null or empty icon falls back to a local drawable picked by the skin
        // (ic_phrase_favorites when SKIN equals tagV7, favorite_cell otherwise); any other value
        // is loaded with loadImage.
        if (group.icon.isNullOrEmpty()) {
            if (SKIN == tagV7) {
                binding.icon.setImageResource(R.drawable.ic_phrase_favorites)
            } else {
                binding.icon.setImageResource(R.drawable.favorite_cell)
            }
        } else {
            // Each branch sets the image on every bind, so a recycled row never keeps the previous
            // group's icon.
            binding.icon.loadImage(group.icon)
        }
    }

    override fun getItemCount(): Int = groups.size

    /**
     * Copies the given list, so an empty list clears the view and later changes to the caller's
     * list are not seen.
     */
    fun replaceGroups(groups: List<PhraseGroup>) {
        this.groups.clear()
        this.groups.addAll(groups)
        notifyDataSetChanged()
    }

    private fun handleGroupClick(
        holder: BaseViewHolderWithBinding<PhraseGroupItemBinding>,
        adapter: PhraseGroupAdapter, v: View
    ) {
        val adapterPosition = holder.bindingAdapterPosition
        if (adapterPosition >= 0) {
            // A row without a valid position (-1), or a null onGroupClick, makes the tap do
            // nothing.
            adapter.onGroupClick?.invoke(adapter.groups[adapterPosition])
        }
    }
}
