/*
 * Applies an agent-connected event to the video screen by marking the operator as joined and
 * hiding the participant-disconnected and operator-will-join layouts.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.FlowCollector

internal class AgentConnectedHandler(private val activity: VideoActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // This cast throws ClassCastException for any other value, so the handler must only
        // receive values that have passed through AgentConnectedFlow.
        value as VideoEvent.AgentConnected

        activity.updateVideoState(operatorJoined = true)
        activity.showParticipantDisconnectedLayout(false)
        activity.showOperatorWillJoin(false)
    }
}
