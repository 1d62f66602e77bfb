/*
 * Writes the project settings query's only variable as JSON: the name projectId, then its value
 * encoded by the adapter registered in customScalarAdapters for the LegacyId scalar.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.GetProjectSettingsQuery
import com.quavitro.conversation.sdk.type.LegacyId

class GetProjectSettingsQuery_VariablesAdapter : Adapter<GetProjectSettingsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetProjectSettingsQuery {
    // Always throws, because these variables are only ever written.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetProjectSettingsQuery
  ) {
    // Only a name and a value are written, so the caller must already have opened the JSON object.
    writer.name("projectId")
    customScalarAdapters.responseAdapterFor<Any>(LegacyId.type).toJson(writer,
        customScalarAdapters, value.projectId)
  }
}
