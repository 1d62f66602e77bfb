/*
 * Holds the schema ObjectType named WaitingTimeEstimatedSystemAttachment; the fragment data class
 * of the same name lives in the fragment package.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class WaitingTimeEstimatedSystemAttachment {
  companion object {
    val waitingTimeEstimatedType: ObjectType = ObjectTypeFactory.create("WaitingTimeEstimatedSystemAttachment")
  }
}
