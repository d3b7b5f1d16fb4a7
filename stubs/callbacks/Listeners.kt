// Stand-in for the pay SDK's click listeners of its two screens.
package callbacks

import android.app.Activity
import android.view.View

/** Closes the subscription screen. */
class SubBackListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}

/** Cancelling needs a store subscription, which this stand-in never has: nothing to do. */
class CancelSubListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}

/** The web screen's back button: the same as the back key. */
class WebBackListener(private val activity: Activity) : View.OnClickListener {
    @Suppress("DEPRECATION")
    override fun onClick(v: View?) = activity.onBackPressed()
}
