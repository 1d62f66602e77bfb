/*
 * Handles each token refresh failure in a fixed order: the controller's refresh state is cleared
 * first, then the failure is wrapped in TokenRefreshFailureAction and passed to notifyFragment.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.authentication.AuthTokenPeriodicRefresher.TokenRefreshFailure
import kotlinx.coroutines.flow.FlowCollector

internal class TokenRefreshFailureHandler(
    private val conversationController: ConversationControllerImpl
) : FlowCollector<TokenRefreshFailure> {

    override suspend fun emit(value: TokenRefreshFailure) {
        conversationController.clearRefreshState()
        conversationController.notifyFragment(TokenRefreshFailureAction(value))
    }
}
