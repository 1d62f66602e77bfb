package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.utility.EventBus

/**
 * Collection never ends on its own, so give each call its own coroutine.
 */
internal suspend fun onEachVideo(activity: VideoActivity) {
    InlinedOn4Flow(EventBus.events).collect(InlinedOn4Handler(activity))
}

internal suspend fun onEachOperator(activity: VideoActivity) {
    InlinedOn5Flow(EventBus.events).collect(InlinedOn5Handler(activity))
}
