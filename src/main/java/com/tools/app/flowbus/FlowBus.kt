package com.tools.app.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers

/**
 * An event name with the type of the values sent under it.
 */
class EventKey<T : Any>(val name: String)

/**
 * Sends and receives over FlowBusCore. A post without a value delivers Unit. Observers receive on
 * the main thread while their owner is at least STARTED.
 */
object FlowBus {
    fun <T : Any> post(key: EventKey<T>, value: T? = null, delayMillis: Long = 0L) {
        FlowBusCore.postEvent(key.name, value ?: Unit, delayMillis)
    }

    fun <T : Any> observe(owner: LifecycleOwner, key: EventKey<T>, isSticky: Boolean = false, onReceived: (T) -> Unit) {
        FlowBusCore.observeEvent(owner, key.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, isSticky, onReceived)
    }
}

fun <T : Any> observe(owner: LifecycleOwner, key: EventKey<T>, isSticky: Boolean = false, onReceived: (T) -> Unit) =
    FlowBus.observe(owner, key, isSticky, onReceived)

@JvmName("observeOn")
fun <T : Any> LifecycleOwner.observe(key: EventKey<T>, isSticky: Boolean = false, onReceived: (T) -> Unit) =
    FlowBus.observe(this, key, isSticky, onReceived)

fun <T : Any> post(key: EventKey<T>, value: T? = null) = FlowBus.post(key, value)

@JvmName("postKey")
fun <T : Any> EventKey<T>.post(value: T? = null) = FlowBus.post(this, value)

/**
 * Sends value under the name of the event's class; observers run on the main thread.
 */
fun postEventOnMain(event: Any, value: Any) {
    FlowBusCore.postEvent(event.javaClass.name, value, 0L)
}
