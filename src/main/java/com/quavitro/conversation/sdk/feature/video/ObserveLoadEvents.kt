/*
 * Listens on the shared EventBus and, for each Load event, passes that event's thumbnail view,
 * primary view and settings to the controller's load inside QuaviTroSDK.uiSdkScope.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.utility.EventBus

internal suspend fun observeLoadEvents(controller: VideoController) {
    EventBus.events.collect { event ->
        if (event is VideoEvent.Load) {
            QuaviTroSDK.uiSdkScope {
                controller.load(
                    event.thumbnailVideoView,
                    event.primaryVideoView,
                    event.settings
                )
            }
        }
    }
}
