/*
 * Writes the variables of the push-token disable mutation as JSON and throws if asked to read them
 * back. Only pushToken comes from the mutation value.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.DisablePushTokenMutation
import com.quavitro.conversation.sdk.type.MobileDevicePlatform

class DisablePushTokenMutation_VariablesAdapter : Adapter<DisablePushTokenMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DisablePushTokenMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DisablePushTokenMutation,
  ) {
    writer.name("pushToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.pushToken)
    writer.name("platform")
    // The platform is not read from the mutation; every call sends the raw value of
    // MobileDevicePlatform.GOOGLE.
    writer.value(MobileDevicePlatform.GOOGLE.rawValue)
  }
}
