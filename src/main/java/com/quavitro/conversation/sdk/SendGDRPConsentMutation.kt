/*
 * Defines a GraphQL mutation that sends the visitor's consent flag and reads back the flag as the
 * server stored it. Unlike the push-token mutation, it writes its single variable directly with
 * BooleanAdapter and does not use a separate variables adapter. The response is parsed by the
 * generated response adapter into Data.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.SendGDRPConsentMutation_ResponseAdapter
import com.quavitro.conversation.sdk.selections.SendGDRPConsentMutationSelections

data class SendGDRPConsentMutation(
    val consent: Boolean,
) : Mutation<SendGDRPConsentMutation.Data> {

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The key must match the $consent variable in OPERATION_DOCUMENT, and JsonWriter needs the
        // name written before its value.
        writer.name("consent")
        BooleanAdapter.toJson(writer, customScalarAdapters, consent)
    }

    override fun adapter(): Adapter<Data> = SendGDRPConsentMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", com.quavitro.conversation.sdk.type.Mutation.type)
            .selections(SendGDRPConsentMutationSelections.selections)
            .build()

    companion object {
        const val OPERATION_ID = "bdfc81d3cfd99b457ebaf78eb73d990707c2d0614e453cc32ae772600eab53cf"
        const val OPERATION_NAME = "sendGDRPConsent"

        val OPERATION_DOCUMENT =
            "mutation $OPERATION_NAME(\$consent: Boolean!) { sdkVisitorConsentSet(consent: \$consent) { consent } }"
    }

    /**
     * Null when the server returns no result for sdkVisitorConsentSet, so callers must check
     * before reading consent.
     */
    data class Data(val sdkVisitorConsentSet: SdkVisitorConsentSet?) : Mutation.Data

    data class SdkVisitorConsentSet(val consent: Boolean)
}
