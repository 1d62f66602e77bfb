/*
 * Turns the microphone off on the controller for each event it receives; the cast throws for
 * anything but DisableMic.
 */
package com.quavitro.conversation.sdk.feature.video

import kotlinx.coroutines.flow.FlowCollector

internal class MicDisabledHandler(private val controller: VideoController) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        value as VideoEvent.DisableMic
        controller.enableMic(false)
    }

}
