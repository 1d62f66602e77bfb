/*
 * Holds the GraphQL object type descriptor for VideoAttachment, created from its schema name
 * through ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class VideoAttachment {
  companion object {
    val videoAttachmentType: ObjectType = ObjectTypeFactory.create("VideoAttachment")
  }
}
