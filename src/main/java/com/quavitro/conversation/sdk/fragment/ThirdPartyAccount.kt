package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Holds only the concrete __typename, kept as typename.
 */
data class ThirdPartyAccount(
  val typename: String
) : Fragment.Data
