/*
 * Shows the remote video view and hides its disabled layout for each event it receives. Values
 * must already be filtered to EnableRemoteCamera, because the cast throws on any other value.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.FlowCollector

internal class RemoteCameraHandler(private val activity: VideoActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as VideoEvent.EnableRemoteCamera).let {
            activity.showRemoteVideoView(true)
            activity.showRemoteVideoDisabledLayout(false)
        }
    }
}
