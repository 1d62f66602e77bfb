/*
 * Writes the conversation query's variables as JSON: the name id, then its value encoded by
 * whatever adapter customScalarAdapters holds for the UUID scalar.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.GetConversationQuery
import com.quavitro.conversation.sdk.type.UUID

class GetConversationQuery_VariablesAdapter : Adapter<GetConversationQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetConversationQuery {
    // Reading variables back is not supported, so this always throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetConversationQuery
  ) {
    writer.name("id")
    customScalarAdapters.responseAdapterFor<Any>(UUID.type).toJson(writer, customScalarAdapters,
        value.id)
  }
}
