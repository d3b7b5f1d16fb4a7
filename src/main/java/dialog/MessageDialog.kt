package dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tools.app.R
import com.tools.app.base.CommonDialog

/**
 * A title (hidden until set), a message and two buttons. The positive button is always shown and
 * closes the dialog; the negative one shows once it is set or once the positive button has an
 * action to confirm. A tap dismisses the dialog first, then calls the button's listener with the
 * tapped view. The setters return the dialog, so calls chain.
 */
class MessageDialog(context: Context) : CommonDialog(context) {
    private val root: View = LayoutInflater.from(this.context).inflate(R.layout.dialog_tip, null)
    private val titleView: TextView = root.findViewById(R.id.title)
    private val messageView: TextView = root.findViewById(R.id.message)
    private val positiveView: TextView = root.findViewById(R.id.positive)
    private val negativeView: TextView = root.findViewById(R.id.negative)

    init {
        setContentView(root)
        window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        positiveView.setOnClickListener { dismiss() }
        negativeView.setOnClickListener { dismiss() }
    }

    fun setTitle(title: String): MessageDialog {
        titleView.text = title
        titleView.visibility = View.VISIBLE
        return this
    }

    fun setMessage(message: CharSequence?): MessageDialog {
        messageView.text = message
        return this
    }

    fun setPositiveButton(text: String, listener: ((View) -> Unit)? = null): MessageDialog {
        bindButton(positiveView, text, listener)
        if (listener != null) negativeView.visibility = View.VISIBLE
        return this
    }

    fun setNegativeButton(text: String, listener: ((View) -> Unit)? = null): MessageDialog {
        bindButton(negativeView, text, listener)
        negativeView.visibility = View.VISIBLE
        return this
    }

    /**
     * Adds a dismiss listener (they add up, see CommonDialog) and returns the dialog for chaining.
     */
    fun setOnDismissListener(listener: (DialogInterface) -> Unit): MessageDialog {
        setOnDismissListener(DialogInterface.OnDismissListener { listener(it) })
        return this
    }

    private fun bindButton(button: TextView, text: String, listener: ((View) -> Unit)?) {
        button.text = text
        button.setOnClickListener {
            dismiss()
            listener?.invoke(it)
        }
    }
}
