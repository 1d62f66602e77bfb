/*
 * Exposes the ConversationMessage interface type, built with Apollo's builder and extending no
 * other interface.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.InterfaceType

class ConversationMessage {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("ConversationMessage").build()
  }
}
