/*
 * Writes the single projectId variable of the chatbox template query and throws if asked to read
 * variables back.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.GetChatboxTemplateQuery
import com.quavitro.conversation.sdk.type.LegacyId

class GetChatboxTemplateQuery_VariablesAdapter : Adapter<GetChatboxTemplateQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetChatboxTemplateQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetChatboxTemplateQuery,
  ) {
    writer.name("projectId")
    // projectId is a LegacyId custom scalar, so its JSON form comes from the adapter that
    // customScalarAdapters holds for LegacyId.type, not from this class.
    customScalarAdapters.responseAdapterFor<Any>(LegacyId.type).toJson(writer, customScalarAdapters,
        value.projectId)
  }
}
