/*
 * Converts the OfferAttachment fragment between JSON and its Kotlin data class. fromJson reads the
 * fields by name into locals and builds the object when the read loop ends, while toJson writes
 * the same four fields back in a fixed order. The imageUrl field goes through the adapter
 * registered for the URL custom scalar, so both directions depend on the CustomScalarAdapters
 * passed in.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.URL

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier", "UNCHECKED_CAST",
    "REDUNDANT_PROJECTION")

object OfferAttachmentImpl_ResponseAdapter {
  object OfferAttachment : Adapter<com.quavitro.conversation.sdk.fragment.OfferAttachment> {
    /**
     * Order matters here: selectName returns a name's position in this list, and the when branches
     * below match those positions as 0 to 3.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "title",
      "imageUrl",
      "url",
      "description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.OfferAttachment {
      var title: String? = null
      var imageUrl: String? = null
      var url: Any? = null
      var description: String? = null
      // Fields may arrive in any order, and each match fills its local; any result other than 0 to
      // 3 ends the loop.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            title = StringAdapter.fromJson(reader, customScalarAdapters)
          }
          1 -> {
            imageUrl = customScalarAdapters.responseAdapterFor<String>(URL.type).fromJson(reader, customScalarAdapters)
          }
          2 -> {
            url = AnyAdapter.fromJson(reader, customScalarAdapters)
          }
          3 -> {
            description = StringAdapter.fromJson(reader, customScalarAdapters)
          }
          else -> break
        }
      }
      // All four fields are required: if one was never read or was null, its !! throws
      // NullPointerException rather than building a partial object.
      return com.quavitro.conversation.sdk.fragment.OfferAttachment(
        title = title!!,
        imageUrl = imageUrl!!,
        url = url!!,
        description = description!!
      )
    }

    /**
     * Writes only names and values, so the caller must open the enclosing JSON object first and
     * close it afterwards.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: com.quavitro.conversation.sdk.fragment.OfferAttachment) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("imageUrl")
      customScalarAdapters.responseAdapterFor<String>(URL.type).toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("url")
      AnyAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }
}
