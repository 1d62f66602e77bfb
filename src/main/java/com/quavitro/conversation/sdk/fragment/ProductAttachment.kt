/*
 * Immutable holder for a product attachment fragment, in which only promotionPriceText may be
 * null.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

public data class ProductAttachment(
  public val title: String,
  public val productUrl: Any,
  public val isAvailable: Boolean,
  public val imageUrl: String,
  public val priceText: String,
  public val promotionPriceText: String?,
) : Fragment.Data
