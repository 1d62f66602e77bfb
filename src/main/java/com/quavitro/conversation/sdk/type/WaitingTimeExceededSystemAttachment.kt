/*
 * Holds the schema ObjectType named WaitingTimeExceededSystemAttachment; the fragment data class
 * of the same name lives in the fragment package.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class WaitingTimeExceededSystemAttachment {
  companion object {
    val waitingTimeExceededType: ObjectType = ObjectTypeFactory.create("WaitingTimeExceededSystemAttachment")
  }
}
