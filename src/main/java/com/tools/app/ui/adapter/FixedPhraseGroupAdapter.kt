/*
 * Shows phrase groups in a RecyclerView, each row with the group's category as its label and an
 * image chosen from the group's fields. A click listener is attached once per holder when it is
 * created, and it looks up the group by the holder's current position at click time, so it stays
 * correct when holders are reused. replaceGroups swaps the whole backing list and redraws every
 * row.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhraseGroup4ItemBinding
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.loadImage
import com.tools.app.db.PhraseGroup

class FixedPhraseGroupAdapter(private val onItemClick: ((PhraseGroup) -> Unit)? = null) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<PhraseGroup4ItemBinding>>() {
    private val groups: MutableList<PhraseGroup> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<PhraseGroup4ItemBinding> {
        val binding = BaseViewHolderWithBinding(PhraseGroup4ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        binding.itemView.setOnClickListener {
            val position = binding.bindingAdapterPosition
            // bindingAdapterPosition is -1 (NO_POSITION) while the holder is unbound or being
            // removed, so such clicks are ignored instead of indexing out of range.
            if (position >= 0) {
                val group = groups[position]
                onItemClick?.invoke(group)
            }
        }
        return binding
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<PhraseGroup4ItemBinding>, position: Int) {
        val group = groups[position]
        holder.binding.name.text = group.category

        // Image priority is displayName first (with its background), then icon, then the built-in
        // drawable when both are null or empty.
        if (!group.displayName.isNullOrEmpty()) {
            holder.binding.icon.loadImage(group.displayName)
            // The background image sits next to the icon with a "_bg" suffix
            holder.findView<ImageView>(R.id.bg)?.loadImage(group.displayName?.replace(".png", "_bg.png"))
        } else if (!group.icon.isNullOrEmpty()) {
            holder.binding.icon.loadImage(group.icon)
        } else {
            holder.binding.icon.setImageResource(R.drawable.favorite_cell)
        }
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show until this is called again.
     */
    fun replaceGroups(groups: List<PhraseGroup>) {
        this.groups.clear()
        this.groups.addAll(groups)
        notifyDataSetChanged()
    }
}
