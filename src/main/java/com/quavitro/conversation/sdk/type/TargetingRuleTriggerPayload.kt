/*
 * Holds the GraphQL object type descriptor for TargetingRuleTriggerPayload, created from its
 * schema name by calling ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class TargetingRuleTriggerPayload {
  companion object {
    val targetingRuleTriggerPayloadType: ObjectType =
        ObjectTypeFactory.create("TargetingRuleTriggerPayload")
  }
}
