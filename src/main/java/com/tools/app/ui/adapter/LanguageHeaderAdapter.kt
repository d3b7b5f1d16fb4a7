/*
 * Supplies a single header row that shows a source text and a target text. setTexts stores both
 * strings and rebinds the row, so the header shows the latest pair. Before the first call, both
 * fields show empty text.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RealtimeHeaderBinding
import com.tools.app.base.BaseViewHolderWithBinding

class LanguageHeaderAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<RealtimeHeaderBinding>>() {

    private var sourceText = ""
    private var targetText = ""

    /**
     * There is always exactly one row, even before any texts are set.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<RealtimeHeaderBinding> {
        val holder = BaseViewHolderWithBinding(
            RealtimeHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<RealtimeHeaderBinding>, position: Int) {
        holder.binding.apply {
            source.text = sourceText
            target.text = targetText
        }
    }

    fun setTexts(source: String, target: String) {
        this.sourceText = source
        this.targetText = target
        notifyDataSetChanged()
    }

}
