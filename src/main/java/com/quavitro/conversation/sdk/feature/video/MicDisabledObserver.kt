/*
 * Collects DisableMic events from EventBus.events and mutes the controller for each one;
 * collecting a shared flow suspends until the caller is cancelled.
 */
package com.quavitro.conversation.sdk.feature.video

import com.quavitro.conversation.sdk.utility.EventBus
import kotlinx.coroutines.CoroutineScope

internal class MicDisabledObserver(private val controller: VideoController) {

    suspend operator fun invoke(scope: CoroutineScope): Unit =
        MicDisabledFlow(EventBus.events)
            .collect(MicDisabledHandler(controller))
}
