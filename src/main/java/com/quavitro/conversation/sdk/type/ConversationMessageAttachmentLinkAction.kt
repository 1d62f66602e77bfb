/*
 * Exposes the ConversationMessageAttachmentLinkAction object type from ObjectTypeFactory, one of
 * the two members of the attachment action union.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class ConversationMessageAttachmentLinkAction {
  companion object {
    val type: ObjectType = ObjectTypeFactory.create("ConversationMessageAttachmentLinkAction")
  }
}
