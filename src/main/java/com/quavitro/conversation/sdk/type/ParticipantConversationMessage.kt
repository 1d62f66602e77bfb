/*
 * Builds the ParticipantConversationMessage object type directly with ObjectType.Builder and
 * declares that it implements the ConversationMessage interface type.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType

class ParticipantConversationMessage {
  companion object {
    val type: ObjectType =
      ObjectType.Builder("ParticipantConversationMessage")
          .interfaces(listOf(ConversationMessage.type))
          .build()
  }
}
