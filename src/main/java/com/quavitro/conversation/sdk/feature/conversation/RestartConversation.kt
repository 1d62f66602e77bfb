package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK

/**
 * Fetches the ongoing conversation from the server and applies it; QuaviTroSDK calls this at
 * activation.
 */
internal suspend fun ConversationControllerImpl.updateOngoingConversation(restart: Boolean) {
    // The ongoing conversation is fetched first, so the UI block receives a ready response.
    val response = graphQLApi.getOngoingConversation()
    QuaviTroSDK.uiSdkScope { ResumeConversationBlock(response, this@updateOngoingConversation, restart)() }
}
