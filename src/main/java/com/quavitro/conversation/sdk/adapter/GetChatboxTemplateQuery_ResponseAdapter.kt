/*
 * Parses and writes the chatbox template query response through three nested adapters. Data reads
 * chatboxTemplates as a nullable list of objects and parses each element with ChatboxTemplate.
 * ChatboxTemplate hands its templateAttributes object to TemplateAttributes, which reads one
 * Boolean. Each fromJson gathers its field into a local inside a selectName loop, and each toJson
 * writes the same nesting back. The inner adapters never open or close objects themselves and
 * depend on obj() at the call site.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.GetChatboxTemplateQuery

object GetChatboxTemplateQuery_ResponseAdapter {
  object Data : Adapter<GetChatboxTemplateQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "chatboxTemplates"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetChatboxTemplateQuery.Data {
      // Left null when the key is absent, so Data can hold no template list at all.
      var _chatboxTemplates: List<GetChatboxTemplateQuery.ChatboxTemplate>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _chatboxTemplates =
              ChatboxTemplate.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetChatboxTemplateQuery.Data(
        chatboxTemplates = _chatboxTemplates
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetChatboxTemplateQuery.Data,
    ) {
      writer.name("chatboxTemplates")
      ChatboxTemplate.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.chatboxTemplates)
    }
  }

  object ChatboxTemplate : Adapter<GetChatboxTemplateQuery.ChatboxTemplate> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "templateAttributes"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetChatboxTemplateQuery.ChatboxTemplate {
      var _templateAttributes: GetChatboxTemplateQuery.TemplateAttributes? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This field is not wrapped in nullable(), unlike the list above, so each template is
          // expected to carry an attributes object.
          0 -> _templateAttributes = TemplateAttributes.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // The !! turns a template without templateAttributes into a NullPointerException for the
      // whole response.
      return GetChatboxTemplateQuery.ChatboxTemplate(
        templateAttributes = _templateAttributes!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetChatboxTemplateQuery.ChatboxTemplate,
    ) {
      writer.name("templateAttributes")
      TemplateAttributes.obj().toJson(writer, customScalarAdapters,
          value.templateAttributes)
    }
  }

  object TemplateAttributes : Adapter<GetChatboxTemplateQuery.TemplateAttributes> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "isUserAllowedToUploadImagesAndPDF"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetChatboxTemplateQuery.TemplateAttributes {
      // Nullable only while parsing; the built TemplateAttributes needs a definite Boolean.
      var _isUserAllowedToUploadImagesAndPDF: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isUserAllowedToUploadImagesAndPDF =
              BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // There is no default of false: if the key is missing, the !! throws.
      return GetChatboxTemplateQuery.TemplateAttributes(
        isUserAllowedToUploadImagesAndPDF = _isUserAllowedToUploadImagesAndPDF!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetChatboxTemplateQuery.TemplateAttributes,
    ) {
      writer.name("isUserAllowedToUploadImagesAndPDF")
      // Writes a bare name and value, so the enclosing braces come from the obj() wrapper in
      // ChatboxTemplate.toJson.
      BooleanAdapter.toJson(writer, customScalarAdapters,
          value.isUserAllowedToUploadImagesAndPDF)
    }
  }
}
