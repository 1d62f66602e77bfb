/*
 * Holds the GraphQL object type descriptor for ThirdPartyAccount, created from its schema name
 * through ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class ThirdPartyAccount {
  companion object {
    val thirdPartyAccountType: ObjectType = ObjectTypeFactory.create("ThirdPartyAccount")
  }
}
