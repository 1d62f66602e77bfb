/*
 * Shows the remote microphone icon for each event. Values must already be filtered to
 * DisableRemoteMic, because the cast throws on any other value.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.FlowCollector

internal class RemoteMicDisabledHandler(private val activity: VideoActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as VideoEvent.DisableRemoteMic).let {
            activity.showRemoteMicIcon(true)
        }
    }
}
