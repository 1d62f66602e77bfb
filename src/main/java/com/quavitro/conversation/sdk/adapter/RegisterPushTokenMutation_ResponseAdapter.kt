/*
 * Converts the JSON response of RegisterPushTokenMutation to and from its Kotlin model. Data reads
 * the nullable sdkMobilePushTokenRegister object and passes its body to
 * SdkMobilePushTokenRegister, which reads appId, externalId and pushToken. appId and pushToken are
 * required strings, while externalId may be null or absent. toJson writes the same keys back in
 * RESPONSE_NAMES order.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.RegisterPushTokenMutation

object RegisterPushTokenMutation_ResponseAdapter {
    object Data : Adapter<RegisterPushTokenMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterPushTokenMutation.Data {
            var _sdkMobilePushTokenRegister: RegisterPushTokenMutation.SdkMobilePushTokenRegister? = null

            // The loop stops as soon as selectName reports anything other than the single listed
            // key. An absent key leaves the register object null.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                _sdkMobilePushTokenRegister = SdkMobilePushTokenRegister.obj().nullable().fromJson(reader, customScalarAdapters)
            }
            return RegisterPushTokenMutation.Data(
                    sdkMobilePushTokenRegister = _sdkMobilePushTokenRegister
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegisterPushTokenMutation.Data) {
            writer.name("sdkMobilePushTokenRegister")
            SdkMobilePushTokenRegister.obj().nullable().toJson(writer, customScalarAdapters, value.sdkMobilePushTokenRegister)
        }

        private val RESPONSE_NAMES = listOf("sdkMobilePushTokenRegister")
    }

    object SdkMobilePushTokenRegister : Adapter<RegisterPushTokenMutation.SdkMobilePushTokenRegister> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterPushTokenMutation.SdkMobilePushTokenRegister {
            var _appId: String? = null
            var _externalId: String? = null
            var _pushToken: String? = null

            // The index from selectName picks the local to fill, so the three keys may arrive in
            // any order. Any index other than 0..2 breaks out of the loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _appId = StringAdapter.fromJson(reader, customScalarAdapters)
                    // NullableStringAdapter is used only for externalId, so a JSON null there is
                    // stored as null.
                    1 -> _externalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _pushToken = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // externalId is passed without !!, so a response lacking it still builds. A missing
            // appId or pushToken throws NullPointerException.
            return RegisterPushTokenMutation.SdkMobilePushTokenRegister(
                    appId = _appId!!,
                    externalId = _externalId,
                    pushToken = _pushToken!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegisterPushTokenMutation.SdkMobilePushTokenRegister) {
            writer.name("appId")
            StringAdapter.toJson(writer, customScalarAdapters, value.appId)

            writer.name("externalId")
            // A null externalId is written as an explicit JSON null, so the key is always present
            // in the output.
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalId)

            writer.name("pushToken")
            StringAdapter.toJson(writer, customScalarAdapters, value.pushToken)
        }

        /**
         * The order here fixes the indexes 0, 1 and 2 used by the when in fromJson.
         */
        private val RESPONSE_NAMES = listOf("appId", "externalId", "pushToken")
    }
}
