/*
 * Queries whether the satisfaction survey is enabled and passes the answer to the satisfaction
 * controller on the UI SDK scope.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse

internal class CheckSatisfactionStatusCoroutine(
    private val controller: ConversationControllerImpl
) {
    suspend fun run() {
        val response = ConversationControllerImpl.graphQLApi(controller).isSatisfactionEnabled()
        QuaviTroSDK.uiSdkScope {
            // Unlike the file upload check, any non-Success response turns the survey off.
            ConversationControllerImpl.satisfactionController(controller).setSurveyEnabled(
                when (response) {
                    is ApiResponse.Success -> response.value
                    else -> false
                }
            )
        }
    }
}
