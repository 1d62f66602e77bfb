/*
 * Immutable holder of an offer's title, image URL, link value and description.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

data class OfferAttachment(
  val title: String,
  val imageUrl: String,
  val url: Any,
  val description: String
) : Fragment.Data
