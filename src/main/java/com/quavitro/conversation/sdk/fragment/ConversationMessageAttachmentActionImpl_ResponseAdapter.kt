/*
 * Decodes a polymorphic attachment action in two passes. It first reads __typename, then parses
 * the same JSON object again with each fragment adapter whose type condition matches. The result
 * carries the type name plus a link action, a select action, or neither; each one is null when its
 * condition fails. Writing emits __typename and then the fields of whichever fragments are
 * present, and reading needs a reader that supports rewind.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConversationMessageAttachmentActionImpl_ResponseAdapter {

  object ConversationMessageAttachmentAction: Adapter<com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentAction> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentAction {
      var __typename: String? = null
      // This pass collects only __typename; other keys are not matched here.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without a type name no fragment condition can be evaluated, so parsing stops here with an
      // exception.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      
      // Each fragment is read only when __typename matches one of its possible types
      var linkAction: ConversationMessageAttachmentLinkAction? = null
      // evaluate is true when __typename is among the possible types named here; for example, the
      // typename ConversationMessageAttachmentLinkAction reads the link fragment.
      if (possibleTypes("ConversationMessageAttachmentLinkAction").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // rewind returns to the start of the object, because the loop above has already moved past
        // __typename.
        reader.rewind()
        linkAction = ConversationMessageAttachmentLinkActionImpl_ResponseAdapter.ConversationMessageAttachmentLinkAction.fromJson(reader, customScalarAdapters)
      }
      
      
      var selectAction: ConversationMessageAttachmentSelectAction? = null
      if (possibleTypes("ConversationMessageAttachmentSelectAction").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        selectAction = ConversationMessageAttachmentSelectActionImpl_ResponseAdapter.ConversationMessageAttachmentSelectAction.fromJson(reader, customScalarAdapters)
      }
      
      return com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentAction(
        __typename = __typename,
        linkAction = linkAction,
        selectAction = selectAction
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentAction
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Null fragments are skipped, so only the fragments that were set add fields to the object.
      if (value.linkAction != null) {
        ConversationMessageAttachmentLinkActionImpl_ResponseAdapter.ConversationMessageAttachmentLinkAction.toJson(writer, customScalarAdapters, value.linkAction)
      }
      
      if (value.selectAction != null) {
        ConversationMessageAttachmentSelectActionImpl_ResponseAdapter.ConversationMessageAttachmentSelectAction.toJson(writer, customScalarAdapters, value.selectAction)
      }
      
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")
  }
}
