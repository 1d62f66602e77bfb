/*
 * Switches the active camera and sets the local preview's mirroring to suit the camera that
 * becomes active.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import kotlinx.coroutines.CoroutineScope

internal fun VideoController.switchCamera(scope: CoroutineScope) {
    scope.logToSdk(Logger.Level.VERBOSE, "switchCamera", null)

    // Read before switching: leaving the back camera makes the front one active, so mirror becomes
    // true; leaving the front gives false, as does a null capturer.
    val mirror = cameraCapturer?.source == CameraCapturerCompat.Source.BACK_CAMERA
    cameraCapturer?.switchCamera()
    localTextureView?.mirror = mirror
}
