/*
 * Base for lists whose rows can be selected: it holds the items, the set of selected items and a
 * selection-mode flag, while subclasses create and bind the rows.
 */
package com.tools.app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tools.app.base.BaseViewHolderWithBinding

abstract class SelectionAdapter<VB : ViewBinding, T : Any> :
    RecyclerView.Adapter<BaseViewHolderWithBinding<VB>>() {
    /**
     * The setter redraws all rows even when the value does not change.
     */
    var isSelectionMode: Boolean = false
        set(selectionEnable) {
            field = selectionEnable
            notifyDataSetChanged()
        }

    val items: MutableList<T> = mutableListOf()
    /**
     * Being a set, selecting the same item twice keeps one entry, compared by T's equals.
     */
    val selectedItems: MutableSet<T> = mutableSetOf()
    var selectionListener: ((Set<T>) -> Unit)? = null

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    open fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Example: with 10 items, adding 3 reports an insert at positions 10 to 12.
     */
    fun addItems(items: List<T>) {
        val startPosition = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(startPosition, items.size)
    }

    /**
     * The listener gets the live, now empty set itself.
     */
    fun resetSelection() {
        selectedItems.clear()
        selectionListener?.invoke(selectedItems)
    }

    /**
     * Unlike resetSelection, this does not call selectionListener.
     */
    fun selectItem(item: T) {
        selectedItems.add(item)
        notifyDataSetChanged()
    }
}
