/*
 * Requests the same correlationId and escalation type as the accepted and invitation-sent
 * selections, plus a required EscalationEndReason reason. All three fields are non-null, so each
 * must be present in the response.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.EscalationEndReason
import com.quavitro.conversation.sdk.type.EscalationType
import com.quavitro.conversation.sdk.type.UUID

internal object EscalationEndedAttachmentSelections {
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
    .build(),
    CompiledField.Builder(
      name = "reason",
      type = EscalationEndReason.type.notNull()
    )
    .build()
  )
}
