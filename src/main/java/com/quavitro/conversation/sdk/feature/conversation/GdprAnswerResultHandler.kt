/*
 * Turns the reply to a GDPR consent request into stored state and UI updates. An error goes to
 * every chatbox view callback through onLoadError, and nothing is stored. Any other reply saves
 * the choice in preferences. Only an acceptance then logs, resets the conversation from history
 * and pushes the new input state to the callbacks.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.chatbox.ChatboxViewCallback
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import kotlinx.coroutines.CoroutineScope

private fun ConversationControllerImpl.notifyChatboxError(
    response: ApiResponse.Error,
    chatboxListener: ChatboxViewCallback
) {
    chatboxListener.onLoadError(response.error)
}

private fun ConversationControllerImpl.notifyChatboxSuccess(chatboxListener: ChatboxViewCallback) {
    chatboxListener.updateInputState(isGdprSatisfied, satisfactionController.isAcceptingInput)
}

internal suspend fun ConversationControllerImpl.handleGdprAnswerResult(
    scope: CoroutineScope,
    response: ApiResponse<*>,
    accepted: Boolean
) {
    if (response is ApiResponse.Error) {
        notifyFragment { notifyChatboxError(response, it) }
        return
    }
    // The choice is stored only after a non-error reply, so a failed request leaves any earlier
    // consent value in place.
    PreferencesAccessor.putValue(PreferenceItem.GDPR_CONSENT.key, accepted, false)
    if (!accepted) {
        return
    }
    scope.logToSdk(Logger.Level.VERBOSE, "handleGDPRAnswer: GDPR accepted", null)
    resetConversationFromHistory(controllerWasSaved = true)
    notifyFragment { notifyChatboxSuccess(it) }
}
