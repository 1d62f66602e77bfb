/*
 * Describes the operation fetching video conversation credentials: the top-level visitorVideoToken
 * field returns a nullable payload, and a nested field of the same name holds the non-null token
 * string.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.VisitorVideoTokenPayload

internal object GetVideoConversationCredentialsMutationSelections {
    private val __visitorVideoToken = listOf(
        CompiledField.Builder(
            name = "visitorVideoToken",
            type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * No arguments or variables are passed.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "visitorVideoToken", type =
            VisitorVideoTokenPayload.type)
            .selections(selections = __visitorVideoToken)
            .build()
    )
}
