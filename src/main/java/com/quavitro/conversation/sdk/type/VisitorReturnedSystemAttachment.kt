/*
 * Companion-only holder of the VisitorReturnedSystemAttachment ObjectType, created through
 * ObjectTypeFactory from that name.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class VisitorReturnedSystemAttachment {
  companion object {
    val returnedSystemAttachmentType: ObjectType = ObjectTypeFactory.create("VisitorReturnedSystemAttachment")
  }
}
