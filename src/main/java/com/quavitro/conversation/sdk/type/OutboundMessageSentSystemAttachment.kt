/*
 * Holds the GraphQL object type descriptor for OutboundMessageSentSystemAttachment, which is one
 * of the members listed in the SystemConversationMessageAttachment union.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class OutboundMessageSentSystemAttachment {
  companion object {
    val outboundMessageSentSystemAttachmentType: ObjectType =
        ObjectTypeFactory.create("OutboundMessageSentSystemAttachment")
  }
}
