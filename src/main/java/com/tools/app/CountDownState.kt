package com.tools.app

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/**
 * Shared state of the count-down helpers: the callbacks advanced by circleCountDownJob and the
 * running job of each lifecycle owner.
 */
object CountDownState {
    interface CircleCallback {
        fun tick(millis: Long)
    }

    private val circleCallbacks = mutableListOf<CircleCallback>()
    private val jobMap = HashMap<LifecycleOwner, Job?>()

    fun getCircleCallbacks(): List<CircleCallback> = circleCallbacks

    fun getJobMap(): MutableMap<LifecycleOwner, Job?> = jobMap
}
