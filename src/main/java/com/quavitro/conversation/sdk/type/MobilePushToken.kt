/*
 * Holds the GraphQL object type descriptor for MobilePushToken, created from its schema name
 * through ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class MobilePushToken {
  companion object {
    val mobilePushTokenType: ObjectType = ObjectTypeFactory.create("MobilePushToken")
  }
}
