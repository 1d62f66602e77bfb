package com.quavitro.conversation.sdk.feature.video

import android.graphics.Color
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.utility.setButtonState

/**
 * show an elephant button + camera_on when local video is open
 * show a firebrick button + camera_off when local video is closed
 */
internal fun VideoActivity.refreshCameraButton(isCameraAvailable: Boolean) {
    // All view updates run inside QuaviTroSDK.uiSdkScope, so keep any new binding access within
    // this block.
    QuaviTroSDK.uiSdkScope {
        logToSdk(Logger.Level.VERBOSE, "refreshCameraButton $isCameraAvailable")

        val drawableId =
            if (isCameraAvailable) R.drawable.quavitro_sdk_ic_camera_on else R.drawable.quavitro_sdk_ic_camera_off
        val backgroundTint = resources.getColor(
            if (isCameraAvailable) R.color.quavitro_elephant else R.color.quavitro_firebrick,
        )
        // Alpha 77 of 255 gives about 30% opaque white while the camera is on. Off uses full
        // white.
        val tint =
            if (isCameraAvailable) Color.argb(77, 255, 255, 255) else Color.WHITE

        binding.quavitroSdkCamera.setButtonState(drawableId, backgroundTint, tint)

        // if the local video is disabled, the flip camera button must be disabled too
        binding.switchCameraButton.isEnabled = isCameraAvailable
    }
}
