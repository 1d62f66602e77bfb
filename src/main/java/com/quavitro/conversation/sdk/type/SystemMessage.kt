/*
 * Builds the SystemMessage object type, declaring that it implements the ConversationMessage
 * interface type, as ParticipantConversationMessage also does.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType

class SystemMessage {
  companion object {
    val type: ObjectType = ObjectType.Builder("SystemMessage")
          .interfaces(listOf(ConversationMessage.type))
          .build()
  }
}
