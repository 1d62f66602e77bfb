/*
 * Closes the satisfaction flow after a fixed pause: it suspends for five seconds, resets the flow
 * step to UNDEFINED, then sends a DismissChatboxEvent through the given scope.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.satisfaction.SatisfactionFlowStep
import com.quavitro.conversation.sdk.utility.sendEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun ConversationControllerImpl.handleSatisfactionFlowUpdate(scope: CoroutineScope) {
    delay(5000L)
    satisfactionController.flowStep = SatisfactionFlowStep.UNDEFINED
    scope.sendEvent(ChatboxActivity.DismissChatboxEvent())
}
