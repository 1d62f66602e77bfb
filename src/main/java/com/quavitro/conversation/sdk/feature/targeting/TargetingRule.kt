package com.quavitro.conversation.sdk.feature.targeting

import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import java.util.UUID

/**
 * A targeting rule of the project, identified by its UUID, opening a conversation on its channel.
 */
data class TargetingRule(
    val uuid: UUID,
    val conversationChannel: ConversationChannel,
) {
    /** The rule's UUID as text. */
    val id: String
        get() = uuid.toString()
}
