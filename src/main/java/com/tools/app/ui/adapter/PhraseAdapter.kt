/*
 * Shows phrase translations, each row with source text, target text and a speak button. Rows come
 * from an internal list that replaceItems swaps out whole and then redraws every row; there are no
 * per-item change notifications. The speak listener is attached once per holder and looks up its
 * item at click time.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhraseItemBinding
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.EventLogger
import com.tools.app.common.speak
import com.tools.app.db.Translate

class PhraseAdapter :
    RecyclerView.Adapter<BaseViewHolderWithBinding<PhraseItemBinding>>() {
    /**
     * Holds its own copy of the items, so later changes to a list passed to replaceItems do not
     * reach the adapter.
     */
    private val items: MutableList<Translate> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<PhraseItemBinding> {
        val holder = BaseViewHolderWithBinding(PhraseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.binding.toSpeak.setOnClickListener { v: View -> onSpeakClick(holder, this, v) }
        return holder
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<PhraseItemBinding>,
        position: Int
    ) {
        val translate = items[position]
        val binding = holder.binding
        binding.source.text = translate.sourceText
        binding.target.text = translate.targetText
    }

    override fun getItemCount(): Int = items.size

    /**
     * Clears before copying, so an empty list empties the view.
     */
    fun replaceItems(items: List<Translate>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    private fun onSpeakClick(
        holder: BaseViewHolderWithBinding<PhraseItemBinding>,
        adapter: PhraseAdapter, v: View
    ) {
        // Uses the same event name as the speak button in HomeTextAdapter2.
        EventLogger.logEvent("text_dia_play")
        val adapterPosition = holder.bindingAdapterPosition
        // A click on a row without a valid position (-1) is ignored, so the list is never indexed
        // with -1.
        if (adapterPosition >= 0) {
            // The first lambda loads and plays the speak animation; the second pauses it and shows
            // the speak_active drawable, both on the clicked holder's button.
            adapter.items[adapterPosition].speak(
                {
                    holder.binding.toSpeak.imageAssetsFolder = "speak/images"
                    holder.binding.toSpeak.setAnimation("speak/data.json")
                    holder.binding.toSpeak.playAnimation()
                },
                {
                    holder.binding.toSpeak.pauseAnimation()
                    holder.binding.toSpeak.setImageResource(R.drawable.speak_active)
                }
            )
        }
    }
}
