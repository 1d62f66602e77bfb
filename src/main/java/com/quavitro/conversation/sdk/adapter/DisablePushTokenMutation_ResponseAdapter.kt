/*
 * Parses and re-serializes the response of the push-token disable mutation. Data reads the one
 * top-level field and hands its object to SdkMobilePushTokenDisable, which reads appId. Each
 * fromJson loops over the current JSON object with selectName until it returns something other
 * than 0. toJson writes the same nesting back out.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.DisablePushTokenMutation

object DisablePushTokenMutation_ResponseAdapter {
  object Data : Adapter<DisablePushTokenMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "sdkMobilePushTokenDisable"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DisablePushTokenMutation.Data {
      // Starts null, so a response where this key never appears still yields a Data with a null
      // payload.
      var _sdkMobilePushTokenDisable: DisablePushTokenMutation.SdkMobilePushTokenDisable? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around SdkMobilePushTokenDisable's
          // fields, and nullable() lets a JSON null pass through as null.
          0 -> _sdkMobilePushTokenDisable =
              SdkMobilePushTokenDisable.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return DisablePushTokenMutation.Data(
        sdkMobilePushTokenDisable = _sdkMobilePushTokenDisable
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: DisablePushTokenMutation.Data,
    ) {
      writer.name("sdkMobilePushTokenDisable")
      SdkMobilePushTokenDisable.obj().nullable().toJson(writer,
          customScalarAdapters, value.sdkMobilePushTokenDisable)
    }
  }

  object SdkMobilePushTokenDisable : Adapter<DisablePushTokenMutation.SdkMobilePushTokenDisable> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "appId"
    )

    /**
     * This adapter never begins or ends an object itself, so it works only when it is wrapped in
     * obj() as it is in Data.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DisablePushTokenMutation.SdkMobilePushTokenDisable {
      var _appId: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _appId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! makes appId mandatory: if the key never matched, parsing throws
      // NullPointerException instead of building an object.
      return DisablePushTokenMutation.SdkMobilePushTokenDisable(
        appId = _appId!!
      )
    }

    /**
     * Writes only the field name and value, so the caller has to supply the enclosing object, as
     * obj() does in Data.toJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: DisablePushTokenMutation.SdkMobilePushTokenDisable,
    ) {
      writer.name("appId")
      StringAdapter.toJson(writer, customScalarAdapters, value.appId)
    }
  }
}
