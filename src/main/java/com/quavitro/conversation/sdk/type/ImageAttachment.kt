/*
 * Exposes the ImageAttachment object type from ObjectTypeFactory, which is also a member of the
 * attachment union.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class ImageAttachment {
  companion object {
    val type: ObjectType = ObjectTypeFactory.create("ImageAttachment")
  }
}
