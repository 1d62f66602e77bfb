/*
 * Handles an agent disconnect by marking the call as hung up on the operator side, passing two UI
 * actions to QuaviTroSDK.uiSdkScope, and then finishing the activity.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK
import kotlinx.coroutines.flow.FlowCollector

internal class AgentDisconnectedHandler(
    private val activity: VideoActivity
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // This cast throws unless values arrive through AgentDisconnectedFilter.
        value as VideoEvent.AgentDisconnected
        activity.updateVideoState(operatorHungUp = true)
        QuaviTroSDK.uiSdkScope(ShowParticipantDisconnectedLayout(true, activity))
        QuaviTroSDK.uiSdkScope(ShowRemoteMicIcon(false, activity))
        // Runs last, after the state update and both UI actions have been handed off.
        activity.finish()
    }
}
