/*
 * Holds the VisitorLeftSystemAttachment schema object type, built by ObjectTypeFactory, in a
 * companion property.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class VisitorLeftSystemAttachment {
  companion object {
    val leftSystemAttachmentType: ObjectType = ObjectTypeFactory.create("VisitorLeftSystemAttachment")
  }
}
