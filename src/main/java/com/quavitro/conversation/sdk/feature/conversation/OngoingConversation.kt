/*
 * Pairs a conversation's channel and id; both have defaults, so it needs no arguments.
 */
package com.quavitro.conversation.sdk.feature.conversation

data class OngoingConversation(
    val conversationChannel: ConversationChannel = ConversationChannel.CHAT,
    val conversationId: String = ""
)
