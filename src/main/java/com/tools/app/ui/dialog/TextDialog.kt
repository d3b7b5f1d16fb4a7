/*
 * Panel dialog that shows a fixed string in a text view and sizes itself to most of the screen.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.TextDialogBinding
import com.zenvenia.translator.pangu.App
import com.tools.app.common.getScreenHeight
import kotlin.math.roundToInt

class TextDialog(context: Context, private val content: String) : BasePanelDialog(context) {

    /**
     * Set in createContentView and read by bindContent, which does nothing while it is null.
     */
    private var binding: TextDialogBinding? = null

    override fun getDialogHeight(): Int {
        // Ninety percent of the screen height, rounded, so a 2000 px screen gives 1800.
        return (getScreenHeight(App.instance) * 0.9).roundToInt()
    }

    override fun createContentView(): View {
        return TextDialogBinding.inflate(LayoutInflater.from(context)).also {
            binding = it
        }.root
    }

    override fun bindContent() {
        binding?.let {
            it.textView.text = content
            it.textView.clearFocus()
        }
    }

}
