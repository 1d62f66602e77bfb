/*
 * Describes the anonymous visitor sign-in operation: visitorAuthenticateAnonymously is called with
 * one input object built from the projectId and vuid operation variables, and only
 * visitorSessionToken.accessToken is read back. The token list is declared first because object
 * properties initialize in order and selections reads it.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.VisitorAuthenticateAnonymouslyPayload
import com.quavitro.conversation.sdk.type.VisitorSessionToken

internal object AuthenticateAnonymousVisitorMutationSelections {
    /**
     * Only the access token string is requested from the session token.
     */
    private val __visitorSessionToken = listOf(
        CompiledField.Builder(
            name = "accessToken",
            type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * The payload type is nullable but the session token inside it is notNull; each
     * CompiledVariable name must match a variable declared by the operation.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "visitorAuthenticateAnonymously",
            type = VisitorAuthenticateAnonymouslyPayload.type
        )
            .arguments(listOf(
                CompiledArgument.Builder(name = "input", value = mapOf<String, CompiledVariable>(
                        "projectId" to CompiledVariable("projectId"),
                        "vuid" to CompiledVariable("vuid")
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
