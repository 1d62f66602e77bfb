/*
 * Feeds EventBus.events through RemoteCameraFlow into a RemoteCameraHandler bound to the given
 * activity, and suspends while that collection runs.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.utility.EventBus

internal suspend fun collectRemoteCameraEvents(activity: VideoActivity) {
    RemoteCameraFlow(EventBus.events).collect(RemoteCameraHandler(activity))
}
