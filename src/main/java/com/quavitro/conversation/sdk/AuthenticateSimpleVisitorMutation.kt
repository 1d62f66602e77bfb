/*
 * Wraps one GraphQL mutation that exchanges a project id and customer user id for a visitor access
 * token. serializeVariables passes the constructor values to the variables adapter, and the text
 * and name come from the companion constants. adapter() reads the reply into the nested Data,
 * VisitorAuthenticateFromCustomerUserId and VisitorSessionToken classes.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.AuthenticateSimpleVisitorMutation_ResponseAdapter
import com.quavitro.conversation.sdk.adapter.AuthenticateSimpleVisitorMutation_VariablesAdapter
import com.quavitro.conversation.sdk.selections.AuthenticateSimpleVisitorMutationSelections

/**
 * vuid is an Optional, so an Absent value can be told apart from an explicit null; the document
 * declares it as a nullable String and passes it on as currentVuid.
 */
@Suppress("RedundantVisibilityModifier", "RemoveRedundantQualifierName", "UNUSED_PARAMETER", "unused", "DEPRECATION")
data class AuthenticateSimpleVisitorMutation(
  val projectId: Int,
  val userId: String,
  val vuid: Optional<String?>
) : Mutation<AuthenticateSimpleVisitorMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AuthenticateSimpleVisitorMutation_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = AuthenticateSimpleVisitorMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    // The type is written with its full package because the plain name Mutation here means the
    // imported Apollo interface.
    val _builder = CompiledField.Builder(
      "data",
      type = com.quavitro.conversation.sdk.type.Mutation.type
    ).selections(
      selections = AuthenticateSimpleVisitorMutationSelections.selections
    )

    return _builder.build()
  }

  /**
   * The result field is nullable, but once present it holds a non-null token with a non-null
   * accessToken.
   */
  data class Data(
    val visitorAuthenticateFromCustomerUserId: VisitorAuthenticateFromCustomerUserId?
  ) : Mutation.Data

  data class VisitorAuthenticateFromCustomerUserId(
    val visitorSessionToken: VisitorSessionToken
  )

  data class VisitorSessionToken(
    val accessToken: String
  )

  companion object {
    val OPERATION_ID: String =
        "f4b17be7cace79a189356d3920cd1603953ba487baaed5ea579b346284ec78fb"

    val OPERATION_DOCUMENT: String = "mutation authenticateSimpleVisitor(${'$'}projectId: LegacyId!, ${'$'}userId: String!, ${'$'}vuid: String) { visitorAuthenticateFromCustomerUserId(input: { projectId: ${'$'}projectId userId: ${'$'}userId currentVuid: ${'$'}vuid } ) { visitorSessionToken { accessToken } } }"

    val OPERATION_NAME: String = "authenticateSimpleVisitor"
  }
}
