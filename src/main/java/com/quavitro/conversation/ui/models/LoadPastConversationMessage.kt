/*
 * Message of kind LoadPastConversation with a fresh random id, an empty right-aligned sender and
 * the current date, forced alone in its group.
 */
package com.quavitro.conversation.ui.models

import java.util.Date
import java.util.UUID

class LoadPastConversationMessage : Message(
    id = UUID.randomUUID().toString(),
    sender = Sender("", "", null, SenderAlignment.RIGHT),
    sentDate = Date(),
    messageKind = MessageKind.LoadPastConversation,
    messageState = MessageState.RECEIVED,
    forceAloneInGroup = true
)
