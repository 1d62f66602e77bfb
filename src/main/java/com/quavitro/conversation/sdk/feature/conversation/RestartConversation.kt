package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK

internal suspend fun ConversationControllerImpl.restartConversation(restart: Boolean) {
    // The ongoing conversation is fetched first, so the UI block receives a ready response.
    val response = graphQLApi.getOngoingConversation()
    QuaviTroSDK.uiSdkScope { ResumeConversationBlock(response, this@restartConversation, restart)() }
}
