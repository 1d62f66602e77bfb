/*
 * Describes the targeting-rule trigger mutation: targetingRuleTrigger gets one input argument and
 * returns the triggered targetingRule, of which only the id is read.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.TargetingRule
import com.quavitro.conversation.sdk.type.TargetingRuleTriggerPayload
import com.quavitro.conversation.sdk.type.UUID

object TriggerTargetingRuleMutationSelections {
  private val idFields = listOf(
    CompiledField.Builder(
      name = "id",
      type = UUID.uuidType.notNull()
    ).build()
  )

  /**
   * targetingRule has no notNull(), so a payload without a rule yields null here.
   */
  private val targetingRuleSelections = listOf(
    CompiledField.Builder(
      name = "targetingRule",
      type = TargetingRule.targetingRuleType
    ).selections(
      selections = idFields
    ).build()
  )

  public val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "targetingRuleTrigger",
      type = TargetingRuleTriggerPayload.targetingRuleTriggerPayloadType
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "input",
          value = mapOf<String, Any?>(
              "targetingRuleId" to CompiledVariable("targetingRuleId"),
              "visitorContext" to mapOf<String, Any?>(
                  "screenIdentifier" to CompiledVariable("screenIdentifier"),
                  "language" to CompiledVariable("language")
                ),
              "channel" to CompiledVariable("channel")
            )
        ).build()
      )
    ).selections(
      selections = targetingRuleSelections
    ).build()
  )
}
