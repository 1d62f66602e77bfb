/*
 * Asks the GraphQL API whether the visitor has given consent, and sends no variables. The reply is
 * parsed into Data, then an optional SdkVisitorConsent holding a non-null consent flag. Because
 * the query holds no state, every instance equals every other.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.GetGDPRConsentQuery_ResponseAdapter
import com.quavitro.conversation.sdk.selections.GetGDPRConsentQuerySelections

class GetGDPRConsentQuery : Query<GetGDPRConsentQuery.Data> {
  override fun document(): String = "query getGDPRConsent { sdkVisitorConsent { consent } }"

  override fun id(): String = "5ecc0a90220a2a827df2e3923ab129b0a2ef0303703cd08bac4b7a9ede232682"

  override fun name(): String = "getGDPRConsent"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.quavitro.conversation.sdk.type.Query.type
  )
  .selections(GetGDPRConsentQuerySelections.selections)
  .build()

  override fun adapter(): Adapter<Data> = GetGDPRConsentQuery_ResponseAdapter.Data.obj()

  /**
   * Left empty because the query declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  /**
   * Any two instances are equal, and null or an object of any other class is not.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class
  
  /**
   * The class hash is the same for every instance, matching equals.
   */
  override fun hashCode(): Int = this::class.hashCode()
  
  @com.apollographql.apollo3.annotations.ApolloExperimental
  companion object

  data class Data(
    val sdkVisitorConsent: SdkVisitorConsent?
  ) : Query.Data

  data class SdkVisitorConsent(
    val consent: Boolean
  )
}
