package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Selects only the schema's _unusedField, since a selection set cannot be empty.
 */
data class UnsupportedAttachment(
  val unusedField: Boolean?
) : Fragment.Data
