/*
 * Tears down a departed remote participant: it clears remote state and detaches the participant's
 * first subscribed video track from the view. It then notifies listeners and tracking that the
 * agent disconnected.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.tracking.TrackedEvent
import com.quavitro.conversation.sdk.feature.tracking.track
import com.quavitro.conversation.sdk.utility.sendEvent
import com.twilio.video.RemoteParticipant

internal fun VideoController.handleParticipantDisconnected(participant: RemoteParticipant) =
    QuaviTroSDK.uiSdkScope {
        clearRemoteParticipant()

        this@handleParticipantDisconnected.logToSdk(Logger.Level.VERBOSE, "removeRemoteParticipant")

        // Only the first video publication is detached, and any further ones are left alone.
        val remoteVideoTrackPublication =
            participant.remoteVideoTracks.firstOrNull()
        if (remoteVideoTrackPublication != null) {
            // Unsubscribed publications are skipped, so their remoteVideoTrack is never read.
            if (remoteVideoTrackPublication.isTrackSubscribed) {
                val remoteVideoTrack = remoteVideoTrackPublication.remoteVideoTrack
                if (remoteVideoTrack != null) {
                    removeParticipantVideo(this@handleParticipantDisconnected, remoteVideoTrack)
                }
            }
        }
        // The event and tracking call fire even when no video track was found or detached.
        sendEvent(VideoEvent.AgentDisconnected())
        track(TrackedEvent.Chatbox.Video.AgentDisconnected)
    }
