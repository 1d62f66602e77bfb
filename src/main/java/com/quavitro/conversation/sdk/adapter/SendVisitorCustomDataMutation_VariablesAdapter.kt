/*
 * Writes the mutation's variables as JSON name and value pairs, and refuses to read them back.
 * toJson passes straight to writeVariables, which writes five fields in a fixed order: visitor id,
 * project id, a fixed source value, the conversation UUID and the list of custom data inputs.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.SendVisitorCustomDataMutation
import com.quavitro.conversation.sdk.type.Source
import com.quavitro.conversation.sdk.type.UUID
import com.quavitro.conversation.sdk.type.adapter.VisitorConversationCustomDataInput_InputAdapter

object SendVisitorCustomDataMutation_VariablesAdapter : Adapter<SendVisitorCustomDataMutation> {
  /**
   * Always throws IllegalStateException, so this adapter can only write variables, never read
   * them.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SendVisitorCustomDataMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SendVisitorCustomDataMutation,
  ) = with(writer) { writeVariables(this, customScalarAdapters, value) }

  /**
   * Writes only names and values, with no beginObject or endObject, so the caller must open the
   * surrounding JSON object first and close it afterwards.
   */
  fun writeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SendVisitorCustomDataMutation,
  ) {
    writer.name("sourceVisitorId")
    StringAdapter.toJson(writer, customScalarAdapters, value.sourceVisitorId)
    writer.name("projectId")
    IntAdapter.toJson(writer, customScalarAdapters, value.projectId)
    writer.name("source")
    // The source is always sent as ONSITE
    writer.value(Source.ONSITE.rawValue)
    writer.name("conversationId")
    // The conversation id is written through the adapter registered for the UUID scalar type in
    // customScalarAdapters.
    customScalarAdapters.responseAdapterFor<Any>(UUID.type).toJson(writer, customScalarAdapters, value.conversationId)
    writer.name("customData")
    // Each custom data input is written as a JSON object by its input adapter, and the list keeps
    // the order of value.customData.
    VisitorConversationCustomDataInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.customData)
  }
}
