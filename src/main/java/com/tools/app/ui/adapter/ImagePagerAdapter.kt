/*
 * Shows a list of image locations, one page per entry, loading each into the original view while
 * keeping the overlay image view hidden. setItems replaces the whole list and redraws every page.
 */
package com.tools.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageResultItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.loadImage

class ImagePagerAdapter(private val context: Context? = null) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ImageResultItemBinding>>() {

    private val items = ArrayList<String>()
    private var selectedPosition = 0
    private var selectedHolder: BaseViewHolderWithBinding<ImageResultItemBinding>? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ImageResultItemBinding>,
        position: Int
    ) {
        // Holders are kept out of the recycle pool, so a reference held in selectedHolder stays
        // tied to the page it was bound for.
        holder.setIsRecyclable(false)
        val itemBinding = holder.binding
        itemBinding.original.loadImage(items[position])
        // The overlay is hidden on every bind because only the originals are displayed here.
        itemBinding.image.visibility = View.GONE
        if (position == selectedPosition) {
            selectedHolder = holder
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ImageResultItemBinding> {
        val holder = BaseViewHolderWithBinding(
            ImageResultItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
        return holder
    }

    /**
     * The entries are copied in, so later changes to the caller's list do not reach the adapter.
     */
    fun setItems(original: ArrayList<String>) {
        this.items.clear()
        this.items.addAll(original)
        notifyDataSetChanged()
    }

}
