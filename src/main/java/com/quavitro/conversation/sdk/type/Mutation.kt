/*
 * Holds the descriptor for the schema's Mutation root object type, created by name through
 * ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class Mutation {
  companion object {
    val type: ObjectType = ObjectTypeFactory.create("Mutation")
  }
}
