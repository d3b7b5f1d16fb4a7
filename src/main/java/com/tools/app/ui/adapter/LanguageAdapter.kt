/*
 * Lists language codes as rows showing their display names, and passes a tapped row's code to the
 * registered OnLangClickListener. The dimmed flag from setDimmed restyles rows with white,
 * half-transparent text and a half-transparent divider when they are bound. setLangs replaces the
 * list and rebinds all rows.
 */
package com.tools.app.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LangItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.getLanguageDisplayName

class LanguageAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<LangItemBinding>>() {

    private val langs = ArrayList<String>()
    private var listener: OnLangClickListener? = null
    private var dimmed = false

    override fun getItemCount(): Int = langs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<LangItemBinding> {
        val holder = BaseViewHolderWithBinding(
            LangItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<LangItemBinding>, position: Int) {
        val lang = langs[position]
        holder.binding.apply {
            this.lang.text = getLanguageDisplayName(lang)
            // Colour and alpha are set only in the dimmed case, so a row that is not dimmed keeps
            // the styling from its layout.
            if (dimmed) {
                this.lang.setTextColor(Color.WHITE)
                this.lang.alpha = 0.5f
                this.line.alpha = 0.5f
            }
            root.setOnClickListener {
                listener?.onSelect(lang)
            }
        }
    }

    /**
     * Only stores the flag; rows already on screen pick it up when next bound, for example after
     * setLangs.
     */
    fun setDimmed(dimmed: Boolean) {
        this.dimmed = dimmed
    }

    fun setLangs(list: MutableList<String>) {
        langs.clear()
        langs.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnLangClickListener(listener: OnLangClickListener) {
        this.listener = listener
    }

    /**
     * As a fun interface, it can be given a Kotlin lambda that takes the code.
     */
    fun interface OnLangClickListener {
        fun onSelect(lang: String)
    }

}
