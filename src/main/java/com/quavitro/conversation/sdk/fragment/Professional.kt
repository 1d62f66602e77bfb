/*
 * Fragment data holding only the object's concrete __typename string.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

data class Professional(
  val __typename: String
) : Fragment.Data
