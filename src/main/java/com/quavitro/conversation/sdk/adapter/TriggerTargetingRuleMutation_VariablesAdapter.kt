/*
 * Writes the trigger mutation's variables as JSON fields in a fixed order. The two UUIDs go
 * through the scalar adapter registered under uuidType, and language and channel are written as
 * their raw strings. Reading variables back is refused.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.TriggerTargetingRuleMutation
import com.quavitro.conversation.sdk.type.UUID

object TriggerTargetingRuleMutation_VariablesAdapter : Adapter<TriggerTargetingRuleMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TriggerTargetingRuleMutation {
    // Variables are only written, so any attempt to read them fails with IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    adapters: CustomScalarAdapters,
    value: TriggerTargetingRuleMutation
  ) {
    writer.name("targetingRuleId")
    adapters.responseAdapterFor<java.util.UUID>(UUID.uuidType).toJson(writer, adapters,
        value.targetingRuleId)
    writer.name("screenIdentifier")
    adapters.responseAdapterFor<java.util.UUID>(UUID.uuidType).toJson(writer, adapters,
        value.screenIdentifier)
    writer.name("language")
    // rawValue is the wire string of the language value and is written directly as a JSON string,
    // as is channel below.
    writer.value(value.language.rawValue)
    writer.name("channel")
    writer.value(value.channel.rawValue)
  }
}
