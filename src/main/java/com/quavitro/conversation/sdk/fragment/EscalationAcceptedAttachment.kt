/*
 * Accepted-escalation fragment data: a correlation UUID and an EscalationType such as VIDEO or
 * VOICE.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment
import com.quavitro.conversation.sdk.type.EscalationType
import java.util.UUID

data class EscalationAcceptedAttachment(
  val correlationId: UUID,
  val type: EscalationType
) : Fragment.Data
