/*
 * Shows capture modes as rows, with each row's text taken from a string resource id in the list,
 * and marks the row at selectedIndex as selected. The root view of that row is exposed through
 * selectedView. Taps pass the row's view and position to the ModeClickListener.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CaptureModeItemBinding
import com.tools.app.base.BaseViewHolderWithBinding

class ModeAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<CaptureModeItemBinding>>() {

    private val modes = ArrayList<Int>()
    private var listener: ModeClickListener? = null
    private var selectedIndex = 0
    var selectedView: View? = null
        private set

    override fun getItemCount(): Int = modes.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<CaptureModeItemBinding> =
        BaseViewHolderWithBinding(
            CaptureModeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<CaptureModeItemBinding>, position: Int) {
        val mode = modes[position]
        holder.binding.apply {
            // Each entry is a string resource id, so setText shows the resolved string instead of
            // the number.
            modeText.setText(mode)
            modeText.setSelected(position == selectedIndex)
            // selectedView changes only when the selected row is bound, so it can hold a view from
            // an earlier bind until that happens.
            if (position == selectedIndex) {
                selectedView = root
            }
            root.setOnClickListener {
                listener?.onClick(root, position)
            }
        }
    }

    fun setModes(list: MutableList<Int>) {
        modes.clear()
        modes.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnModeClickListener(listener: ModeClickListener) {
        this.listener = listener
    }

    /**
     * Only records the index; rows show the new selection when they are next bound.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun interface ModeClickListener {
        fun onClick(view: View, position: Int)
    }

}
