/*
 * Holds the GraphQL object type descriptor for OfferAttachment, created from its schema name
 * through ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class OfferAttachment {
  companion object {
    val offerAttachmentType: ObjectType = ObjectTypeFactory.create("OfferAttachment")
  }
}
