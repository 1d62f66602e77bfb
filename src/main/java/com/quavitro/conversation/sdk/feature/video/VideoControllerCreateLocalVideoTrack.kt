/*
 * Creates an enabled local video track from cameraCapturer's videoCapturer and stores it for
 * previews and enableCamera.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.twilio.video.LocalVideoTrack

internal fun VideoController.createLocalVideoTrack() = QuaviTroSDK.uiSdkScope {
    logToSdk(Logger.Level.VERBOSE, "createLocalVideoTrack")
    // Without a capturer, no track is created.
    cameraCapturer?.run {
        localVideoTrack = LocalVideoTrack.create(service, true, videoCapturer)
    }
}
