/*
 * Holds a card bundle: an optional title, a required action type, and a list of cards, each
 * wrapping a CardAttachment with its __typename.
 */
package com.quavitro.conversation.sdk.fragment

import com.apollographql.apollo3.api.Fragment
import com.quavitro.conversation.sdk.type.CardBundleAttachmentActionType

data class CardBundleAttachment(
  val optionalTitle: String?,
  val actionType: CardBundleAttachmentActionType,
  val cards: List<Card>
) : Fragment.Data {
  data class Card(
    val __typename: String,
    val cardAttachment: CardAttachment
  )
}
