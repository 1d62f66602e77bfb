/*
 * Describes the conversation creation operation: conversationCreate takes an input of
 * targetingRuleId, channel and language drawn from same-named variables, and only the new
 * conversation's id is read back.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.Conversation
import com.quavitro.conversation.sdk.type.ConversationCreatePayload
import com.quavitro.conversation.sdk.type.UUID

internal object CreateConversationMutationSelections {
    /**
     * The id is a non-null UUID scalar.
     */
    private val __conversation = listOf(
        CompiledField.Builder(
            name = "id",
            type = UUID.uuidType.notNull()
        ).build()
    )

    /**
     * Both the payload and its conversation field are nullable, so a response may carry a payload
     * with no conversation, and callers reading the id must check each level.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "conversationCreate", type =
            ConversationCreatePayload.type)
            .arguments(listOf(
                CompiledArgument.Builder(name = "input", value = mapOf<String, CompiledVariable>(
                        "targetingRuleId" to CompiledVariable("targetingRuleId"),
                        "channel" to CompiledVariable("channel"),
                        "language" to CompiledVariable("language")
                    )).build()
            ))
            .selections(
                listOf(
                    CompiledField.Builder(name = "conversation", type = Conversation.type)
                        .selections(selections = __conversation)
                        .build()
                )
            )
            .build()
    )
}
