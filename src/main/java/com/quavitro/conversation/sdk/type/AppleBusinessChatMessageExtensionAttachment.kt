/*
 * Exposes the GraphQL object type AppleBusinessChatMessageExtensionAttachment, created by name
 * through ObjectTypeFactory and listed in the attachment union.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class AppleBusinessChatMessageExtensionAttachment {
  companion object {
    val type: ObjectType = ObjectTypeFactory.create("AppleBusinessChatMessageExtensionAttachment")
  }
}
