package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Object type declared as implementing the ConversationMessage interface.
 */
class ParticipantConversationMessage {
  companion object {
    init {
      ObjectType.Builder("ParticipantConversationMessage")
          .interfaces(listOf(ConversationMessage.type))
          .build()
    }
  }
}
