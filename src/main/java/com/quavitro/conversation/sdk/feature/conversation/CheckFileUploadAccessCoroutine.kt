/*
 * Asks the GraphQL API for the chatbox template and stores the answer as the controller's file
 * upload flag on the UI SDK scope. It then logs that flag at verbose level through the given
 * scope.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import kotlinx.coroutines.CoroutineScope

internal class CheckFileUploadAccessCoroutine(
    private val controller: ConversationControllerImpl
) {
    suspend fun run(scope: CoroutineScope) {
        val response = ConversationControllerImpl.graphQLApi(controller).getChatboxTemplate()

        QuaviTroSDK.uiSdkScope {
            // Any response other than Success leaves uploads enabled, so a failed check does not
            // block them.
            controller.isFileUploadEnabled =
                when (response) {
                    is ApiResponse.Success -> response.value
                    else -> true
                }
        }
        scope.logToSdk(
            Logger.Level.VERBOSE,
            "File upload ${if (controller.isFileUploadEnabled) "en" else "dis"}abled",
            null
        )
    }
}
