/*
 * Feeds the event bus through StartConversationFlow into a StartConversationHandler bound to this
 * controller.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.utility.EventBus

/**
 * Runs a [StartConversationFlow] collected by [StartConversationHandler].
 */
internal suspend fun ConversationControllerImpl.collectStartConversation() {
    // Suspends until the calling coroutine is cancelled, and each call creates a fresh handler.
    StartConversationFlow(
        sharedFlow = EventBus.events,
    ).collect(StartConversationHandler(this))
}
