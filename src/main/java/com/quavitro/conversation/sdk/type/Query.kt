/*
 * Holds the descriptor for the schema's Query root object type, created by name through
 * ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class Query {
  companion object {
    val type: ObjectType = ObjectTypeFactory.create("Query")
  }
}
