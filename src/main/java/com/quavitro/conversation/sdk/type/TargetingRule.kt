/*
 * Holds the GraphQL object type descriptor for TargetingRule, created from its schema name through
 * ObjectTypeFactory.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.ObjectType
import com.quavitro.conversation.proguarded.ObjectTypeFactory

class TargetingRule {
  companion object {
    val targetingRuleType: ObjectType = ObjectTypeFactory.create("TargetingRule")
  }
}
