/*
 * Serializes the variables of the conversation-creation mutation to JSON and refuses to parse them
 * back. toJson hands off to the static writeVariables, which writes three fields in a fixed order.
 * targetingRuleId is written through whatever adapter customScalarAdapters holds for the UUID
 * scalar. channel and language are written as their enum raw strings.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.CreateConversationMutation
import com.quavitro.conversation.sdk.type.UUID

class CreateConversationMutation_VariablesAdapter : Adapter<CreateConversationMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CreateConversationMutation {
    // Variables only travel outward, so parsing them back fails at once.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CreateConversationMutation,
  ) {
    writeVariables(writer, customScalarAdapters, value)
  }

  companion object {
    @JvmStatic
    fun writeVariables(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CreateConversationMutation,
    ) {
      writer.name("targetingRuleId")
      customScalarAdapters.responseAdapterFor<Any>(UUID.type).toJson(writer, customScalarAdapters,
          value.targetingRuleId)
      writer.name("channel")
      // Only the raw string of each enum reaches the JSON, not its Kotlin name.
      writer.value(value.channel.rawValue)
      writer.name("language")
      writer.value(value.language.rawValue)
    }
  }
}
