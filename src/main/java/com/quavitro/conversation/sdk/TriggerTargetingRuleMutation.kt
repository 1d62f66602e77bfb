/*
 * Describes the GraphQL mutation that triggers a targeting rule for a visitor's screen, language
 * and channel, and the small result it returns, for the Apollo Kotlin runtime. The runtime takes
 * the document, id and name from the companion constants and serializes the four constructor
 * values as variables through serializeVariables. It then decodes the reply via adapter() into
 * Data, then TargetingRuleTrigger, then TargetingRule, of which only the id is requested. Each
 * class defines value equality, hashing and toString by hand.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.TriggerTargetingRuleMutation_ResponseAdapter
import com.quavitro.conversation.sdk.adapter.TriggerTargetingRuleMutation_VariablesAdapter
import com.quavitro.conversation.sdk.selections.TriggerTargetingRuleMutationSelections
import com.quavitro.conversation.sdk.type.Channel
import com.quavitro.conversation.sdk.type.Language
import java.util.UUID

/**
 * Triggers targeting rule for a visitor.
 */
class TriggerTargetingRuleMutation(
  val targetingRuleId: UUID,
  val screenIdentifier: UUID,
  val language: Language,
  val channel: Channel
) : Mutation<TriggerTargetingRuleMutation.Data> {
  /**
   * Decodes the JSON response object into Data through the generated response adapter wrapped by
   * obj().
   */
  override fun adapter(): Adapter<Data> = TriggerTargetingRuleMutation_ResponseAdapter.Data.obj()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The variables adapter writes the four constructor values as flat variables, and the
    // document, not this code, nests screenIdentifier and language inside visitorContext.
    TriggerTargetingRuleMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Selection tree rooted at the schema's Mutation type, used by the runtime, for example, for
   * cache normalization.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type =
      com.quavitro.conversation.sdk.type.Mutation.type).selections(TriggerTargetingRuleMutationSelections.selections).build()

  /**
   * Equality needs all four values to match; the final check returns the channel comparison
   * directly.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is TriggerTargetingRuleMutation) {
      return false
    }
    val o = other
    if (targetingRuleId != o.targetingRuleId) {
      return false
    }
    if (screenIdentifier != o.screenIdentifier) {
      return false
    }
    if (language != o.language) {
      return false
    }
    return channel == o.channel
  }

  /**
   * Fields are folded in constructor order with the multiplier 31, matching the fields equals
   * compares.
   */
  override fun hashCode(): Int {
    var h = targetingRuleId.hashCode() * 31
    h = (screenIdentifier.hashCode() + h) * 31
    h = (language.hashCode() + h) * 31
    return channel.hashCode() + h
  }

  override fun toString(): String =
      "TriggerTargetingRuleMutation(targetingRuleId=$targetingRuleId, screenIdentifier=$screenIdentifier, language=$language, channel=$channel)"

  /**
   * The document sends one input object, with targetingRuleId and channel at its top level and
   * screenIdentifier and language under visitorContext.
   */
  companion object {
    /**
     * The query document string with it's variables.
     */
    val OPERATION_DOCUMENT: String =
        "mutation triggerTargetingRule(\$targetingRuleId: UUID!, \$screenIdentifier: UUID!, \$language: Language!, \$channel: Channel!) { targetingRuleTrigger(input: { targetingRuleId: \$targetingRuleId visitorContext: { screenIdentifier: \$screenIdentifier language: \$language }  channel: \$channel } ) { targetingRule { id } } }"

    val OPERATION_ID: String = "97ddda3dc49a66cd8e672df461535cdbb500ec266ec7bc1b74443b481d9e299c"

    val OPERATION_NAME: String = "triggerTargetingRule"
  }

  /**
   * Root of the decoded response; a null targetingRuleTrigger hashes to 0.
   */
  class Data(
    val targetingRuleTrigger: TargetingRuleTrigger?
  ) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Data) {
        return false
      }
      val o = other
      if (targetingRuleTrigger != o.targetingRuleTrigger) {
        return false
      }
      return true
    }

    override fun hashCode(): Int = targetingRuleTrigger?.hashCode() ?: 0

    override fun toString(): String = "Data(targetingRuleTrigger=$targetingRuleTrigger)"
  }

  /**
   * A trigger result may carry no rule, since targetingRule is nullable.
   */
  class TargetingRuleTrigger(
    val targetingRule: TargetingRule?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is TargetingRuleTrigger) {
        return false
      }
      val o = other
      if (targetingRule != o.targetingRule) {
        return false
      }
      return true
    }

    override fun hashCode(): Int = targetingRule?.hashCode() ?: 0

    override fun toString(): String = "TargetingRuleTrigger(targetingRule=$targetingRule)"
  }

  /**
   * Holds only the rule id, the single field the document selects for it.
   */
  class TargetingRule(
    val id: UUID
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is TargetingRule) {
        return false
      }
      val o = other
      if (id != o.id) {
        return false
      }
      return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "TargetingRule(id=$id)"
  }
}
