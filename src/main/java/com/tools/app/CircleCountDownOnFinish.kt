package com.tools.app

import androidx.lifecycle.LifecycleOwner

class CircleCountDownOnFinish(private val owner: LifecycleOwner) : (Throwable?) -> Unit {
    /**
     * Runs on any completion, whether normal, cancelled or failed; the cause is ignored.
     */
    override fun invoke(cause: Throwable?) {
        // Drop the finished job's entry for this owner
        CountDownState.getJobMap().put(owner, null)
        CountDownState.getJobMap().remove(owner)
    }
}
