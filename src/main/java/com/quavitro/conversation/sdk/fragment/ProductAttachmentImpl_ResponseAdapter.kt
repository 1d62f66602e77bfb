/*
 * Reads and writes the product attachment fragment as JSON. fromJson collects fields by name, in
 * any order, into nullable locals and then builds the data class. toJson writes the fields back in
 * the fixed fieldNames order.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.URL

public object ProductAttachmentImpl_ResponseAdapter {
  public object ProductAttachment : Adapter<com.quavitro.conversation.sdk.fragment.ProductAttachment> {
    /**
     * Positions must match the branches in fromJson; for example, "isAvailable" is index 2.
     */
    private val fieldNames: List<String> = listOf(
      "title",
      "productUrl",
      "isAvailable",
      "imageUrl",
      "priceText",
      "promotionPriceText"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.ProductAttachment {
      var title: String? = null
      var productUrl: Any? = null
      var isAvailable: Boolean? = null
      var imageUrl: String? = null
      var priceText: String? = null
      var promotionPriceText: String? = null
      loop@ while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          // AnyAdapter keeps productUrl as whatever generic value the JSON holds at that key
          // (string, number, map or list), not as a parsed URL.
          1 -> productUrl = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> isAvailable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // imageUrl is read through the adapter registered for the URL scalar, typed as String,
          // so its form depends on what the caller supplied in customScalarAdapters.
          3 -> imageUrl = customScalarAdapters.responseAdapterFor<String>(URL.urlType).fromJson(reader, customScalarAdapters)
          4 -> priceText = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> promotionPriceText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Every field except promotionPriceText is required. For example, JSON lacking "isAvailable"
      // throws NullPointerException at isAvailable!! even when all other keys are present.
      return com.quavitro.conversation.sdk.fragment.ProductAttachment(
        title = title!!,
        productUrl = productUrl!!,
        isAvailable = isAvailable!!,
        imageUrl = imageUrl!!,
        priceText = priceText!!,
        promotionPriceText = promotionPriceText
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.ProductAttachment,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("productUrl")
      // AnyAdapter writes back the same generic value it read, so a map or list round-trips as
      // one.
      AnyAdapter.toJson(writer, customScalarAdapters, value.productUrl)
      writer.name("isAvailable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isAvailable)
      writer.name("imageUrl")
      customScalarAdapters.responseAdapterFor<String>(URL.urlType).toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("priceText")
      StringAdapter.toJson(writer, customScalarAdapters, value.priceText)
      writer.name("promotionPriceText")
      // promotionPriceText is written as JSON null when absent, so the key is always present in
      // the output.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.promotionPriceText)
    }
  }
}
