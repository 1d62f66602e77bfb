/*
 * Holds the GraphQL object type descriptor for PickedUpAttachment, created from its schema name
 * through ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class PickedUpAttachment {
  companion object {
    val pickedUpAttachmentType: ObjectType = ObjectTypeFactory.create("PickedUpAttachment")
  }
}
