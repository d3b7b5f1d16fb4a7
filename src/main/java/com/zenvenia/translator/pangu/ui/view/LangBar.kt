/*
 * A ConstraintLayout bar shows a source and a target language, saves each choice per bar type
 * through AppPrefs, and lets the user pick languages in a LangChooseDialog or swap them. Setting
 * type first stores it and then reloads both languages from preferences. The fromLang and toLang
 * setters write every accepted change back under the current type. Clicking either label or arrow
 * logs an event when function is non-empty, then opens the dialog with a language list chosen by
 * type. A valid pick updates both properties and notifies languageChangeCallback.
 */
package com.zenvenia.translator.pangu.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LangBarBinding
import com.tools.app.R
import com.tools.app.common.FileTypes
import com.tools.app.common.AppPrefs
import com.tools.app.common.EventLogger
import com.tools.app.common.dpToPx
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.common.setOnClickListeners
import com.tools.app.common.showToastRes
import com.tools.app.db.Language
import com.tools.app.ui.dialog.LangChooseDialog

/**
 * 语言栏控件：显示源语言/目标语言，支持点击弹出语言选择对话框以及交换语言。
 *
 * 子 View 通过 [viewBinding] 暴露，语言切换通过 [LanguageChangeCallback] 通知。
 */
class LangBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    companion object

    interface LanguageChangeCallback {
        fun onLanguageChanged(fromLang: String, toLang: String)
    }

    val viewBinding: LangBarBinding = LangBarBinding.bind(
        View.inflate(context, R.layout.layout_lang_bar, this)
    )

    /**
     * The setter accepts a code only when its display name is non-empty; otherwise the field, the
     * label and the stored preference all keep their previous values.
     */
    var fromLang: String = "auto"
        set(lang) {
            val fromLangName = getLanguageDisplayName(lang)
            if (fromLangName.isNotEmpty()) {
                field = lang
                viewBinding.fromLang.text = fromLangName
                AppPrefs.setFromType(this.type, field)
            }
        }
    var toLang: String = "en"
        set(lang) {
            // A target of "auto" is not allowed: it becomes "en" for both the label and the stored
            // value, so toLang = "auto" leaves toLang equal to "en".
            val toLangName = getLanguageDisplayName(if ("auto" == lang) "en" else lang)
            field = if ("auto" == lang) "en" else lang
            viewBinding.toLang.text = toLangName
            AppPrefs.setToType(this.type, field)
        }

    /**
     * 设置语言栏类型，并从缓存读取该类型的源/目标语言。
     */
    var type: Int = 0
        /**
         * The JVM name avoids a signature clash with the explicit setType(Int) below;
         * changeFunction and changeLanguageChangeCallback do the same for their setters.
         */
        @JvmName("changeType") set(type) {
            // The field is assigned before the preferences are read, so the fromLang and toLang
            // setters save back under the new type and not the old one.
            field = type
            fromLang = AppPrefs.getFromType(type)
            toLang = AppPrefs.getToType(type)
        }
    var function: String = ""
        @JvmName("changeFunction") set

    var languageChangeCallback: LanguageChangeCallback? = null
        @JvmName("changeLanguageChangeCallback") set

    init {
        setPadding(dpToPx(15), 0, dpToPx(15), 0)

        // 源语言选择
        setOnClickListeners(
            viewBinding.fromLang, viewBinding.fromArrow
        ) {
            if (function.isNotEmpty()) {
                EventLogger.logEvent(
                    "${function}_lang_from",
                    mapOf("from" to fromLang, "to" to toLang),
                )
            }
            val dialog = LangChooseDialog(
                context, fromLang, toLang, getLanguages(),
            ) { from, to ->
                if (from == to) {
                    showToastRes(R.string.from_and_to_cannot_same)
                } else {
                    // The callback receives the values after the setters have checked them, so a
                    // rejected source code or an "auto" target shows up there as the kept or
                    // replaced value.
                    fromLang = from
                    toLang = to
                    languageChangeCallback?.onLanguageChanged(fromLang, toLang)
                }
            }
            // Type 1 hides the dialog's side control. Common languages show for types 1 and 2, and
            // for type 0 only while offline mode is off. The offline option shows only for type 0.
            // The dialog opens with the source side selected.
            dialog.setSideVisible(type != 1)
                .setFromSelected(true)
                .setShowCommonLanguages((type == 0 && !AppPrefs.isOfflineOpen) || type == 1 || type == 2)
                .setShowOffline(type == 0)
                .show()
        }

        // 目标语言选择
        setOnClickListeners(
            viewBinding.toLang, viewBinding.toArrow
        ) {
            if (function.isNotEmpty()) {
                EventLogger.logEvent(
                    "${function}_lang_to",
                    mapOf("from" to fromLang, "to" to toLang),
                )
            }
            val dialog = LangChooseDialog(
                context, fromLang, toLang, getLanguages(),
            ) { from, to ->
                if (from == to) {
                    showToastRes(R.string.from_and_to_cannot_same)
                } else {
                    fromLang = from
                    toLang = to
                    languageChangeCallback?.onLanguageChanged(fromLang, toLang)
                }
            }
            // This uses the same dialog settings as the source click, except that the target side
            // starts selected.
            dialog.setSideVisible(type != 1)
                .setFromSelected(false)
                .setShowCommonLanguages((type == 0 && !AppPrefs.isOfflineOpen) || type == 1 || type == 2)
                .setShowOffline(type == 0)
                .show()
        }

        // 交换语言
        viewBinding.exchange.setOnClickListener { exchangeLanguages(it) }
    }

    /**
     * Types 0, 2, 4 and 5 put commonLanguages in front of their own list. Types 1 and 3 use only
     * their own list, and any other type falls back to allLanguages.
     */
    private fun getLanguages(): List<Language> {
        return when (type) {
            0 -> FileTypes.commonLanguages + FileTypes.allLanguages
            1 -> FileTypes.imageLanguages
            2 -> FileTypes.commonLanguages + FileTypes.docLanguages
            3 -> FileTypes.voiceLanguages
            4 -> FileTypes.commonLanguages + FileTypes.phrasebookLanguages
            5 -> FileTypes.commonLanguages + FileTypes.realtimeLanguages
            else -> FileTypes.allLanguages
        }
    }

    private fun exchangeLanguages(view: View) {
        if (function.isNotEmpty()) {
            EventLogger.logEvent(
                "${function}_lang_exchange",
                mapOf("from" to fromLang, "to" to toLang),
            )
        }
        // These locals shadow the properties, so the swap is worked out without running the
        // setters; the properties are assigned once at the end through this.
        val temp = toLang
        var toLang = fromLang
        val fromLang = temp
        // 原源语言为自动检测时，目标语言不能为 auto，改为中/英互译
        if ("auto" == toLang) {
            // For example, with source "auto" and target "zh", the swapped source is "zh" and the
            // target "auto" becomes "en"; with any other new source it becomes "zh".
            toLang = if (fromLang == "zh") "en" else "zh"
        }
        this.fromLang = fromLang
        this.toLang = toLang
        languageChangeCallback?.onLanguageChanged(this.fromLang, this.toLang)
    }

    fun setType(type: Int) {
        this.type = type
    }

    /**
     * Reads the languages of the current type from the preferences again.
     */
    fun refresh() {
        // Reassigning type to itself runs its custom setter, which rereads both languages from
        // preferences.
        type = type
    }

    /**
     * 切换为暗色样式：深色背景、白色文字与图标，并重新设置各子 View 的约束位置。
     */
    fun applyDarkTheme() {
        val binding = viewBinding
        binding.root.setBackgroundResource(R.drawable.bg_lang_bar_dark)
        binding.exchange.setImageResource(R.drawable.exchange_white)
        binding.fromLang.setTextColor(Color.WHITE)
        binding.toLang.setTextColor(Color.WHITE)
        binding.fromArrow.setImageResource(R.drawable.arrow_down_white)
        binding.toArrow.setImageResource(R.drawable.arrow_down_white)
        // New LayoutParams replace the constraints from the layout file. The source label sits at
        // the parent start, exchange follows 20dp after it, and the target label 10dp after
        // exchange. Both labels are centred vertically on exchange.
        binding.fromLang.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID; topToTop = R.id.exchange; bottomToBottom = R.id.exchange
        }
        binding.exchange.layoutParams = ConstraintLayout.LayoutParams(dpToPx(30), dpToPx(30)).apply {
            startToEnd = R.id.from_lang; setMarginStart(dpToPx(20))
        }
        binding.toLang.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToEnd = R.id.exchange; topToTop = R.id.exchange; bottomToBottom = R.id.exchange; setMarginStart(dpToPx(10))
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // ViewGroup.setEnabled does not reach the children, and the click listeners are attached
        // to the children, so each of them is switched as well.
        super.setEnabled(enabled)
        val binding = viewBinding
        binding.fromLang.isEnabled = enabled
        binding.fromArrow.isEnabled = enabled
        binding.toLang.isEnabled = enabled
        binding.toArrow.isEnabled = enabled
        binding.exchange.isEnabled = enabled
    }

    fun setLanguageChangeCallback(callback: LanguageChangeCallback) {
        languageChangeCallback = callback
    }

    fun setFunction(func: String) {
        this.function = func
    }

}
