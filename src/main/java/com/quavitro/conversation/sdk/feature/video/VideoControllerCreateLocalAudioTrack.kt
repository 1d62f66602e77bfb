/*
 * Creates the local microphone track on the controller's service context, enabled from the start,
 * and stores it for enableMic to toggle.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.twilio.video.LocalAudioTrack

internal fun VideoController.createLocalAudioTrack() = QuaviTroSDK.uiSdkScope {
    logToSdk(Logger.Level.VERBOSE, "createLocalAudioTrack")
    localAudioTrack = LocalAudioTrack.create(service, true)
}
