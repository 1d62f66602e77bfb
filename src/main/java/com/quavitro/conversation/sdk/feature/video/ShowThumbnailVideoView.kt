/*
 * Shows or hides the thumbnail area for the local camera feed, logging each call.
 */
package com.quavitro.conversation.sdk.feature.video

import androidx.core.view.isVisible
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk

/**
 * show/hide thumbnail/local video feed
 */
internal fun VideoActivity.showThumbnailVideoView(show: Boolean) {
    QuaviTroSDK.uiSdkScope {
        logToSdk(Logger.Level.VERBOSE, "showThumbnailVideoView $show")

        // Visibility is set on thumbnailVideoRoot rather than on a video view directly, and false
        // maps to GONE.
        binding.thumbnailVideoRoot.isVisible = show
    }
}
