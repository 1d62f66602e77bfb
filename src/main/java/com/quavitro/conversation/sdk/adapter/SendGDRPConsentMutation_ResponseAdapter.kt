/*
 * Converts the JSON response of the consent mutation into SendGDRPConsentMutation.Data and back,
 * using the JsonReader and JsonWriter streams. The Data adapter handles the single top-level field
 * and passes its nested object to the SdkVisitorConsentSet adapter. That adapter reads or writes
 * the boolean consent field. Each fromJson loop keeps reading while selectName matches a listed
 * name and stops on any other result.
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.SendGDRPConsentMutation

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UNUSED_IMPORT", "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "CONFLICTING_OVERLOADS", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class SendGDRPConsentMutation_ResponseAdapter {
    public object Data : Adapter<SendGDRPConsentMutation.Data> {
        /**
         * The position of a name in this list is the index selectName returns, so 0 stands for
         * "sdkVisitorConsentSet".
         */
        private val RESPONSE_NAMES: List<String> = listOf("sdkVisitorConsentSet")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendGDRPConsentMutation.Data {
            var _sdkVisitorConsentSet: SendGDRPConsentMutation.SdkVisitorConsentSet? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj() reads the surrounding braces of the nested object, and nullable()
                    // turns a JSON null into a null field.
                    0 -> _sdkVisitorConsentSet = SdkVisitorConsentSet.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // If the field never appeared, sdkVisitorConsentSet stays null here rather than
            // causing an error.
            return SendGDRPConsentMutation.Data(
                sdkVisitorConsentSet = _sdkVisitorConsentSet
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendGDRPConsentMutation.Data) {
            writer.name("sdkVisitorConsentSet")
            SdkVisitorConsentSet.obj().nullable().toJson(writer, customScalarAdapters, value.sdkVisitorConsentSet)
        }
    }

    public object SdkVisitorConsentSet : Adapter<SendGDRPConsentMutation.SdkVisitorConsentSet> {
        private val RESPONSE_NAMES: List<String> = listOf("consent")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendGDRPConsentMutation.SdkVisitorConsentSet {
            // Starts as null so that a response missing "consent" can be detected below.
            var _consent: Boolean? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _consent = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // consent is required: if the loop never read it, the !! throws a
            // NullPointerException.
            return SendGDRPConsentMutation.SdkVisitorConsentSet(
                consent = _consent!!
            )
        }

        /**
         * Writes only the name and value; the braces come from the obj() wrapper used in
         * Data.toJson.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendGDRPConsentMutation.SdkVisitorConsentSet) {
            writer.name("consent")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.consent)
        }
    }
}
