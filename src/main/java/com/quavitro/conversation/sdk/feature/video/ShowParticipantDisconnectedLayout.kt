/*
 * Shows or hides the empty layout used after the agent disconnects, logging each call.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk

/**
 * show/hide participant disconnected message layout
 */
internal fun VideoActivity.showParticipantDisconnectedLayout(show: Boolean) {
    QuaviTroSDK.uiSdkScope {
        logToSdk(Logger.Level.VERBOSE, "showParticipantDisconnectedLayout $show")

        // This always uses the full-size layout and reuses the camera-disabled string, the same
        // message that showRemoteVideoDisabledLayout passes when it shows.
        showVideoEmptyLayout(
            show = show,
            smallEmptyLayout = false,
            emptyLayoutMessageId = R.string.quavitro_video_operator_camera_disabled,
        )
    }
}
