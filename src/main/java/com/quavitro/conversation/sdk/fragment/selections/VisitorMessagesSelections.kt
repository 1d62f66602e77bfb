/*
 * Describes, as nested Apollo compiled selections, a page of conversation messages: the root asks
 * for __typename, an edges list and pageInfo. Each edge carries a cursor and a node whose fields
 * come from ConversationMessageSelections through a fragment on ConversationMessage. The private
 * lists are declared before selections because object properties initialize top to bottom, so
 * selections would otherwise read them while they are still null.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.ConversationMessage
import com.quavitro.conversation.sdk.type.ConversationMessageEdge
import com.quavitro.conversation.sdk.type.GraphQLBoolean
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.PageInfo

internal object VisitorMessagesSelections {
    /**
     * Node fields are __typename plus the ConversationMessage fragment, which applies when the
     * node's __typename is SystemMessage or ParticipantConversationMessage.
     */
    private val __edges = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "ConversationMessage",
            possibleTypes = listOf("SystemMessage", "ParticipantConversationMessage")
        )
            .selections(selections = ConversationMessageSelections.selections)
            .build()
    )

    /**
     * Each edge declares both cursor and node as non-null.
     */
    private val __edges1 = listOf(
        CompiledField.Builder(
            name = "cursor",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "node",
            type = ConversationMessage.type.notNull()
        )
            .selections(selections = __edges)
            .build()
    )

    /**
     * The two boolean flags are non-null, but startCursor and endCursor are nullable, so code
     * reading them must handle null.
     */
    private val __pageInfo = listOf(
        CompiledField.Builder(
            name = "hasPreviousPage",
            type = GraphQLBoolean.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "hasNextPage",
            type = GraphQLBoolean.type.notNull()
        ).build(),
        CompiledField.Builder(name = "startCursor", type =
            GraphQLString.type).build(),
        CompiledField.Builder(name = "endCursor", type =
            GraphQLString.type).build()
    )

    /**
     * edges uses list() without notNull, so both the list and each edge in it are nullable, while
     * pageInfo is required.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "edges",
            type = ConversationMessageEdge.type.list()
        )
            .selections(selections = __edges1)
            .build(),
        CompiledField.Builder(
            name = "pageInfo",
            type = PageInfo.pageInfoType.notNull()
        )
            .selections(selections = __pageInfo)
            .build()
    )
}
