// Stand-in for the pay SDK's config completion: wakes whoever waits for the SKU pages.
package callbacks

import android.app.Activity
import pay.PayState

class Completion(private val activity: Activity) {
    operator fun invoke() {
        PayState.pendingPay?.resume("config")
        PayState.pendingPay = null
    }
}
