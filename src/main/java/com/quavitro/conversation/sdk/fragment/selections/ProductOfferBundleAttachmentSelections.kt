/*
 * Describes a bundle of product offers as one non-null list field. Each element of that list
 * receives the full product offer selection by reusing
 * ProductOfferAttachmentSelections.selections.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.ProductOfferAttachment

object ProductOfferBundleAttachmentSelections {
  /**
   * __typename is selected so that the ProductOfferAttachment fragment can be matched against each
   * element.
   */
  private val productOffersSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ProductOfferAttachment",
      possibleTypes = listOf("ProductOfferAttachment")
    ).selections(
      selections = ProductOfferAttachmentSelections.selections
    ).build(),
  )

  /**
   * productOffers reads as [ProductOfferAttachment!]!, so a bundle may hold zero offers but no
   * null entries.
   */
  val selections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "productOffers",
      type = ProductOfferAttachment.productOfferAttachmentType.notNull().list().notNull()
    ).selections(
      selections = productOffersSelections
    ).build(),
  )
}
