package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import kotlinx.coroutines.coroutineScope

/**
 * Applies a fetched ongoing conversation on the UI scope, see restartConversation in
 * RestartConversationHandler.
 */
internal class ResumeConversationBlock(
    private val response: ApiResponse<OngoingConversation?>,
    private val controller: ConversationControllerImpl,
    private val isReconnecting: Boolean
) {
    suspend operator fun invoke() = coroutineScope {
        controller.restartConversation(this, response, isReconnecting)
    }
}
