/*
 * Converts product offer bundles between response JSON and ProductOfferBundleAttachment. The outer
 * adapter reads the productOffers list and hands each element, buffered by obj(true), to the
 * ProductOffer adapter. That adapter reads __typename, rewinds to the start of the same element,
 * and then calls ProductOfferAttachmentImpl_ResponseAdapter.ProductOfferAttachment.read, so the
 * element's other keys fill a nested ProductOfferAttachment. Writing mirrors this: __typename
 * first, then the attachment's fields in the same JSON object.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RedundantExplicitType", "RedundantVisibilityModifier")
public object ProductOfferBundleAttachmentImpl_ResponseAdapter {
  public object ProductOfferBundleAttachment :
      Adapter<com.quavitro.conversation.sdk.fragment.ProductOfferBundleAttachment> {
    public const val INDEX: Int = 0

    private val RESPONSE_NAMES: List<String> = listOf("productOffers")

    /**
     * Loops until selectName returns anything but 0. productOffers!! then throws
     * NullPointerException when the key never appeared.
     */
    public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.ProductOfferBundleAttachment {
      var productOffers: List<com.quavitro.conversation.sdk.fragment.ProductOfferBundleAttachment.ProductOffer>? = null
      reader@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each list element is a separate object, so obj(true) buffers it, which lets
          // ProductOffer rewind inside it.
          0 -> productOffers = ProductOffer.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }

      return com.quavitro.conversation.sdk.fragment.ProductOfferBundleAttachment(
        productOffers = productOffers!!
      )
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.ProductOfferBundleAttachment {
      return read(reader, customScalarAdapters)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.quavitro.conversation.sdk.fragment.ProductOfferBundleAttachment
    ) {
      writer.name("productOffers")
      ProductOffer.obj(true).list().toJson(writer, customScalarAdapters,
          value.productOffers)
    }
  }

  public object ProductOffer : Adapter<com.quavitro.conversation.sdk.fragment.ProductOfferBundleAttachment.ProductOffer> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.ProductOfferBundleAttachment.ProductOffer {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> {
            // The rewind is needed because read must see the element from its first key, and the
            // loop above has already moved past __typename.
            reader.rewind()
            break
          }
        }
      }
      // read is called here, not the obj-wrapped adapter, because the reader is already inside the
      // element object. As a result, keys such as title sit beside __typename in one flat object
      // rather than in a nested one.
      val productOfferAttachment =
          ProductOfferAttachmentImpl_ResponseAdapter.ProductOfferAttachment.read(reader,
          customScalarAdapters)
      return com.quavitro.conversation.sdk.fragment.ProductOfferBundleAttachment.ProductOffer(
        __typename = __typename!!,
        productOfferAttachment = productOfferAttachment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.quavitro.conversation.sdk.fragment.ProductOfferBundleAttachment.ProductOffer
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // write adds its fields without opening a new object, so each element comes out flat, for
      // example {"__typename": ..., "image": ..., "title": ..., ...}.
      ProductOfferAttachmentImpl_ResponseAdapter.ProductOfferAttachment.write(writer,
          customScalarAdapters, value.productOfferAttachment)
    }
  }
}
