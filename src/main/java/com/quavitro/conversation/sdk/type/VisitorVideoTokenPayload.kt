/*
 * Companion-only holder of the VisitorVideoTokenPayload ObjectType, exposed simply as type.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class VisitorVideoTokenPayload {
  companion object {
    val type: ObjectType = ObjectTypeFactory.create("VisitorVideoTokenPayload")
  }
}
