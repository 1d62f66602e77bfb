/*
 * Writes the upload URLs query's variables as JSON, a contentType name followed by its string
 * value through StringAdapter. Reading them back throws IllegalStateException.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.GetUploadUrlsQuery

class GetUploadUrlsQuery_VariablesAdapter : Adapter<GetUploadUrlsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetUploadUrlsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetUploadUrlsQuery
  ) {
    // Only a name and a value are written, so the caller must already have begun the JSON object.
    writer.name("contentType")
    StringAdapter.toJson(writer, customScalarAdapters, value.contentType)
  }
}
