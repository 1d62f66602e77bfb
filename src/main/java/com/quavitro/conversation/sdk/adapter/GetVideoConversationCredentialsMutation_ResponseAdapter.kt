/*
 * Converts the JSON response of GetVideoConversationCredentialsMutation to and from its Kotlin
 * model. Data reads the top-level visitorVideoToken object and hands the inside of it to
 * VisitorVideoToken, which reads the inner token string. toJson follows the same path in reverse.
 * Each adapter keeps its own RESPONSE_NAMES list, and a key's position in that list is the index
 * selectName returns for it.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.GetVideoConversationCredentialsMutation

object GetVideoConversationCredentialsMutation_ResponseAdapter {
    object Data : Adapter<GetVideoConversationCredentialsMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetVideoConversationCredentialsMutation.Data {
            var _visitorVideoToken: GetVideoConversationCredentialsMutation.VisitorVideoToken? = null

            // selectName returns 0 while the next key is visitorVideoToken and another value once
            // no listed key remains, which ends the loop. If the key never appears, the field
            // stays null and Data is built with null.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // obj() handles entering and leaving the nested JSON object, and nullable() turns
                // a JSON null into null without calling VisitorVideoToken.
                _visitorVideoToken = VisitorVideoToken.obj().nullable().fromJson(reader, customScalarAdapters)
            }
            return GetVideoConversationCredentialsMutation.Data(
                    visitorVideoToken = _visitorVideoToken
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetVideoConversationCredentialsMutation.Data) {
            writer.name("visitorVideoToken")
            // When value.visitorVideoToken is null, the nullable wrapper writes a JSON null under
            // the key instead of an object.
            VisitorVideoToken.obj().nullable().toJson(writer, customScalarAdapters, value.visitorVideoToken)
        }

        /**
         * The position of each name here is the index that the loop compares against, so the order
         * must stay in step with the checks above.
         */
        private val RESPONSE_NAMES = listOf("visitorVideoToken")
    }

    object VisitorVideoToken : Adapter<GetVideoConversationCredentialsMutation.VisitorVideoToken> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetVideoConversationCredentialsMutation.VisitorVideoToken {
            var _visitorVideoToken: String? = null

            while (reader.selectName(RESPONSE_NAMES) == 0) {
                _visitorVideoToken = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // The token is required: if the key never appeared, !! throws NullPointerException
            // rather than building a model without a token.
            return GetVideoConversationCredentialsMutation.VisitorVideoToken(
                    visitorVideoToken = _visitorVideoToken!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetVideoConversationCredentialsMutation.VisitorVideoToken) {
            writer.name("visitorVideoToken")
            StringAdapter.toJson(writer, customScalarAdapters, value.visitorVideoToken)
        }

        private val RESPONSE_NAMES = listOf("visitorVideoToken")
    }
}
