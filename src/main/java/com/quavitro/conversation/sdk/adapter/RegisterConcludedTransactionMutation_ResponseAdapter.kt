/*
 * Maps the JSON response of RegisterConcludedTransactionMutation onto its Kotlin model and back.
 * Data reads the nullable sdkTransactionConcludedRegister object and passes its contents to
 * SdkTransactionConcludedRegister, which reads the single required externalTransactionId string.
 * Each adapter pairs a RESPONSE_NAMES list with a loop over selectName, so only listed keys are
 * stored, and a missing key leaves its local null.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.RegisterConcludedTransactionMutation

object RegisterConcludedTransactionMutation_ResponseAdapter {
    object Data : Adapter<RegisterConcludedTransactionMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterConcludedTransactionMutation.Data {
            var _sdkTransactionConcludedRegister: RegisterConcludedTransactionMutation.SdkTransactionConcludedRegister? = null

            // The loop runs while the next key is sdkTransactionConcludedRegister. If the key
            // appears twice, the later value replaces the earlier one.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // nullable() lets the server return null for the whole register object, which is
                // stored as null in Data.
                _sdkTransactionConcludedRegister = SdkTransactionConcludedRegister.obj().nullable().fromJson(reader, customScalarAdapters)
            }
            return RegisterConcludedTransactionMutation.Data(
                    sdkTransactionConcludedRegister = _sdkTransactionConcludedRegister
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegisterConcludedTransactionMutation.Data) {
            writer.name("sdkTransactionConcludedRegister")
            // A null register object is written as a JSON null rather than being left out.
            SdkTransactionConcludedRegister.obj().nullable().toJson(writer, customScalarAdapters, value.sdkTransactionConcludedRegister)
        }

        private val RESPONSE_NAMES = listOf("sdkTransactionConcludedRegister")
    }

    object SdkTransactionConcludedRegister : Adapter<RegisterConcludedTransactionMutation.SdkTransactionConcludedRegister> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterConcludedTransactionMutation.SdkTransactionConcludedRegister {
            var _externalTransactionId: String? = null

            // Only one name is listed, so index 0 is the only value that stores anything.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                _externalTransactionId = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // externalTransactionId is required: a response object without it makes the !! throw
            // NullPointerException.
            return RegisterConcludedTransactionMutation.SdkTransactionConcludedRegister(
                    externalTransactionId = _externalTransactionId!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegisterConcludedTransactionMutation.SdkTransactionConcludedRegister) {
            writer.name("externalTransactionId")
            // StringAdapter writes the id as a plain JSON string.
            StringAdapter.toJson(writer, customScalarAdapters, value.externalTransactionId)
        }

        private val RESPONSE_NAMES = listOf("externalTransactionId")
    }
}
