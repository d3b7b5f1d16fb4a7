package com.zenvenia.translator.pangu.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.TranslateTitleBarBinding
import com.tools.app.flowbus.FlowBus
import com.tools.app.FlowKeys
import com.tools.app.R
import com.tools.app.common.FileTypes
import com.tools.app.common.dpToPx
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.setRoundCorners
import com.tools.app.ui.adapter.LanguageAdapter

class TranslateTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: TranslateTitleBarBinding
    private var languageListener: OnLanguageChangedListener? = null

    private var dark = false
    var srcLang = "auto"
    var dstLang = "en"

    init {
        binding = TranslateTitleBarBinding.inflate(LayoutInflater.from(context), this)
        applyAttributes(context, attrs, defStyleAttr)
        // These only reassign the fields. The labels were already filled by the setters in
        // applyAttributes.
        srcLang = "auto"
        dstLang = "en"
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TranslateTitleBar, defStyleAttr, 0)
        // dark is read only here. setDark later changes only the flag used by clicks and popups,
        // not the colours and drawables set below.
        dark = typedArray.getBoolean(R.styleable.TranslateTitleBar_isDark, false)
        typedArray.recycle()
        if (dark) {
            binding.root.setBackgroundColor(Color.BLACK)
            binding.back.visibility = GONE
            binding.srcLangView.setTextColor(Color.WHITE)
            binding.dstLangView.setTextColor(Color.WHITE)
            binding.srcLangView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_choose_language_dark,
                0
            )
            binding.dstLangView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_choose_language_dark,
                0
            )
            binding.swapView.setImageResource(R.drawable.ic_translate_change_dark)
            binding.srcLangView.setBackgroundResource(R.drawable.bg_translate_lang_dark)
            binding.dstLangView.setBackgroundResource(R.drawable.bg_translate_lang_dark)
        } else {
            binding.root.setBackgroundColor(Color.WHITE)
        }
        // The property setters also fill the labels, so this must run after the binding is
        // inflated.
        srcLanguage = "auto"
        dstLanguage = "en"
        bindClicks()
    }


    var srcLanguage: String
        get() = srcLang
        set(lan) {
            srcLang = lan
            binding.srcLangView.text = getLanguageDisplayName(lan)
        }

    var dstLanguage: String
        get() = dstLang
        set(lan) {
            // The destination can never be auto; it falls back to en.
            dstLang = if ("auto" == lan) "en" else lan
            binding.dstLangView.text = getLanguageDisplayName(dstLang)
        }

    /**
     * mCallback and setLanguageChangedListener write the same listener.
     */
    var mCallback: OnLanguageChangedListener?
        get() = languageListener
        set(listener) {
            languageListener = listener
        }

    fun setDark(dark: Boolean) {
        this.dark = dark
    }

    fun setLanguageChangedListener(languageChangedListener: OnLanguageChangedListener?) {
        languageListener = languageChangedListener
    }

    private fun bindClicks() {
        binding.back.setOnClickListener {
            // Back works only when the context is an Activity itself; a wrapped context does
            // nothing.
            if (context is Activity) {
                (context as Activity).onBackPressed()
            }
        }
        binding.srcLangView.setOnClickListener {
            if (dark) {
                // In dark mode the switch event is posted before the popup opens.
                FlowBus.post(FlowKeys.LANGUAGE_SWITCH)
            }
            // The picture languages, those of LangBar type 1.
            val langAll = FileTypes.pendingItems.map { it.code }
            showLanguagePopup(langAll) { language ->
                srcLanguage = language
                // The listener always gets both current languages, not just the changed one.
                languageListener?.onLanguageChanged(srcLang, dstLang)
            }
        }
        binding.dstLangView.setOnClickListener {
            if (dark) {
                FlowBus.post(FlowKeys.LANGUAGE_SWITCH)
            }
            val langAll = FileTypes.pendingItems.map { it.code }
            showLanguagePopup(langAll) { language ->
                dstLanguage = language
                languageListener?.onLanguageChanged(srcLang, dstLang)
            }
        }
        binding.swapView.setOnClickListener {
            val temp = srcLang
            srcLang = dstLang
            // A source of auto cannot become the destination, so en takes its place. Labels are
            // set directly because the fields were already swapped.
            dstLang = if ("auto" == temp) "en" else temp
            binding.srcLangView.text = getLanguageDisplayName(srcLang)
            binding.dstLangView.text = getLanguageDisplayName(dstLang)
            languageListener?.onLanguageChanged(srcLang, dstLang)
        }
    }

    private fun showLanguagePopup(languages: List<String>, onSelected: (String) -> Unit) {
        val recyclerView = RecyclerView(context).apply {
            setRoundCorners(10f)
            setBackgroundResource(
                if (dark) R.drawable.bg_lang_recyclerview_dark
                else R.drawable.bg_lang_recyclerview
            )
            layoutManager = LinearLayoutManager(context)
        }
        val adapter = LanguageAdapter().apply {
            setDimmed(dark)
            setLangs(languages.toMutableList())
        }
        // Declared before the listener so a selection can dismiss the popup, which is assigned
        // only after the adapter is set.
        var popup: PopupWindow? = null
        adapter.setOnLangClickListener(object : LanguageAdapter.OnLangClickListener {
            override fun onSelect(lang: String) {
                popup?.dismiss()
                onSelected(lang)
            }
        })
        recyclerView.adapter = adapter
        popup = PopupWindow(recyclerView, dpToPx(226), dpToPx(210), true).apply {
            // Both language buttons anchor the popup under the source label, 15dp down.
            showAsDropDown(binding.srcLangView, 0, dpToPx(15))
        }
    }

    interface OnLanguageChangedListener {
        fun onLanguageChanged(srcLang: String, dstLang: String)
    }
}
