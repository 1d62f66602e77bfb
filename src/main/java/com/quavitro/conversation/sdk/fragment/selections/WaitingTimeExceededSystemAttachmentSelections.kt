/*
 * Lists the fields of a system attachment reporting an exceeded waiting time: a non-null message
 * and a non-null until of WaitingTimeReplyType, the same pair the estimated attachment selects
 * without its estimation field.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.WaitingTimeReplyType

internal object WaitingTimeExceededSystemAttachmentSelections {
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "message",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "until",
            type = WaitingTimeReplyType.waitingTimeReplyType.notNull()
        ).build()
    )
}
