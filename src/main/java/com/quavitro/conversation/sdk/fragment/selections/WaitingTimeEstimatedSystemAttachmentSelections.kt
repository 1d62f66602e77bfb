/*
 * Lists the fields read from a system attachment reporting an estimated waiting time: a message
 * string, an until value of WaitingTimeReplyType and an estimation of WaitingTimeEstimationType.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.WaitingTimeEstimationType
import com.quavitro.conversation.sdk.type.WaitingTimeReplyType

internal object WaitingTimeEstimatedSystemAttachmentSelections {
    /**
     * All three fields are notNull, so each must be present in the response for this shape to
     * match.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "message",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "until",
            type = WaitingTimeReplyType.waitingTimeReplyType.notNull()
        ).build(),
        CompiledField.Builder(
            name = "estimation",
            type = WaitingTimeEstimationType.waitingTimeEstimationType.notNull()
        ).build()
    )
}
