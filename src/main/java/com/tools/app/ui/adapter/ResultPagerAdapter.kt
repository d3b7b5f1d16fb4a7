/*
 * Pages through translated images, with each page stacking a translated image over its original.
 * The originals and translations lists are paired by index, and the page count follows
 * translations, so originals needs at least as many entries. Tapping a page toggles its overlay.
 * toggleSelectedImage does the same for the holder last bound at selectedPosition, which
 * setSelectedPosition sets before that page binds.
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

class ResultPagerAdapter(private val context: Context? = null) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ImageResultItemBinding>>() {

    private val originals = ArrayList<String>()
    private val translations = ArrayList<String>()
    private var selectedPosition = 0
    private var selectedHolder: BaseViewHolderWithBinding<ImageResultItemBinding>? = null

    override fun getItemCount(): Int = translations.size

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ImageResultItemBinding>,
        position: Int
    ) {
        // Holders are never recycled, so the one kept in selectedHolder keeps showing the page it
        // was bound to.
        holder.setIsRecyclable(false)
        val itemBinding = holder.binding
        itemBinding.original.loadImage(originals[position])
        itemBinding.image.loadImage(translations[position])
        itemBinding.root.setOnClickListener { toggleImage(holder.binding) }
        // selectedHolder is replaced only when the page at selectedPosition is bound; calling
        // setSelectedPosition alone does not move it.
        if (position == selectedPosition) {
            selectedHolder = holder
        }
    }

    // Shows or hides the translated image laid over the original
    private fun toggleImage(itemBinding: ImageResultItemBinding) {
        if (itemBinding.image.visibility == View.VISIBLE) {
            itemBinding.image.visibility = View.GONE
        } else {
            itemBinding.image.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ImageResultItemBinding> =
        BaseViewHolderWithBinding(
            ImageResultItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    /**
     * Both lists are cleared and then refilled before a single notify, so a bind never sees one
     * list updated while the other is stale.
     */
    fun updateData(original: ArrayList<String>, translation: ArrayList<String>) {
        this.originals.clear()
        this.translations.clear()
        this.originals.addAll(original)
        this.translations.addAll(translation)
        notifyDataSetChanged()
    }

    fun toggleSelectedImage() {
        selectedHolder?.apply {
            toggleImage(binding)
        }
    }

}
