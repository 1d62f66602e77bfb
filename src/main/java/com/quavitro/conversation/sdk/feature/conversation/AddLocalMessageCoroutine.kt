/*
 * Stamps a local message with the current time, waits delayMillis, appends it to the owner's
 * conversation and has the chatbox callbacks refresh their messages.
 */
package com.quavitro.conversation.sdk.feature.conversation

import java.util.Date
import kotlinx.coroutines.delay

internal class AddLocalMessageCoroutine(
    private val message: SdkMessage?,
    private val delayMillis: Long,
    private val owner: ConversationControllerImpl
) {
    suspend fun run() {
        // A null message ends the run with nothing added and no refresh.
        val localMessage = message ?: return

        localMessage.sentDate = Date()
        delay(delayMillis)

        val ownerInstance = owner
        ownerInstance.conversation.add(localMessage)

        ConversationControllerImpl.notifyChatboxCallbacks(ownerInstance) { it.refreshMessages(false) }
    }
}
