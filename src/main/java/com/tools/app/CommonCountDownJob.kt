/*
 * Counts down from millisInFuture, passing each remaining value to onTick and then waiting
 * interval ms before the next one.
 */
package com.tools.app

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

suspend fun commonCountDownJob(millisInFuture: Long, interval: Long, onTick: (Long) -> Unit) {
    flow {
        // step throws unless interval is positive, and 0 is reached only on exact multiples: 1000
        // with 300 gives 1000, 700, 400, 100.
        for (i in millisInFuture downTo 0L step interval) {
            emit(i)
            delay(interval)
        }
    }.onEach {
        onTick(it)
    }.collect()
}
