/*
 * Defines a GraphQL mutation that registers a device push token and reads back the stored app id,
 * external id and token. The public constructor takes only the token, sets the platform to GOOGLE
 * and leaves the mode absent; the private primary constructor holds all three values. The
 * variables adapter reads these properties to write the request variables, and the response
 * adapter parses the result into Data. rootField ties the selection set to the schema's Mutation
 * type.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.RegisterPushTokenMutation_ResponseAdapter
import com.quavitro.conversation.sdk.adapter.RegisterPushTokenMutation_VariablesAdapter
import com.quavitro.conversation.sdk.selections.RegisterPushTokenMutationSelections
import com.quavitro.conversation.sdk.type.ApplicationMode
import com.quavitro.conversation.sdk.type.MobileDevicePlatform

data class RegisterPushTokenMutation private constructor(
    val pushToken: String,
    val platform: MobileDevicePlatform,
    val mode: Optional<ApplicationMode?>,
) : Mutation<RegisterPushTokenMutation.Data> {

    /**
     * Callers cannot choose the platform or mode, because the primary constructor is private.
     */
    constructor(pushToken: String) : this(pushToken, MobileDevicePlatform.GOOGLE, Optional.Absent)

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Passes this so the adapter can read pushToken, platform and mode when it writes the
        // variables.
        RegisterPushTokenMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = RegisterPushTokenMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", com.quavitro.conversation.sdk.type.Mutation.type)
            .selections(RegisterPushTokenMutationSelections.selections)
            .build()

    companion object {
        const val OPERATION_ID = "c3c0651376899e830b2ef1b542502e97cce07e2b27280a80b99bb51833078bc6"
        const val OPERATION_NAME = "registerPushToken"

        // $pushToken and $platform are non-null (!) in the document, just as their Kotlin types
        // are; only $mode may be left out.
        val OPERATION_DOCUMENT =
            "mutation $OPERATION_NAME(\$pushToken: String!, \$platform: MobileDevicePlatform!, \$mode: ApplicationMode) { sdkMobilePushTokenRegister(pushToken: \$pushToken, devicePlatform: \$platform, mode: \$mode) { appId externalId pushToken } }"
    }

    /**
     * Null when the server returns no result for sdkMobilePushTokenRegister.
     */
    data class Data(val sdkMobilePushTokenRegister: SdkMobilePushTokenRegister?) : Mutation.Data

    /**
     * Only externalId may be null; appId and pushToken are always present in a parsed response.
     */
    data class SdkMobilePushTokenRegister(
        val appId: String,
        val externalId: String?,
        val pushToken: String,
    )
}
