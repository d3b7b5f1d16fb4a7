/*
 * Accumulates source and target text pairs as a growing transcript, one row per pair. addPair
 * appends at the end and announces only that one insertion, so existing rows are not rebound.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RealtimeItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import java.util.LinkedList

class TranscriptAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<RealtimeItemBinding>>() {

    private val pairs = LinkedList<Pair<String, String>>()

    override fun getItemCount(): Int = pairs.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<RealtimeItemBinding> =
        BaseViewHolderWithBinding(
            RealtimeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<RealtimeItemBinding>, position: Int) {
        val item = pairs[position]
        holder.binding.apply {
            source.text = item.first
            target.text = item.second
        }
    }

    fun addPair(pair: Pair<String, String>) {
        // The size before the add is the new row's index; for example, three existing pairs put
        // the new one at index 3.
        val size = pairs.size
        pairs.add(pair)
        notifyItemRangeInserted(size, 1)
    }

}
