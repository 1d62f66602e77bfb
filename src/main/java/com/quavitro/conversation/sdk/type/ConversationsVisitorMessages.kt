/*
 * Exposes the ConversationsVisitorMessages object type, created once by name through
 * ObjectTypeFactory when the companion loads.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class ConversationsVisitorMessages {
  companion object {
    val type: ObjectType = ObjectTypeFactory.create("ConversationsVisitorMessages")
  }
}
