/*
 * Maps the JSON response of the targeting-rule trigger mutation to nested model objects and back.
 * Data reads targetingRuleTrigger through TargetingRuleTrigger, which reads targetingRule through
 * TargetingRule, which reads the id as a UUID through the scalar adapter registered under
 * uuidType. Each fromJson reads only the names in its RESPONSE_NAMES and stops once selectName
 * yields no listed index. Each toJson writes field names and values only; the enclosing object is
 * opened and closed by the caller or by the obj() wrapper.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.TriggerTargetingRuleMutation
import java.util.UUID

object TriggerTargetingRuleMutation_ResponseAdapter {
  object Data : Adapter<TriggerTargetingRuleMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TriggerTargetingRuleMutation.Data {
      // Stays null when the key is absent or its value is JSON null, and the model accepts either.
      var _targetingRuleTrigger: TriggerTargetingRuleMutation.TargetingRuleTrigger? = null
      while (true) {
        // selectName matches the next key against RESPONSE_NAMES; for {"targetingRuleTrigger":
        // {...}} it returns 0, and any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the nested adapter in begin and end object calls, and nullable() returns
          // null for a JSON null without calling the inner adapter.
          0 -> _targetingRuleTrigger =
              TargetingRuleTrigger.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TriggerTargetingRuleMutation.Data(
        targetingRuleTrigger = _targetingRuleTrigger
      )
    }

    override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      value: TriggerTargetingRuleMutation.Data
    ) {
      writer.name("targetingRuleTrigger")
      // A null trigger is written as "targetingRuleTrigger": null rather than being left out.
      TargetingRuleTrigger.obj().nullable().toJson(writer, adapters, value.targetingRuleTrigger)
    }

    private val RESPONSE_NAMES: List<String> = listOf("targetingRuleTrigger")
  }

  object TargetingRuleTrigger : Adapter<TriggerTargetingRuleMutation.TargetingRuleTrigger> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TriggerTargetingRuleMutation.TargetingRuleTrigger {
      var _targetingRule: TriggerTargetingRuleMutation.TargetingRule? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _targetingRule =
              TargetingRule.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TriggerTargetingRuleMutation.TargetingRuleTrigger(
        targetingRule = _targetingRule
      )
    }

    override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      value: TriggerTargetingRuleMutation.TargetingRuleTrigger
    ) {
      writer.name("targetingRule")
      TargetingRule.obj().nullable().toJson(writer, adapters, value.targetingRule)
    }

    private val RESPONSE_NAMES: List<String> = listOf("targetingRule")
  }

  object TargetingRule : Adapter<TriggerTargetingRuleMutation.TargetingRule> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TriggerTargetingRuleMutation.TargetingRule {
      var _id: UUID? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // UUID is a custom scalar, so parsing goes through the adapter registered in
          // customScalarAdapters for uuidType.
          0 -> _id = customScalarAdapters.responseAdapterFor<UUID>(
              com.quavitro.conversation.sdk.type.UUID.uuidType).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return TriggerTargetingRuleMutation.TargetingRule(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      value: TriggerTargetingRuleMutation.TargetingRule
    ) {
      writer.name("id")
      adapters.responseAdapterFor<UUID>(com.quavitro.conversation.sdk.type.UUID.uuidType)
          .toJson(writer, adapters, value.id)
    }

    /**
     * The index of each name here is what selectName returns, so the list must stay in step with
     * the when branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id")
  }
}
