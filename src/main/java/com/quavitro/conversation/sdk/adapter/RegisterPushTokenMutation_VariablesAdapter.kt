/*
 * Writes the variables of RegisterPushTokenMutation as JSON. pushToken and platform are always
 * sent, and mode is sent only when the caller supplied one. Reading variables back is not
 * supported and throws.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.quavitro.conversation.sdk.RegisterPushTokenMutation
import com.quavitro.conversation.sdk.type.adapter.ApplicationMode_ResponseAdapter

object RegisterPushTokenMutation_VariablesAdapter : Adapter<RegisterPushTokenMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterPushTokenMutation {
      // Variables are only serialized, so deserializing them is rejected outright.
      throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegisterPushTokenMutation) {
      writer.name("pushToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.pushToken)

      writer.name("platform")
      // platform is written as its rawValue string directly, with no adapter lookup.
      writer.value(value.platform.rawValue)
      // "mode" is only sent when it was explicitly set
      if (value.mode is Optional.Present) {
        writer.name("mode")
        // present() unwraps the Optional.Present, and nullable() lets a present null through as
        // JSON null. So a mode set to null sends "mode": null, while an absent one sends no key.
        ApplicationMode_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.mode)
      }
    }
}
