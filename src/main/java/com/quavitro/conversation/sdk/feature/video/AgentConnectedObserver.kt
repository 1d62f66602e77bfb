/*
 * Feeds the shared EventBus stream through AgentConnectedFlow into AgentConnectedHandler, keeping
 * the caller suspended while collection runs.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.utility.EventBus
import kotlinx.coroutines.CoroutineScope

internal class AgentConnectedObserver(private val activity: VideoActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        AgentConnectedFlow(EventBus.events)
            .collect(AgentConnectedHandler(activity))
    }

}
