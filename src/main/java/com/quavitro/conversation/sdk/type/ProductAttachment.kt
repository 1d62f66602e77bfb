/*
 * Holds the GraphQL object type descriptor for ProductAttachment, created from its schema name
 * through ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class ProductAttachment {
  companion object {
    val productAttachmentType: ObjectType = ObjectTypeFactory.create("ProductAttachment")
  }
}
