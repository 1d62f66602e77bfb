/*
 * Describes the sign-in operation keyed by a customer user id:
 * visitorAuthenticateFromCustomerUserId gets an input object of projectId, userId and currentVuid,
 * and the response yields only visitorSessionToken.accessToken.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.VisitorAuthenticateFromCustomerUserIdPayload
import com.quavitro.conversation.sdk.type.VisitorSessionToken

internal object AuthenticateSimpleVisitorMutationSelections {
    /**
     * Holds the single non-null accessToken field; it sits above selections because properties
     * initialize in declaration order.
     */
    private val __visitorSessionToken = listOf(
        CompiledField.Builder(
            name = "accessToken",
            type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * currentVuid is fed from the vuid variable while projectId and userId keep their own names;
     * compared with the credentials sign-in, userId takes the place of credentials. The payload
     * may be null, the token inside it may not.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "visitorAuthenticateFromCustomerUserId",
            type = VisitorAuthenticateFromCustomerUserIdPayload.type
        )
            .arguments(listOf(
                CompiledArgument.Builder(name = "input", value = mapOf<String, CompiledVariable>(
                        "projectId" to CompiledVariable("projectId"),
                        "userId" to CompiledVariable("userId"),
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
