/*
 * Collects the shared EventBus, passing only declined escalation events to
 * EscalationDeclinedCollector. The observe call suspends until that flow completes.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.video.VideoEvent
import com.quavitro.conversation.sdk.utility.EventBus
import kotlinx.coroutines.flow.filterIsInstance

internal class EscalationDeclinedObserver(private val controller: ConversationControllerImpl) {
    suspend fun observe() {
        EventBus.events
            .filterIsInstance<VideoEvent.EscalationDeclined>()
            .collect(EscalationDeclinedCollector(controller))
    }
}
