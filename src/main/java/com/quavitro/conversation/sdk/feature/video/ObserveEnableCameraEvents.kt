/*
 * Listens on the shared EventBus and, for each EnableCamera event, calls the controller's
 * enableCamera with true inside QuaviTroSDK.uiSdkScope.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.utility.EventBus

internal suspend fun observeEnableCameraEvents(controller: VideoController) {
    EventBus.events.collect { event ->
        if (event is VideoEvent.EnableCamera) {
            QuaviTroSDK.uiSdkScope {
                controller.enableCamera(true)
            }
        }
    }
}
