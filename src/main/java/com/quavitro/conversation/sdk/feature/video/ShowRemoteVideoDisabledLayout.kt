/*
 * Shows or hides the full-size empty layout that says the remote camera is off.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk

/**
 * show/hide explicative message that remote video is disabled
 */
internal fun VideoActivity.showRemoteVideoDisabledLayout(show: Boolean) {
    QuaviTroSDK.uiSdkScope {
        logToSdk(Logger.Level.VERBOSE, "showRemoteVideoDisabledLayout $show")

        // Only a shown layout gets the camera-disabled string, while hiding passes -1 instead of a
        // string resource id.
        showVideoEmptyLayout(
            show = show,
            smallEmptyLayout = false,
            emptyLayoutMessageId = if (show) R.string.quavitro_video_operator_camera_disabled else -1,
        )
    }
}
