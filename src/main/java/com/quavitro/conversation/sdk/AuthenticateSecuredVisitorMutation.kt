/*
 * Defines the GraphQL mutation that exchanges an encrypted credential string for a visitor session
 * token for a project, optionally naming the current vuid. It follows the same Apollo operation
 * contract as the anonymous variant. The difference is that it hands variable serialization to a
 * separate variables adapter instead of writing fields inline. The response is parsed by adapter()
 * into Data, whose nested token carries a non-null accessToken.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.quavitro.conversation.sdk.adapter.AuthenticateSecuredVisitorMutation_ResponseAdapter
import com.quavitro.conversation.sdk.adapter.AuthenticateSecuredVisitorMutation_VariablesAdapter
import com.quavitro.conversation.sdk.selections.AuthenticateSecuredVisitorMutationSelections

class AuthenticateSecuredVisitorMutation(
    val projectId: Int,
    val jwe: String,
    val vuid: Optional<String?>
) : Mutation<AuthenticateSecuredVisitorMutation.Data> {
    /**
     * Fixed operation identifier returned unchanged; Apollo can send it in place of the full
     * document text.
     */
    override fun id(): String = "e9d24fdd13aed9f40ee858a6df1c2f8237e77150a12332b5f2a8227edf838315"

    override fun document(): String =
            OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * All three variables are written by the external adapter, which receives this whole instance,
     * so renaming a property means keeping that adapter in step.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        AuthenticateSecuredVisitorMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = AuthenticateSecuredVisitorMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
            CompiledField.Builder(
                name = "data",
                type = com.quavitro.conversation.sdk.type.Mutation.type
            ).selections(AuthenticateSecuredVisitorMutationSelections.selections).build()

    companion object {
        // The variables are renamed in the input object: jwe is sent as credentials and vuid as
        // currentVuid, and only vuid is optional.
        const val OPERATION_DOCUMENT: String = "mutation authenticateSecuredVisitor(\$projectId: LegacyId!, \$jwe: String!, \$vuid: String) { visitorAuthenticateFromCredentials(input: { projectId: \$projectId credentials: \$jwe currentVuid: \$vuid } ) { visitorSessionToken { accessToken } } }"

        const val OPERATION_NAME: String = "authenticateSecuredVisitor"
    }

    /**
     * Equality covers all three constructor values, including the credential string and the
     * Optional wrapper around vuid.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthenticateSecuredVisitorMutation) return false

        if (projectId != other.projectId) return false
        if (jwe != other.jwe) return false
        if (vuid != other.vuid) return false

        return true
    }

    /**
     * Mixes projectId, jwe and vuid in declaration order with multiplier 31, in agreement with
     * equals.
     */
    override fun hashCode(): Int {
        var result = projectId.hashCode()
        result = 31 * result + jwe.hashCode()
        result = 31 * result + vuid.hashCode()
        return result
    }

    override fun toString(): String = "AuthenticateSecuredVisitorMutation(projectId=$projectId, jwe=$jwe, vuid=$vuid)"

    /**
     * The result field is nullable, so callers must handle a null
     * visitorAuthenticateFromCredentials before reading the token.
     */
    data class Data(
        val visitorAuthenticateFromCredentials: VisitorAuthenticateFromCredentials?
    ) : Mutation.Data

    data class VisitorAuthenticateFromCredentials(
        val visitorSessionToken: VisitorSessionToken
    )

    data class VisitorSessionToken(
        val accessToken: String
    )
}
