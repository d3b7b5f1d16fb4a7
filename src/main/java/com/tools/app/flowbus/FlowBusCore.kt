/*
 * Routes named events between publishers and observers through one shared flow per name and
 * stickiness. postEvent pushes each value, after a delay, into both the plain and the sticky flow
 * of a name. Observers fetch the matching flow through getEventFlow, which creates it on first
 * use, and pass each value to a callback. Lifecycle-bound observers collect only while the owner
 * is at least minState. The consuming variant overwrites the handled value with a private marker
 * that every lifecycle-bound observer ignores.
 */
package com.tools.app.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.tools.app.utils.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

object FlowBusCore {
    // Marker value: observers skip it; consuming observers emit it after handling an event
    private val nullValue = Any()
    /**
     * Delayed posts run here, on the main dispatcher, independent of any observer's lifecycle.
     */
    private val scope = MainScope()
    private val events = HashMap<String, MutableSharedFlow<Any>>()
    private val stickyEvents = HashMap<String, MutableSharedFlow<Any>>()

    /**
     * Exceptions thrown by the callback, including a failed cast where it uses the value, are
     * logged and not rethrown, so one bad handler does not end collection.
     */
    private fun <T> invokeReceived(value: Any, onReceived: (T) -> Unit) {
        try {
            onReceived(value as T)
        } catch (e: Exception) {
            Logger.error("FlowBusCore", e)
        }
    }
    /**
     * Sticky flows replay the last value to new collectors; the one-slot extra buffer with
     * DROP_OLDEST keeps emit from suspending, so a slow collector loses older values rather than
     * blocking posts.
     */
    fun getEventFlow(eventName: String, isSticky: Boolean): MutableSharedFlow<Any> {
        var eventFlow = if (isSticky) stickyEvents[eventName] else events[eventName]
        if (eventFlow == null) {
            eventFlow = MutableSharedFlow(
                replay = if (isSticky) 1 else 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
            if (isSticky) stickyEvents[eventName] = eventFlow else events[eventName] = eventFlow
        }
        return eventFlow
    }

    fun <T : Any> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit,
    ) {
        Logger.debug("FlowBusCore", "observe Event:$eventName")
        lifecycleOwner.lifecycleScope.launch {
            // Collection is suspended while the owner is below minState and resumes once it
            // reaches that state again.
            lifecycleOwner.lifecycle.whenStateAtLeast(minState) {
                getEventFlow(eventName, isSticky).collectLatest {
                    if (it != nullValue) {
                        // The callback runs on the given dispatcher in a child of the
                        // lifecycle-bound block, so it stops with the owner's scope.
                        launch(dispatcher) { invokeReceived(it, onReceived) }
                    }
                }
            }
        }
    }

    fun <T : Any> observeEventConsumed(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit,
    ) {
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.whenStateAtLeast(minState) {
                val flow = getEventFlow(eventName, isSticky)
                flow.collectLatest {
                    if (it != nullValue) {
                        launch(dispatcher) { invokeReceived(it, onReceived) }
                        // Replace the handled event so it is not delivered again
                        flow.emit(nullValue)
                    }
                }
            }
        }
    }

    /**
     * Suspends the caller for as long as collection runs; the callback runs in the caller's
     * context with no lifecycle gating.
     */
    suspend fun <T : Any> observeWithoutLifecycle(
        eventName: String,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ) {
        val receiver = EventCollector(onReceived)
        getEventFlow(eventName, isSticky).collect(receiver)
    }

    fun postEvent(eventName: String, value: Any?, timeMillis: Long) {
        Logger.debug("FlowBusCore", "post Event:$eventName , value = $value")
        listOf(getEventFlow(eventName, false), getEventFlow(eventName, true)).forEach { flow ->
            scope.launch {
                delay(timeMillis)
                // A null value becomes a fresh Any(), which differs from the marker and so still
                // reaches observers.
                flow.emit(value ?: Any())
            }
        }
    }

    private class EventCollector<T : Any>(
        private val onReceived: (T) -> Unit
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            invokeReceived(value, onReceived)
        }
    }

}
