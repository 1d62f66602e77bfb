/*
 * Holds the GraphQL object type descriptor for ProjectSettings, created from its schema name
 * through ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class ProjectSettings {
  companion object {
    val type: ObjectType = ObjectTypeFactory.create("ProjectSettings")
  }
}
