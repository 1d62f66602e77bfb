/*
 * Requests the required correlationId, a custom UUID scalar, and the required escalation type for
 * an accepted escalation. The invitation-sent selections ask for the same two fields.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.EscalationType
import com.quavitro.conversation.sdk.type.UUID

internal object EscalationAcceptedAttachmentSelections {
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
