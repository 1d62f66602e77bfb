package com.quavitro.conversation.sdk.feature.video

import android.view.View
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import kotlinx.coroutines.CoroutineScope

/**
 * messageResId must be a string resource id, or -1 to leave the text unchanged.
 */
internal fun showVideoEmptyLayout(
    scope: CoroutineScope,
    visible: Boolean,
    showProgress: Boolean,
    activity: VideoActivity,
    messageResId: Int
) {
    logToSdk(scope, Logger.Level.VERBOSE, "showVideoEmptyLayout $visible $showProgress", null)
    activity.getBinding().quavitroSdkVideoEmptyLayout.visibility = if (visible) View.VISIBLE else View.GONE
    // Progress visibility does not depend on visible; each flag is applied exactly as passed.
    activity.getBinding().quavitroSdkVideoEmptyProgress.visibility = if (showProgress) View.VISIBLE else View.GONE
    // -1 means: keep the current message
    if (messageResId != -1) {
        activity.getBinding().emptyText.setText(messageResId)
    }
}
