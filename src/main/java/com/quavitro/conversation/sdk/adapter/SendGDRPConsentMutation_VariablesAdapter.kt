/*
 * Writes the mutation's variables into request JSON and supports that direction only. The consent
 * flag held on the SendGDRPConsentMutation instance becomes a boolean field named "consent".
 */
package com.quavitro.conversation.sdk.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.quavitro.conversation.sdk.SendGDRPConsentMutation

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UNUSED_IMPORT", "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "CONFLICTING_OVERLOADS", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class SendGDRPConsentMutation_VariablesAdapter : Adapter<SendGDRPConsentMutation> {
    /**
     * Variables only travel in the request, so any attempt to read them back from JSON always
     * throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendGDRPConsentMutation =
  throw IllegalStateException("Input type used in output position")


    /**
     * No beginObject or endObject call appears here, so the enclosing braces must be written
     * outside this method.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendGDRPConsentMutation) {
        writer.name("consent")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.consent)
    }
}
