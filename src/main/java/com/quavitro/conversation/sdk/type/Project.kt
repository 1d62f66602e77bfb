/*
 * Holds the GraphQL object type descriptor for Project, created by name through ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class Project {
  companion object {
    val type: ObjectType = ObjectTypeFactory.create("Project")
  }
}
