/*
 * Reacts to each remove-local-track event by running removeLocalVideoTrack for its controller
 * through QuaviTroSDK.uiSdkScope.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK
import kotlinx.coroutines.flow.FlowCollector

internal class RemoveLocalTrackHandler<T>(private val controller: VideoController) : FlowCollector<Any> {
    override suspend fun emit(event: Any) {
        // The cast throws ClassCastException for any other event type, so this handler expects
        // input that is already filtered.
        event as VideoEvent.RemoveLocalTrack

        QuaviTroSDK.uiSdkScope {
            removeLocalVideoTrack(controller)
        }
    }
}
