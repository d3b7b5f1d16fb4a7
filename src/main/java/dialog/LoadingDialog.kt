package dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tools.app.R
import com.tools.app.base.CommonDialog

/**
 * A spinner with an optional hint below it. An outside tap does not close it; back does.
 */
class LoadingDialog(context: Context) : CommonDialog(context) {
    private val root: View = LayoutInflater.from(this.context).inflate(R.layout.dialog_loading, null)
    private val messageView: TextView = root.findViewById(R.id.message)

    init {
        setContentView(root)
        setCanceledOnTouchOutside(false)
    }

    /**
     * A null or empty hint hides the text line.
     */
    fun setMessage(message: String?): LoadingDialog {
        messageView.text = message
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }
}
