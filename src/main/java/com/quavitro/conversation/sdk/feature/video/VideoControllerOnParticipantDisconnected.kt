/*
 * Waits two seconds after a participant leaves, then hands it to handleParticipantDisconnected for
 * teardown and notification.
 */
package com.quavitro.conversation.sdk.feature.video

import com.twilio.video.RemoteParticipant
import kotlinx.coroutines.delay

internal suspend fun VideoController.onParticipantDisconnected(participant: RemoteParticipant) {
    // Wait before handling the disconnection
    delay(2000)
    handleParticipantDisconnected(participant)
}
