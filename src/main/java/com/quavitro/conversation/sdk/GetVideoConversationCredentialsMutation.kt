/*
 * Defines a mutation with no variables that asks the server for a visitor video token and wraps
 * the reply in Data and VisitorVideoToken. Having no properties, it is a plain class, so equals
 * and hashCode are written by hand; serializeVariables is empty, and only adapter() and
 * rootField() carry the shape of the response.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.GetVideoConversationCredentialsMutation_ResponseAdapter
import com.quavitro.conversation.sdk.selections.GetVideoConversationCredentialsMutationSelections

class GetVideoConversationCredentialsMutation : Mutation<GetVideoConversationCredentialsMutation.Data> {
  /**
   * Any two instances are equal because equality depends only on the runtime class, and hashCode
   * uses that same class so the two stay consistent.
   */
  public override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  public override fun hashCode(): Int = this::class.hashCode()

  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * Left empty because the document declares no variables, so nothing is written.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  public override fun adapter(): Adapter<Data> =
      GetVideoConversationCredentialsMutation_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField {
    return CompiledField.Builder(name = "data", type = com.quavitro.conversation.sdk.type.Mutation.type)
        .selections(selections = GetVideoConversationCredentialsMutationSelections.selections).build()
  }

  public data class Data(
    public val visitorVideoToken: VisitorVideoToken?
  ) : Mutation.Data

  /**
   * The object and its field share the name visitorVideoToken, so the token string is read as
   * data.visitorVideoToken?.visitorVideoToken.
   */
  public data class VisitorVideoToken(
    public val visitorVideoToken: String
  )

  public companion object {
    public const val OPERATION_NAME: String = "getVideoConversationCredentials"

    public const val OPERATION_DOCUMENT: String =
        "mutation getVideoConversationCredentials { visitorVideoToken { visitorVideoToken } }"

    public const val OPERATION_ID: String =
        "16bc03664634cca97494a094029a9a03d316e284d0810e284ca5cac74ca9669b"
  }
}
