/*
 * Listens on the shared EventBus and, for each SwitchCamera event, calls the controller's
 * switchCamera inside QuaviTroSDK.uiSdkScope.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.utility.EventBus

internal suspend fun observeSwitchCameraEvents(controller: VideoController) {
    EventBus.events.collect { event ->
        if (event is VideoEvent.SwitchCamera) {
            QuaviTroSDK.uiSdkScope {
                // Passes the receiver of the uiSdkScope block on to switchCamera.
                controller.switchCamera(this)
            }
        }
    }
}
