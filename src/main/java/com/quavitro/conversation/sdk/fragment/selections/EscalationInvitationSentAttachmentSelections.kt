/*
 * Requests the required UUID correlationId and the escalation type of a sent escalation
 * invitation, matching the accepted-escalation selections field for field.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.EscalationType
import com.quavitro.conversation.sdk.type.UUID

internal object EscalationInvitationSentAttachmentSelections {
  val selections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "correlationId",
      type = UUID.uuidType.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "type",
      type = EscalationType.type.notNull()
    )
    .build()
  )
}
