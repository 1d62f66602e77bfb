/*
 * Turns the local camera track on or off, or does nothing without a track.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK

internal fun VideoController.enableCamera(enabled: Boolean) = QuaviTroSDK.uiSdkScope {
    localVideoTrack?.enable(enabled)
}
