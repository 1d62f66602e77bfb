/*
 * Shows the local preview by mirroring the local texture view and feeding it the local video
 * track.
 */
package com.quavitro.conversation.sdk.feature.video

import android.view.View
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk

internal fun VideoController.addLocalVideo() = QuaviTroSDK.uiSdkScope {
    logToSdk(Logger.Level.VERBOSE, "addLocalVideo")
    localTextureView?.run {
        setMirror(true)
        localVideoTrack?.addSink(this)
        // The view becomes visible even when no local track exists yet.
        visibility = View.VISIBLE
    }
}
