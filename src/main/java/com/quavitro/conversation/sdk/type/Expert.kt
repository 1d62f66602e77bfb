/*
 * Exposes the Expert object type, built with Apollo's builder and implementing only User.userType.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType

class Expert {
  companion object {
    val type: ObjectType = ObjectType.Builder("Expert").interfaces(listOf(User.userType)).build()
  }
}
