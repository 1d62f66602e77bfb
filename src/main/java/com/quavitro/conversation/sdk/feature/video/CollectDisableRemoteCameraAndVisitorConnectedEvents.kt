/*
 * Each function wraps EventBus.events in a flow of one event kind and collects it with a handler
 * bound to the given activity.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.utility.EventBus

internal suspend fun collectDisableRemoteCameraEvents(activity: VideoActivity) {
    DisableRemoteCameraFlow(EventBus.events).collect(DisableRemoteCameraHandler(activity))
}

internal suspend fun collectVisitorConnectedEvents(activity: VideoActivity) {
    VisitorConnectedFlow(EventBus.events).collect(VisitorConnectedHandler(activity))
}
