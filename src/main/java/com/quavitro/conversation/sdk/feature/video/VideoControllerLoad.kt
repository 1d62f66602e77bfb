/*
 * Binds a pair of texture views to the call and applies the caller's settings. With an existing
 * room, it moves sinks from the old views to the new ones, recreates a released local track and
 * refreshes remote state. Without a room, it creates local tracks and connects. Both paths then
 * show the local preview, apply the camera and mic flags, and record the camera source.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.twilio.video.VideoTextureView

internal fun VideoController.load(
    localTextureView: VideoTextureView,
    remoteTextureView: VideoTextureView,
    settings: VideoSettings
) = QuaviTroSDK.uiSdkScope {
    logToSdk(Logger.Level.VERBOSE, "load")

    // Room exists => no need to create the tracks & connect
    if (room != null) {
        logToSdk(Logger.Level.VERBOSE, "load: room exists")

        // Remove sinks from previous views
        this@load.localTextureView?.run { localVideoTrack?.removeSink(this) }
        this@load.remoteTextureView?.run { remoteVideoTrack?.removeSink(this) }

        // Recreate video track if it was released
        if (localVideoTrack == null) createLocalVideoTrack()

        // Put sinks on new views
        this@load.localTextureView = localTextureView
        this@load.remoteTextureView = remoteTextureView
        // Remote audio and camera state is reloaded only when the room already has participants.
        if (room?.remoteParticipants?.isNotEmpty() == true) {
            reloadRemoteAudioState()
            reloadRemoteCameraState()
        }
    } else {
        logToSdk(Logger.Level.VERBOSE, "load: room does not exist")

        // Create video & audio sources
        this@load.localTextureView = localTextureView
        this@load.remoteTextureView = remoteTextureView
        createLocalVideoTrack()
        createLocalAudioTrack()

        connectToRoom()
    }

    // Called after the views are assigned on both paths, so addLocalVideo reads the new local
    // view.
    addLocalVideo()
    enableCamera(settings.cameraEnabled)
    enableMic(settings.micEnabled)

    cameraSource = settings.cameraSource
}
