// Stand-in for the pay SDK's state: the pending purchase waiter, the page flag and the update check.
package pay

import callback.PayResumer

object PayState {
    var pendingPay: PayResumer? = null
    var pageFlag: Boolean? = null
    private var updateChecked = false

    /** True once per process, so the app-store update check runs at most once. */
    fun shouldCheckUpdate(): Boolean {
        if (updateChecked) return false
        updateChecked = true
        return true
    }
}
