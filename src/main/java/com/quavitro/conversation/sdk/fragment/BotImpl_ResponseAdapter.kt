/*
 * Decodes and encodes the Bot fragment, whose only field is __typename. fromJson reads names until
 * selectName gives no index from RESPONSE_NAMES, then builds the Bot, and toJson writes that
 * single field back.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BotImpl_ResponseAdapter {
  object Bot : Adapter<com.quavitro.conversation.sdk.fragment.Bot> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.quavitro.conversation.sdk.fragment.Bot {
      var __typename: String? = null
      while (true) {
        // Index 0 is the only position in RESPONSE_NAMES, so any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the response carried no __typename, the !! throws a NullPointerException here.
      return com.quavitro.conversation.sdk.fragment.Bot(
        __typename = __typename!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.quavitro.conversation.sdk.fragment.Bot) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }
}
