// Stand-in for the pay SDK's app-store update callback: logs what the store answered.
package pay

import android.app.Activity
import android.content.Intent
import com.huawei.hms.jos.CheckUpdateCallBack
import payment.PayGlobals

class UpdateCallback(private val activity: Activity) : CheckUpdateCallBack {
    override fun onUpdateInfo(intent: Intent?) {
        PayGlobals.logger?.invoke("Pay: update info ${intent?.extras}")
    }
}
