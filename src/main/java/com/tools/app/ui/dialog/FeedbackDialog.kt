/*
 * A tall bottom panel for entering feedback, built on BasePanelDialog. It sizes itself to 95% of
 * the screen height, inflates its body in createContentView and wires the submit button in
 * bindContent. BasePanelDialog calls these in that order.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.view.View
import app.binding.FeedbackDialogBinding
import com.zenvenia.translator.pangu.App
import com.tools.app.R
import com.tools.app.common.getScreenHeight
import com.tools.app.common.showToastRes
import kotlin.math.roundToInt

class FeedbackDialog(context: Context) : BasePanelDialog(context) {

    private var binding: FeedbackDialogBinding? = null

    override fun getDialogHeight(): Int {
        // 0.95 × the screen height, rounded to the nearest pixel; for example, a 2000 px screen
        // gives 1900 px.
        return (getScreenHeight(App.instance) * 0.95).roundToInt()
    }

    override fun createContentView(): View {
        binding = FeedbackDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun bindContent() {
        // binding is set in createContentView, which onCreate calls before this method, so this
        // block runs.
        binding?.let { binding ->

            binding.tipText.text =
                App.instance.getString(R.string.feedback_tip, App.instance.getString(R.string.app_name))

            binding.submitButton.setOnClickListener {
                onSubmitClick(binding, it)
            }
        }
    }

    /**
     * Content that is empty after trimming shows a prompt and keeps the dialog open. Otherwise a
     * success toast is shown and the dialog is dismissed.
     */
    private fun onSubmitClick(binding: FeedbackDialogBinding, view: View) {
        val content = binding.contentInput.text.toString().trim()
        if(content.isEmpty()){
            showToastRes(R.string.plz_input_feedback_text)
            return
        }
        val contact = binding.contactInput.text.toString().trim()
                showToastRes(R.string.feedback_suc)
                this.dismiss()
    }

}
