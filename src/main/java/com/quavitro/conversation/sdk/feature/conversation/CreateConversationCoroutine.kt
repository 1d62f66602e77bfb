/*
 * Creates a conversation for the given identifier and channel through the GraphQL API. A usable
 * identifier goes to the controller's onConversationCreated on the UI SDK scope, and failures
 * reach the chatbox callbacks as errors.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse

internal class CreateConversationCoroutine(
    private val controller: ConversationControllerImpl,
    private val conversationId: String,
    private val channel: ConversationChannel,
    private val exception: QuaviTroSDK.Error.InvalidConversationException
) {
    /**
     * Every failure ends in onError on the chatbox callbacks. Only a non-blank identifier
     * reaches onConversationCreated.
     */
    suspend fun run() {
        val response = ConversationControllerImpl.graphQLApi(controller).createConversation(conversationId, channel)

        when (response) {
            is ApiResponse.Success -> {
                // A Success carrying a blank identifier counts as a failure and is reported with
                // the supplied exception.
                if (response.value.isBlank()) {
                    ConversationControllerImpl.notifyChatboxCallbacks(controller) {
                        it.onError(exception)
                    }
                } else {
                    QuaviTroSDK.uiSdkScope {
                        ConversationControllerImpl.onConversationCreated(controller, channel, response.value)
                    }
                }
            }
            is ApiResponse.Error -> ConversationControllerImpl.notifyChatboxCallbacks(controller) {
                // An API error is forwarded as its own error object rather than the supplied
                // exception.
                it.onError(response.error)
            }
            else -> ConversationControllerImpl.notifyChatboxCallbacks(controller) {
                // Any other response kind also falls back to the supplied exception.
                it.onError(exception)
            }
        }
    }
}
