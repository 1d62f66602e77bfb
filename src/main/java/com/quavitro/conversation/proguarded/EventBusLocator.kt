package com.quavitro.conversation.proguarded

import com.quavitro.conversation.sdk.utility.EventBus

/**
 * Looks up a subscriber registered in the [EventBus] by its key.
 * Fails when no subscriber is registered under that key.
 */
object EventBusLocator {

    /**
     * A missing key throws NullPointerException, and a mismatched T fails with ClassCastException
     * where the result is used.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getRequired(key: String): T =
        EventBus.subscribers[key]!! as T
}
