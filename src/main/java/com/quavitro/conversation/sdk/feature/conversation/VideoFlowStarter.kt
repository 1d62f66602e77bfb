/*
 * Requests video conversation credentials for a requirement and message, then handles the response
 * in a block passed to QuaviTroSDK.uiSdkScope.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import com.quavitro.conversation.sdk.feature.video.VideoEvent
import com.quavitro.conversation.sdk.utility.sendEvent

internal class VideoFlowStarter(
    private val controller: ConversationControllerImpl,
    private val requirement: String,
    private val message: String,
) {
    suspend fun start() {
        val response = controller.graphQLApi.getVideoConversationCredentials(requirement, message)
        QuaviTroSDK.uiSdkScope {
            // A successful response hands its credentials to notifyPickUp. Any other response
            // posts a VideoEvent.ConversationCreationError through sendEvent.
            when (response) {
                is ApiResponse.Success -> controller.notifyPickUp(response.value)
                else -> sendEvent(VideoEvent.ConversationCreationError())
            }
        }
    }
}
