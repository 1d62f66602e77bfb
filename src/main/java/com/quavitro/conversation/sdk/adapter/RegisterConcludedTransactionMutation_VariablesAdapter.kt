/*
 * Serializes the variables of RegisterConcludedTransactionMutation, a single input object under
 * the key input, and refuses to deserialize them.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.RegisterConcludedTransactionMutation
import com.quavitro.conversation.sdk.type.adapter.SDKTransactionInput_InputAdapter

object RegisterConcludedTransactionMutation_VariablesAdapter : Adapter<RegisterConcludedTransactionMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterConcludedTransactionMutation {
      // Variables only ever flow outward, so any attempt to read them back is rejected with
      // IllegalStateException.
      throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegisterConcludedTransactionMutation) {
      writer.name("input")
      // obj() writes the fields of value.input inside a nested JSON object. No nullable() is
      // applied, so the input is always sent as an object.
      SDKTransactionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
    }
}
