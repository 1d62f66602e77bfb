/*
 * Reacts to a disable-remote-camera event by hiding the remote video view and showing the disabled
 * placeholder layout in its place.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.FlowCollector

internal class DisableRemoteCameraHandler(private val activity: VideoActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any other value type throws ClassCastException here, so input should come through
        // DisableRemoteCameraFlow, which guarantees the type.
        value as VideoEvent.DisableRemoteCamera

        activity.showRemoteVideoView(false)
        activity.showRemoteVideoDisabledLayout(true)
    }
}
