/*
 * Runs a long-lived ticker that advances each registered circle callback by 100 ms every 100 ms
 * until the total runs out.
 */
package com.tools.app

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

suspend fun circleCountDownJob() {
    flow {
        // 240 hours in milliseconds (864,000,000); only the tick count matters, since the emitted
        // value is ignored.
        val millisInFuture = 240 * 60 * 60 * 1000L
        for (i in millisInFuture downTo 0L step 100L) {
            emit(i)
            delay(100)
        }
    }.onEach {
        // Every registered callback is advanced by the tick interval
        for (callback in CountDownState.getCircleCallbacks()) {
            callback.tick(100L)
        }
    }.collect()
}
