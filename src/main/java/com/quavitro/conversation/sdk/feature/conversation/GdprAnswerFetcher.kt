/*
 * Sends the user's GDPR consent choice through the GraphQL API, then handles the response inside
 * QuaviTroSDK.uiSdkScope.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK

internal suspend fun ConversationControllerImpl.fetchGdprAnswer(accepted: Boolean) {
    val response = graphQLApi.sendGDPRConsent(accepted)
    QuaviTroSDK.uiSdkScope { handleGdprAnswerResult(this, response, accepted) }
}
