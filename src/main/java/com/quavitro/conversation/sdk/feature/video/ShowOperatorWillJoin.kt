/*
 * Shows or hides the operator will join message through showVideoEmptyLayout, logging each call.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk

/**
 * show/hide "operator will join" message
 */
internal fun VideoActivity.showOperatorWillJoin(show: Boolean) {
    QuaviTroSDK.uiSdkScope {
        logToSdk(Logger.Level.VERBOSE, "showOperatorWillJoin $show")

        // smallEmptyLayout follows show, so a shown message uses the small layout, and the same
        // message id is passed in both cases.
        showVideoEmptyLayout(
            show = show,
            smallEmptyLayout = show,
            emptyLayoutMessageId = R.string.quavitro_conversation_video_operator_will_join,
        )
    }
}
