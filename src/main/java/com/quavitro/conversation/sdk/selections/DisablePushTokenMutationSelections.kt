/*
 * Describes the operation that disables a mobile push token: sdkMobilePushTokenDisable takes
 * devicePlatform and pushToken as separate top-level arguments and returns a nullable
 * MobilePushToken of which only appId is read.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.MobilePushToken

internal object DisablePushTokenMutationSelections {
    private val __sdkMobilePushTokenDisable = listOf(
        CompiledField.Builder(
            name = "appId",
            type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * devicePlatform is filled from the variable named platform, not devicePlatform, while
     * pushToken keeps its name. Unlike the authentication operations, no input object wraps these
     * arguments.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "sdkMobilePushTokenDisable", type =
            MobilePushToken.mobilePushTokenType)
            .arguments(listOf(
                CompiledArgument.Builder(name = "devicePlatform", value =
                        CompiledVariable("platform")).build(),
                CompiledArgument.Builder(name = "pushToken", value =
                        CompiledVariable("pushToken")).build()
            ))
            .selections(selections = __sdkMobilePushTokenDisable)
            .build()
    )
}
