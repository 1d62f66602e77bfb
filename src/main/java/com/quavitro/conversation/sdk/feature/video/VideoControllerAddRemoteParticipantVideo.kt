/*
 * Feeds a remote participant's video track, unmirrored, into the remote texture view.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.twilio.video.RemoteVideoTrack

internal fun VideoController.addRemoteParticipantVideo(videoTrack: RemoteVideoTrack) =
    QuaviTroSDK.uiSdkScope {
        logToSdk(Logger.Level.VERBOSE, "addRemoteParticipantVideo")
        remoteTextureView?.run {
            setMirror(false)
            // Stored only when a remote view is set, and load later removes the sink through this
            // field.
            remoteVideoTrack = videoTrack
            remoteVideoTrack?.addSink(this)
        }
    }
