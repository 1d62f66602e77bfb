/*
 * Listens to the shared EventBus stream and turns each video call event into view changes on
 * VideoActivity by calling the show and refresh helpers. Remote camera events update three views
 * together, and local camera events pair the thumbnail with the camera button. Conversation
 * creation and call end leave the views untouched.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.utility.EventBus

internal suspend fun VideoActivity.collectVideoEvents() {
    // collect handles events one at a time and suspends the caller for as long as the flow keeps
    // emitting.
    EventBus.events
        .collect {
            when (it) {
                is VideoEvent.VisitorConnected -> showOperatorWillJoin(show = true)
                is VideoEvent.AgentConnected -> showOperatorWillJoin(show = false)
                is VideoEvent.AgentDisconnected -> showParticipantDisconnectedLayout(show = true)
                is VideoEvent.EnableRemoteCamera -> {
                    // The disabled message and the remote feed are always set opposite each other,
                    // and the remote mic icon shows only while the remote camera is off.
                    showRemoteVideoDisabledLayout(show = false)
                    showRemoteVideoView(show = true)
                    showRemoteMicIcon(show = false)
                }
                is VideoEvent.DisableRemoteCamera -> {
                    showRemoteVideoDisabledLayout(show = true)
                    showRemoteVideoView(show = false)
                    showRemoteMicIcon(show = true)
                }
                is VideoEvent.EnableCamera -> {
                    showThumbnailVideoView(show = true)
                    refreshCameraButton(isCameraAvailable = true)
                }
                is VideoEvent.DisableCamera -> {
                    showThumbnailVideoView(show = false)
                    refreshCameraButton(isCameraAvailable = false)
                }
                is VideoEvent.EnableMic -> refreshMicButton(isMicAvailable = true)
                is VideoEvent.DisableMic -> refreshMicButton(isMicAvailable = false)

                is VideoEvent.ConversationCreated,
                is VideoEvent.CallEnded -> {
                    // Intentionally ignored
                }
            }
        }
}
