/*
 * Describes the operation that loads one conversation by the id variable along with its messages.
 * The messages connection is read through a fragment whose fields come from
 * VisitorMessagesSelections, so changing that object changes what this operation reads.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.fragment.selections.VisitorMessagesSelections
import com.quavitro.conversation.sdk.type.Conversation
import com.quavitro.conversation.sdk.type.ConversationMessageConnection
import com.quavitro.conversation.sdk.type.GraphQLString

internal object GetConversationQuerySelections {
    /**
     * __typename is selected beside the fragment so it can be matched against possibleTypes; here
     * the only possible type is ConversationMessageConnection itself.
     */
    private val __messages = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "ConversationMessageConnection",
            possibleTypes = listOf("ConversationMessageConnection")
        )
            .selections(selections = VisitorMessagesSelections.selections)
            .build()
    )

    /**
     * conversation and messages are both nullable, so a null at either level is a valid shape that
     * callers must handle.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "conversation", type = Conversation.type)
            .arguments(listOf(
                CompiledArgument.Builder(name = "id", value = CompiledVariable("id")).build()
            ))
            .selections(
                listOf(
                    CompiledField.Builder(name = "messages", type = ConversationMessageConnection.type)
                        .selections(selections = __messages)
                        .build()
                )
            )
            .build()
    )
}
