/*
 * Companion-only holder of the VisitorSessionToken ObjectType, built by ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class VisitorSessionToken {
  companion object {
    val sessionTokenType: ObjectType = ObjectTypeFactory.create("VisitorSessionToken")
  }
}
