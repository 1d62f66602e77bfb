/*
 * Helpers over EventBus. sendEvent logs, then emits through QuaviTroSDK.eventBusScope. on launches
 * a collector for one event type and files its job under the caller's class name. unsubscribe
 * cancels every job filed under that name.
 */
package com.quavitro.conversation.sdk.utility

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

internal fun Any.sendEvent(event: Any) {
    logToSdk(this, Logger.Level.VERBOSE, "Sending event $event from ${javaClass.simpleName}", null)

    QuaviTroSDK.eventBusScope {
        EventBus.emit(event)
    }
}

/** The sender passed first, as `sendEvent(this, event)`. */
@JvmName("sendEventFrom")
internal fun sendEvent(sender: Any, event: Any) = sender.sendEvent(event)

/** The subscriber passed first, as `unsubscribe(this)`. */
@JvmName("unsubscribeFrom")
internal fun unsubscribe(subscriber: Any) = subscriber.unsubscribe()

internal fun Any.unsubscribe() {
    // The key is the class name, not the instance, so unsubscribing through one instance also
    // cancels collectors started by other instances of the same class.
    val key = javaClass.name
    EventBus.subscribers[key]?.forEach { it.cancel() }
    EventBus.subscribers[key]?.clear()
    EventBus.subscribers.remove(key)
}

/**
 * Get Event instances of type [T] from Event Bus
 */
internal inline fun <reified T> Any.on(crossinline onEvent: (T) -> Unit) {
    // Each call adds another collector, so two calls for one type run onEvent twice per event.
    // Only events emitted after collection starts arrive.
    val job = EventBus.scope.launch {
        EventBus.events.filterIsInstance<T>().collect { event ->
            onEvent(event)
        }
    }
    EventBus.subscribers.getOrPut(javaClass.name) { mutableListOf() }.add(job)
}
