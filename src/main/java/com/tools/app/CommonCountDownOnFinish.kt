/*
 * Completion handler for a countdown job that reports how it ended, then clears the owner's entry
 * from the shared job map.
 */
package com.tools.app

import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CancellationException

class CommonCountDownOnFinish(private val onResult: (Boolean) -> Unit, private val owner: LifecycleOwner) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // True only when the job was cancelled; normal completion or another failure reports
        // false.
        onResult(cause is CancellationException)
        CountDownState.getJobMap().put(owner, null)
        CountDownState.getJobMap().remove(owner)
    }
}
