/*
 * Writes an SDKTransactionInput as the fields of a JSON object for a GraphQL request, in the order
 * externalTransactionId, visitorDate, amount, currency. It writes only names and values, so the
 * caller must open and close the surrounding object. Reading is rejected outright.
 */
package com.quavitro.conversation.sdk.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.type.DateTime
import com.quavitro.conversation.sdk.type.SDKTransactionInput
import java.util.Date

public object SDKTransactionInput_InputAdapter : Adapter<SDKTransactionInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SDKTransactionInput {
    // This type only appears as request input, so any attempt to parse it from a response throws.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SDKTransactionInput,
  ) {
    writer.name("externalTransactionId")
    StringAdapter.toJson(writer, customScalarAdapters, value.externalTransactionId)

    writer.name("visitorDate")
    // visitorDate goes through the Date adapter that customScalarAdapters holds for the DateTime
    // scalar, so its JSON shape depends on that registration.
    customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters, value.visitorDate)

    writer.name("amount")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.amount)

    writer.name("currency")
    // Currency is written as its enum's rawValue string.
    writer.value(value.currency.rawValue)

  }
}
