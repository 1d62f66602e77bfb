/*
 * Exposes the IbbuManager object type, built with Apollo's builder and implementing only
 * User.userType.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType

class IbbuManager {
  companion object {
    val type: ObjectType = ObjectType.Builder("IbbuManager").interfaces(listOf(User.userType)).build()
  }
}
