/*
 * Toggles the visibility of the remote microphone icon, logging each call at verbose level.
 */
package com.quavitro.conversation.sdk.feature.video

import androidx.core.view.isVisible
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk

/**
 * show/hide remote microphone icon
 */
internal fun VideoActivity.showRemoteMicIcon(show: Boolean) {
    QuaviTroSDK.uiSdkScope {
        logToSdk(Logger.Level.VERBOSE, "showRemoteMicIcon $show")

        // isVisible = false sets GONE, not INVISIBLE.
        binding.remoteMicButton.isVisible = show
    }
}
