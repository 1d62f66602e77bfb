/*
 * Detaches the controller's remote texture view from the given remote video track; when no view is
 * set, only the log line runs.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.twilio.video.RemoteVideoTrack
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.removeParticipantVideo(
    controller: VideoController,
    track: RemoteVideoTrack
) {
    logToSdk(Logger.Level.VERBOSE, "removeParticipantVideo")

    controller.remoteTextureView?.let {
        track.removeSink(it)
    }
}
