/*
 * Handles each SubscribeVideoTrack event by handing QuaviTroSDK.uiSdkScope a block that calls
 * activity.showRemoteVideoView(true); the event carries nothing else that is used.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeVideoTrackHandler(
    private val activity: VideoActivity
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // This cast throws ClassCastException unless values arrive through SubscribeVideoTrackFilter.
        value as VideoEvent.SubscribeVideoTrack
        QuaviTroSDK.uiSdkScope(ShowRemoteVideoView(true, activity))
    }
}
