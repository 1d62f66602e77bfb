/*
 * Feeds the event bus through CallEndedFlow into a CallEndedHandler bound to this controller.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.utility.EventBus

/**
 * Runs a [CallEndedFlow] collected by [CallEndedHandler].
 */
internal suspend fun ConversationControllerImpl.collectCallEnded() {
    // Suspends until cancelled, because collecting a shared flow never completes.
    CallEndedFlow(
        sharedFlow = EventBus.events,
    ).collect(CallEndedHandler(this))
}
