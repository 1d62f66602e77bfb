/*
 * Restyles the microphone button for the mic's on or off state by choosing an icon, a background
 * colour and an icon tint, then applying all three through setButtonState inside
 * QuaviTroSDK.uiSdkScope.
 */
package com.quavitro.conversation.sdk.feature.video

import android.graphics.Color
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.utility.setButtonState

/**
 * show an elephant button + micro_on when microphone is open
 * show a firebrick button + micro_off when microphone is closed
 */
internal fun VideoActivity.refreshMicButton(isMicAvailable: Boolean) {
    QuaviTroSDK.uiSdkScope {
        logToSdk(Logger.Level.VERBOSE, "refreshMicButton $isMicAvailable")

        // Example: isMicAvailable = false gives micro_off, the firebrick background and a plain
        // white tint.
        val drawableId =
            if (isMicAvailable) R.drawable.quavitro_sdk_ic_micro_on else R.drawable.quavitro_sdk_ic_micro_off

        // getColor turns the colour resource id into a resolved ARGB int.
        val backgroundTint = resources.getColor(
            if (isMicAvailable) {
                R.color.quavitro_elephant
            } else {
                R.color.quavitro_firebrick
            },
        )
        val color =
            if (isMicAvailable) {
                // An alpha of 77 out of 255 makes this a translucent white tint while the mic is
                // on.
                Color.argb(77, 255, 255, 255)
            } else {
                Color.WHITE
            }

        binding.quavitroSdkMic.setButtonState(drawableId, backgroundTint, color)
    }
}
