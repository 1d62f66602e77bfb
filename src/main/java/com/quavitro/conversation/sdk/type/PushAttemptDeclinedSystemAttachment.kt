/*
 * Holds the GraphQL object type descriptor for PushAttemptDeclinedSystemAttachment, which is one
 * of the members listed in the SystemConversationMessageAttachment union.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class PushAttemptDeclinedSystemAttachment {
  companion object {
    val pushAttemptDeclinedSystemAttachmentType: ObjectType =
        ObjectTypeFactory.create("PushAttemptDeclinedSystemAttachment")
  }
}
