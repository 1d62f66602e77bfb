/*
 * Shows or hides the primary view that carries the remote video feed, logging each call.
 */
package com.quavitro.conversation.sdk.feature.video

import androidx.core.view.isVisible
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk

/**
 * show/hide primary/remote video feed
 */
internal fun VideoActivity.showRemoteVideoView(show: Boolean) {
    QuaviTroSDK.uiSdkScope {
        logToSdk(Logger.Level.VERBOSE, "showRemoteVideoView $show")

        // When hidden, the view is set to GONE, so it takes no layout space while the remote
        // camera is off.
        binding.primaryVideoView.isVisible = show
    }
}
