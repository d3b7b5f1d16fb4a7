// Stand-in for the pay SDK's progress dialog: a plain platform ProgressDialog.
package pay

import android.app.ProgressDialog
import android.content.Context

@Suppress("DEPRECATION")
class PayProgressDialog(context: Context) : ProgressDialog(context)
