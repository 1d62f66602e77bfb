package com.quavitro.conversation.sdk.feature.video

import android.view.View
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk

/**
 * emptyLayoutMessageId must be a string resource id, or -1 to leave the text unchanged.
 */
internal fun VideoActivity.showVideoEmptyLayout(
    show: Boolean,
    smallEmptyLayout: Boolean,
    emptyLayoutMessageId: Int
) {
    logToSdk(Logger.Level.VERBOSE, "showVideoEmptyLayout $show $smallEmptyLayout", null)
    binding.emptyLayout.visibility = if (show) View.VISIBLE else View.GONE
    // Progress visibility does not depend on show; each flag is applied exactly as passed.
    binding.emptyProgress.visibility = if (smallEmptyLayout) View.VISIBLE else View.GONE
    // -1 means: keep the current message
    if (emptyLayoutMessageId != -1) {
        binding.emptyText.setText(emptyLayoutMessageId)
    }
}
