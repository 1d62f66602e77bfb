/*
 * Connects the filtered event bus to the handler, so this controller drops its local track
 * whenever that event is posted.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.utility.EventBus

internal suspend fun VideoController.observeRemoveLocalTrack() {
    RemoveLocalTrackFlow(EventBus.events).collect(RemoveLocalTrackHandler<VideoEvent.RemoveLocalTrack>(this))
}
