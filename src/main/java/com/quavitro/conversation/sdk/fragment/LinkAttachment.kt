/*
 * Immutable holder of a link's URL value and its title.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

data class LinkAttachment(
  val url: Any,
  val title: String
) : Fragment.Data
