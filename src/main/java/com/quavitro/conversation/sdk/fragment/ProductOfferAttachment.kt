/*
 * Holds a product offer attachment fragment. The image and each action pair a __typename with a
 * nested fragment value, the same typename-plus-fragment shape that the response adapters read and
 * write.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment

public data class ProductOfferAttachment(
  public val image: Image?,
  public val title: String,
  public val priceText: String,
  public val offerPriceText: String?,
  public val optionalDescription: String?,
  public val isAvailable: Boolean,
  public val actions: List<Action>,
) : Fragment.Data {
  public data class Image(
    public val __typename: String,
    public val imageLink: ConversationMessageAttachmentImageLink,
  )

  public data class Action(
    public val __typename: String,
    public val action: ConversationMessageAttachmentAction,
  )
}
