/*
 * Parses and re-serializes the response of the push-token enable mutation. Data reads the one
 * top-level field and passes its object to SdkMobilePushTokenEnable, which reads appId. Each
 * fromJson loops with selectName until it returns something other than 0. toJson mirrors that
 * nesting.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.EnablePushTokenMutation

object EnablePushTokenMutation_ResponseAdapter {
  object Data : Adapter<EnablePushTokenMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "sdkMobilePushTokenEnable"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EnablePushTokenMutation.Data {
      // Stays null if the key never appears, so Data then holds a null payload rather than
      // failing.
      var _sdkMobilePushTokenEnable: EnablePushTokenMutation.SdkMobilePushTokenEnable? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() supplies the begin and end of the nested JSON object, and nullable() maps a JSON
          // null straight to null.
          0 -> _sdkMobilePushTokenEnable =
              SdkMobilePushTokenEnable.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return EnablePushTokenMutation.Data(
        sdkMobilePushTokenEnable = _sdkMobilePushTokenEnable
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: EnablePushTokenMutation.Data,
    ) {
      writer.name("sdkMobilePushTokenEnable")
      SdkMobilePushTokenEnable.obj().nullable().toJson(writer,
          customScalarAdapters, value.sdkMobilePushTokenEnable)
    }
  }

  object SdkMobilePushTokenEnable : Adapter<EnablePushTokenMutation.SdkMobilePushTokenEnable> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "appId"
    )

    /**
     * Relies on the obj() wrapper in Data to open the object, because this method never calls
     * beginObject.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EnablePushTokenMutation.SdkMobilePushTokenEnable {
      var _appId: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _appId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // appId is required: a payload without it throws NullPointerException here.
      return EnablePushTokenMutation.SdkMobilePushTokenEnable(
        appId = _appId!!
      )
    }

    /**
     * Emits only the inner name and value, and obj() in Data.toJson writes the surrounding braces.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: EnablePushTokenMutation.SdkMobilePushTokenEnable,
    ) {
      writer.name("appId")
      StringAdapter.toJson(writer, customScalarAdapters, value.appId)
    }
  }
}
