/*
 * Declares the User GraphQL interface type, which Professional lists among its interfaces.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.InterfaceType

class User {
  companion object {
    val userType: InterfaceType = InterfaceType.Builder("User")
    .build()
  }
}
