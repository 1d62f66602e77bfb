/*
 * Holds the GraphQL object type descriptor for PageInfo, created by name through
 * ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class PageInfo {
  companion object {
    val pageInfoType: ObjectType = ObjectTypeFactory.create("PageInfo")
  }
}
