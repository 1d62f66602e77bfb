package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.utility.EventBus
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Suspends until the flow completes or the calling coroutine is cancelled, so launch it in a scope
 * bound to this activity.
 */
internal suspend fun VideoActivity.collectVideoEvents() {
    EventBus.events
        .filterIsInstance<VideoEvent>()
        .collect {
            when (it) {
                is VideoEvent.OperatorTokenCreated -> showOperatorWillJoin(show = true)
                is VideoEvent.OperatorConnected -> showOperatorWillJoin(show = false)
                is VideoEvent.OperatorDisconnected -> showParticipantDisconnectedLayout(show = true)
                is VideoEvent.OperatorVideoAvailable -> {
                    // Remote video and its disabled layout are always set to opposite states. The
                    // remote mic icon shows only while remote video is off.
                    showRemoteVideoDisabledLayout(show = false)
                    showRemoteVideoView(show = true)
                    showRemoteMicIcon(show = false)
                }
                is VideoEvent.OperatorVideoUnavailable -> {
                    showRemoteVideoDisabledLayout(show = true)
                    showRemoteVideoView(show = false)
                    showRemoteMicIcon(show = true)
                }
                is VideoEvent.MobileVideoAvailable -> {
                    // Thumbnail visibility and camera button state always change together.
                    showThumbnailVideoView(show = true)
                    refreshCameraButton(isCameraAvailable = true)
                }
                is VideoEvent.MobileVideoUnavailable -> {
                    showThumbnailVideoView(show = false)
                    refreshCameraButton(isCameraAvailable = false)
                }
                is VideoEvent.MobileMicAvailable -> refreshMicButton(isMicAvailable = true)
                is VideoEvent.MobileMicUnavailable -> refreshMicButton(isMicAvailable = false)

                is VideoEvent.VideoTokenCreated,
                is VideoEvent.EndCall -> {
                    // Intentionally ignored
                }
            }
        }
}
