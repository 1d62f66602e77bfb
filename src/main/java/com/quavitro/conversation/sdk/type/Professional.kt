/*
 * Builds the Professional object type and declares that it implements the User interface type.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType

class Professional {
  companion object {
    val professionalType: ObjectType = ObjectType.Builder("Professional")
    .interfaces(listOf(User.userType))
    .build()
  }
}
