/*
 * Describes the credentials-based visitor sign-in operation, which passes projectId, credentials
 * and currentVuid as one input object and reads back only visitorSessionToken.accessToken.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.VisitorAuthenticateFromCredentialsPayload
import com.quavitro.conversation.sdk.type.VisitorSessionToken

internal object AuthenticateSecuredVisitorMutationSelections {
    /**
     * The token selection is declared before selections since object properties initialize top to
     * bottom.
     */
    private val __visitorSessionToken = listOf(
        CompiledField.Builder(
            name = "accessToken",
            type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * Input keys and variable names differ here: credentials takes the jwe variable and
     * currentVuid takes vuid, so renaming a variable means changing only the CompiledVariable
     * side, not the key. The payload is nullable; its session token is notNull.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "visitorAuthenticateFromCredentials",
            type = VisitorAuthenticateFromCredentialsPayload.type
        )
            .arguments(listOf(
                CompiledArgument.Builder(name = "input", value = mapOf<String, CompiledVariable>(
                        "projectId" to CompiledVariable("projectId"),
                        "credentials" to CompiledVariable("jwe"),
                        "currentVuid" to CompiledVariable("vuid")
                    )).build()
            ))
            .selections(
                listOf(
                    CompiledField.Builder(
                        name = "visitorSessionToken",
                        type =
                            VisitorSessionToken.sessionTokenType.notNull()
                    )
                        .selections(selections = __visitorSessionToken)
                        .build()
                )
            )
            .build()
    )
}
