/*
 * Exposes the Bot object type, which declares User.userType as its only interface.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType

class Bot {
  companion object {
    val type: ObjectType = ObjectType.Builder("Bot").interfaces(listOf(User.userType)).build()
  }
}
