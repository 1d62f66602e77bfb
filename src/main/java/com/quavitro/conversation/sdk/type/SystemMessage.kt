package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Object type declared as implementing the ConversationMessage interface.
 */
class SystemMessage {
  companion object {
    init {
      ObjectType.Builder("SystemMessage")
          .interfaces(listOf(ConversationMessage.type))
          .build()
    }
  }
}
