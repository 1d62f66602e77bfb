/*
 * Retires the controller's local video track by unpublishing it from the room's local participant
 * when both exist, releasing it and then setting the field to null.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.removeLocalVideoTrack(controller: VideoController) {
    logToSdk(Logger.Level.VERBOSE, "removeLocalVideoTrack")

    controller.localVideoTrack?.let {
        controller.room?.localParticipant?.unpublishTrack(it)
    }
    controller.localVideoTrack?.release()
    controller.localVideoTrack = null
}
