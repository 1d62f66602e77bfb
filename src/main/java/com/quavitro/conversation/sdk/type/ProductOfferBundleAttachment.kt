/*
 * Holds the GraphQL object type descriptor for ProductOfferBundleAttachment, created from its
 * schema name by calling ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class ProductOfferBundleAttachment {
  companion object {
    val productOfferBundleAttachmentType: ObjectType =
        ObjectTypeFactory.create("ProductOfferBundleAttachment")
  }
}
