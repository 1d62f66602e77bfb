/*
 * Mutes or unmutes the local microphone track, or does nothing without a track.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK

internal fun VideoController.enableMic(enabled: Boolean) = QuaviTroSDK.uiSdkScope {
    localAudioTrack?.enable(enabled)
}
