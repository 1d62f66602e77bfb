/*
 * Converts product offer attachment data between the JSON of a GraphQL response and the
 * ProductOfferAttachment model, in both directions. The ProductOfferAttachment adapter reads or
 * writes the seven top-level fields and hands the image and each action to the Image and Action
 * adapters, wrapped by obj(true) so each nested object is buffered. Image and Action each read
 * only __typename, then rewind the reader to the object's start and pass it to a separate fragment
 * adapter, so one JSON object feeds two readers in turn. The read and write methods handle fields
 * only and leave beginning and ending the object to the caller.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RedundantExplicitType", "RedundantVisibilityModifier")
public object ProductOfferAttachmentImpl_ResponseAdapter {
  public object ProductOfferAttachment :
      Adapter<com.quavitro.conversation.sdk.fragment.ProductOfferAttachment> {
    public const val INDEX: Int = 0

    /**
     * Order matters here: selectName returns a position in this list, and the when branches in
     * read are keyed to those positions, so "offerPriceText" at index 3 lands in branch 3. Adding
     * or reordering a name means changing the matching branch too.
     */
    private val RESPONSE_NAMES: List<String> = listOf("image", "title", "priceText",
        "offerPriceText", "optionalDescription", "isAvailable", "actions")

    /**
     * Fills each field from whichever key the reader offers next, in any order, and stops when
     * selectName returns a value that no branch lists. Every field starts as null so that absence
     * can be checked afterwards. It never begins or ends an object, so the caller must already be
     * inside one, which is how ProductOffer in the bundle adapter can call it on a reader it has
     * rewound.
     */
    public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.ProductOfferAttachment {
      var image: com.quavitro.conversation.sdk.fragment.ProductOfferAttachment.Image? = null
      var title: String? = null
      var priceText: String? = null
      var offerPriceText: String? = null
      var optionalDescription: String? = null
      var isAvailable: Boolean? = null
      var actions: List<com.quavitro.conversation.sdk.fragment.ProductOfferAttachment.Action>? = null
      reader@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // image may be JSON null, so nullable() wraps the Image adapter, and obj(true) buffers
          // the nested object, which Image needs so that it can rewind after reading __typename.
          0 -> image = Image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> priceText = StringAdapter.fromJson(reader, customScalarAdapters)
          // offerPriceText and optionalDescription use NullableStringAdapter, so a JSON null stays
          // null, while title and priceText use StringAdapter and expect a string.
          3 -> offerPriceText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> optionalDescription = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          5 -> isAvailable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // actions is a list of non-null objects, each read by Action from its own buffered copy.
          6 -> actions = Action.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }

      // The !! checks turn a missing title, priceText, isAvailable or actions into a
      // NullPointerException, while image, offerPriceText and optionalDescription stay null
      // whether the key was absent or held null. For example, a payload lacking "isAvailable"
      // fails here even if every other key was read.
      return com.quavitro.conversation.sdk.fragment.ProductOfferAttachment(
        image = image,
        title = title!!,
        priceText = priceText!!,
        offerPriceText = offerPriceText,
        optionalDescription = optionalDescription,
        isAvailable = isAvailable!!,
        actions = actions!!
      )
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.ProductOfferAttachment {
      return read(reader, customScalarAdapters)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.quavitro.conversation.sdk.fragment.ProductOfferAttachment
    ) {
      write(writer, customScalarAdapters, value)
    }

    /**
     * Writes the seven fields in the same order as RESPONSE_NAMES without opening or closing an
     * object. That lets ProductOffer in the bundle adapter place these fields inside its own
     * object, right after __typename.
     */
    public fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.quavitro.conversation.sdk.fragment.ProductOfferAttachment
    ) {
      writer.name("image")
      // A null image is written as JSON null through the nullable wrapper.
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("priceText")
      StringAdapter.toJson(writer, customScalarAdapters, value.priceText)

      writer.name("offerPriceText")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.offerPriceText)

      writer.name("optionalDescription")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.optionalDescription)

      writer.name("isAvailable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isAvailable)

      writer.name("actions")
      Action.obj(true).list().toJson(writer, customScalarAdapters, value.actions)
    }
  }

  /**
   * Reads an Image object in two passes over the same buffered data: the loop picks out
   * __typename, then rewind returns to the object's start and the image link fragment adapter
   * reads the object again for its own fields.
   */
  public object Image : Adapter<com.quavitro.conversation.sdk.fragment.ProductOfferAttachment.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.ProductOfferAttachment.Image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> {
            // Without this rewind the fragment adapter would start after the keys already consumed
            // by the loop.
            reader.rewind()
            break
          }
        }
      }
      val imageLink = ConversationMessageAttachmentImageLinkImpl_ResponseAdapter.ConversationMessageAttachmentImageLink.fromJson(reader,
          customScalarAdapters)
      return com.quavitro.conversation.sdk.fragment.ProductOfferAttachment.Image(
        __typename = __typename!!,
        imageLink = imageLink
      )
    }

    /**
     * Writes __typename, then lets the image link adapter add its fields to the same object,
     * mirroring the two-pass read.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.quavitro.conversation.sdk.fragment.ProductOfferAttachment.Image
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ConversationMessageAttachmentImageLinkImpl_ResponseAdapter.ConversationMessageAttachmentImageLink.toJson(writer,
          customScalarAdapters, value.imageLink)
    }
  }

  /**
   * Follows the same two-pass scheme as Image, with the action fragment adapter reading the
   * rewound object.
   */
  public object Action : Adapter<com.quavitro.conversation.sdk.fragment.ProductOfferAttachment.Action> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.ProductOfferAttachment.Action {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> {
            reader.rewind()
            break
          }
        }
      }
      val action =
          ConversationMessageAttachmentActionImpl_ResponseAdapter.ConversationMessageAttachmentAction.fromJson(reader,
          customScalarAdapters)
      return com.quavitro.conversation.sdk.fragment.ProductOfferAttachment.Action(
        __typename = __typename!!,
        action = action
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.quavitro.conversation.sdk.fragment.ProductOfferAttachment.Action
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ConversationMessageAttachmentActionImpl_ResponseAdapter.ConversationMessageAttachmentAction.toJson(writer,
          customScalarAdapters, value.action)
    }
  }
}
