/*
 * Describes the consent mutation's selection tree: sdkVisitorConsentSet receives the consent
 * variable, and the response echoes back a non-null consent boolean so the caller can read the
 * value the server stored.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLBoolean
import com.quavitro.conversation.sdk.type.SDKVisitorConsent

object SendGDRPConsentMutationSelections {
  /**
   * Only the boolean is read back; no id or other field of the consent object is selected.
   */
  private val consentFields = listOf(
    CompiledField.Builder(
      name = "consent",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  public val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sdkVisitorConsentSet",
      type = SDKVisitorConsent.sdkVisitorConsentType
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "consent",
          value = CompiledVariable("consent")
        ).build()
      )
    ).selections(
      selections = consentFields
    ).build()
  )
}
