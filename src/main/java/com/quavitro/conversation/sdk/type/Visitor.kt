/*
 * Holds the GraphQL object type descriptor for Visitor, created by name through ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class Visitor {
  companion object {
    val visitorType: ObjectType = ObjectTypeFactory.create("Visitor")
  }
}
