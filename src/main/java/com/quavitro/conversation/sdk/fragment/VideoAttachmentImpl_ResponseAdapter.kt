/*
 * Converts the video attachment fragment, a URL plus a description, between JSON and its model.
 * The url goes through the adapter registered in adapters for the URL custom scalar and is held as
 * a String, while description uses the plain string adapter. toJson writes both keys in the same
 * order that fromJson lists them.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.URL

public object VideoAttachmentImpl_ResponseAdapter {
  public object VideoAttachment : Adapter<com.quavitro.conversation.sdk.fragment.VideoAttachment> {
    public const val RESPONSE_INDEX: Int = 0

    private val RESPONSE_NAMES: List<String> = listOf(
      "url",
      "description"
    )

    public override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.VideoAttachment {
      var url: String? = null
      var description: String? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> url = adapters.responseAdapterFor<String>(URL.urlType).fromJson(reader, adapters)
          1 -> description = StringAdapter.fromJson(reader, adapters)
          else -> break@loop
        }
      }
      // Both keys are required: if either was missing, its variable is still null and !! throws
      // NullPointerException. For example, an object holding only url fails on description.
      return com.quavitro.conversation.sdk.fragment.VideoAttachment(
        url = url!!,
        description = description!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.VideoAttachment,
    ) {
      writer.name("url")
      adapters.responseAdapterFor<String>(URL.urlType).toJson(writer, adapters, value.url)

      writer.name("description")
      StringAdapter.toJson(writer, adapters, value.description)
    }
  }
}
