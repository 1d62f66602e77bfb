/*
 * Converts a CardAttachment and its nested Image, Video and Action items between JSON and Kotlin
 * objects. Each nested adapter first reads __typename, then rewinds the reader and passes the same
 * JSON object to the adapter of the fragment it embeds, so both values come from one object. The
 * CardAttachment adapter sends each field name to its nested adapter through obj(true), which
 * buffers each nested object so that the rewind can work. Writing takes the reverse path: each
 * nested writer adds the embedded fragment's fields to the same JSON object, after __typename.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.type.URL

object CardAttachmentImpl_ResponseAdapter {
  object Image : Adapter<com.quavitro.conversation.sdk.fragment.CardAttachment.Image> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.CardAttachment.Image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding returns to the start of this object, so the link adapter reads it from its first
      // field rather than from where the __typename loop stopped.
      reader.rewind()
      val conversationMessageAttachmentImageLink =
          ConversationMessageAttachmentImageLinkImpl_ResponseAdapter.ConversationMessageAttachmentImageLink.fromJson(reader, customScalarAdapters)

      return com.quavitro.conversation.sdk.fragment.CardAttachment.Image(
        __typename = __typename!!,
        conversationMessageAttachmentImageLink = conversationMessageAttachmentImageLink
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.quavitro.conversation.sdk.fragment.CardAttachment.Image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No new object is opened, so the link fields land beside __typename in one flat JSON
      // object, which matches how fromJson reads them.
      ConversationMessageAttachmentImageLinkImpl_ResponseAdapter.ConversationMessageAttachmentImageLink.toJson(writer, customScalarAdapters,
          value.conversationMessageAttachmentImageLink)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  object Video : Adapter<com.quavitro.conversation.sdk.fragment.CardAttachment.Video> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.CardAttachment.Video {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // As with Image, the video fragment adapter reads this whole object again from its first
      // field.
      reader.rewind()
      val videoAttachment =
          VideoAttachmentImpl_ResponseAdapter.VideoAttachment.fromJson(reader, customScalarAdapters)

      return com.quavitro.conversation.sdk.fragment.CardAttachment.Video(
        __typename = __typename!!,
        videoAttachment = videoAttachment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.quavitro.conversation.sdk.fragment.CardAttachment.Video) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The video attachment fields are written inline
      writer.name("url")
      // The URL custom scalar is written through whatever adapter customScalarAdapters supplies
      // for URL.type, so its JSON form depends on how that scalar was registered with the client.
      customScalarAdapters.responseAdapterFor<Any>(URL.type).toJson(writer, customScalarAdapters,
          value.videoAttachment.url)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.videoAttachment.description)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  object Action : Adapter<com.quavitro.conversation.sdk.fragment.CardAttachment.Action> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.CardAttachment.Action {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // As with Image and Video, the action fragment adapter reads this object again from its
      // first field after the rewind.
      reader.rewind()
      val conversationMessageAttachmentAction =
          ConversationMessageAttachmentActionImpl_ResponseAdapter.ConversationMessageAttachmentAction.fromJson(reader, customScalarAdapters)

      return com.quavitro.conversation.sdk.fragment.CardAttachment.Action(
        __typename = __typename!!,
        conversationMessageAttachmentAction = conversationMessageAttachmentAction
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.quavitro.conversation.sdk.fragment.CardAttachment.Action) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The action fields are added after __typename in the same object, mirroring the read side.
      ConversationMessageAttachmentActionImpl_ResponseAdapter.ConversationMessageAttachmentAction.toJson(writer,
          customScalarAdapters, value.conversationMessageAttachmentAction)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  object CardAttachment : Adapter<com.quavitro.conversation.sdk.fragment.CardAttachment> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.CardAttachment {
      var image: com.quavitro.conversation.sdk.fragment.CardAttachment.Image? = null
      var optionalTitle: String? = null
      var optionalText: String? = null
      var style: String? = null
      var video: com.quavitro.conversation.sdk.fragment.CardAttachment.Video? = null
      // Every field starts as null, so any key missing from the response leaves its variable null.
      var actions: List<com.quavitro.conversation.sdk.fragment.CardAttachment.Action>? = null
      while (true) {
        // Indexes follow the order of RESPONSE_NAMES: for example, the key "video" returns 4 and
        // goes to the Video adapter. Reordering the list without also changing these branches
        // would send values to the wrong fields.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object in memory, which the Image adapter needs for its
          // rewind, and nullable() turns a JSON null into a null image.
          0 -> image = Image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> optionalTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> optionalText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> style = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> video = Video.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Unlike image and video, the list is not wrapped in nullable(), and each element is
          // buffered so the Action adapter can rewind.
          5 -> actions = Action.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every field except actions may stay null. If the actions key never appeared, the !! below
      // throws a NullPointerException.
      return com.quavitro.conversation.sdk.fragment.CardAttachment(
        image = image,
        optionalTitle = optionalTitle,
        optionalText = optionalText,
        style = style,
        video = video,
        actions = actions!!
      )
    }

    /**
     * Writes all six keys in the order of RESPONSE_NAMES. A null image, video or string is written
     * as JSON null through its nullable adapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.quavitro.conversation.sdk.fragment.CardAttachment) {
      writer.name("image")
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("optionalTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.optionalTitle)
      writer.name("optionalText")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.optionalText)
      writer.name("style")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.style)
      writer.name("video")
      Video.obj(true).nullable().toJson(writer, customScalarAdapters, value.video)
      writer.name("actions")
      Action.obj(true).list().toJson(writer, customScalarAdapters, value.actions)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "image",
      "optionalTitle",
      "optionalText",
      "style",
      "video",
      "actions"
    )
  }
}
