package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.video.VideoEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reacts only to declined escalations. It logs at verbose level, then forwards the event's
 * correlation id to the controller tagged "declined".
 */
internal class EscalationDeclinedCollector(private val controller: ConversationControllerImpl) : FlowCollector<VideoEvent.EscalationDeclined> {
    override suspend fun emit(event: VideoEvent.EscalationDeclined) {
        controller.logToSdk(Logger.Level.VERBOSE, "EscalationDeclined", null)
        controller.notifyHungUp(event.correlationId, "declined")
    }
}
