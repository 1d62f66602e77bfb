/*
 * Exposes the CardBundleAttachment object type from ObjectTypeFactory, a member of the attachment
 * union.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class CardBundleAttachment {
  companion object {
    val type: ObjectType = ObjectTypeFactory.create("CardBundleAttachment")
  }
}
