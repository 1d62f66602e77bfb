/*
 * Holds the GraphQL object type descriptor for QuickReplyMenuAttachment, created from its schema
 * name through ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class QuickReplyMenuAttachment {
  companion object {
    val quickReplyMenuAttachmentType: ObjectType = ObjectTypeFactory.create("QuickReplyMenuAttachment")
  }
}
