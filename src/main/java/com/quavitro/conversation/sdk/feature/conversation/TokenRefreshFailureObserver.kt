/*
 * Wires the shared EventBus through TokenRefreshFailureFlow to TokenRefreshFailureHandler, so each
 * token refresh failure posted there reaches the controller while observe is collecting.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.utility.EventBus

internal class TokenRefreshFailureObserver(
    private val conversationController: ConversationControllerImpl,
) {
    suspend fun observe() {
        val flow = TokenRefreshFailureFlow(
            EventBus.events
        )

        flow.collect(TokenRefreshFailureHandler(conversationController))
    }
}
