/*
 * Defines the GraphQL mutation that authenticates an anonymous visitor for a numeric project,
 * optionally passing an existing vuid, and reads back a session access token. An Apollo client
 * calls serializeVariables to write the variables, sends the operation text or its id, and parses
 * the reply through adapter() into the nested Data classes. rootField supplies the selection tree
 * that the response is read against.
 */
package com.quavitro.conversation.sdk

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.quavitro.conversation.sdk.adapter.AuthenticateAnonymousVisitorMutation_ResponseAdapter
import com.quavitro.conversation.sdk.selections.AuthenticateAnonymousVisitorMutationSelections
import com.quavitro.conversation.sdk.type.LegacyId

class AuthenticateAnonymousVisitorMutation(
    val projectId: Int,
    val vuid: Optional<String?>
) : Mutation<AuthenticateAnonymousVisitorMutation.Data> {
    /**
     * Fixed operation identifier returned unchanged; Apollo can send it in place of the full
     * document text.
     */
    override fun id(): String = "0a1be071c6390d2cfc149b7e228dc09d89ce42789950f765ad8e99166c0a3874"

    override fun document(): String =
            OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Variables are written in the same order as the document declares them.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("projectId")
        // projectId is always written, through whatever adapter the client registered for the
        // LegacyId scalar, so an Int such as 42 goes out in that adapter's JSON form.
        customScalarAdapters.responseAdapterFor<Any>(LegacyId.type).toJson(writer, customScalarAdapters, projectId)

        // Optional.Absent omits the vuid key entirely, while Present(null) writes an explicit JSON
        // null, so the server can tell the two apart.
        if (vuid is Optional.Present) {
            writer.name("vuid")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, vuid)
        }
    }

    override fun adapter(): Adapter<Data> = AuthenticateAnonymousVisitorMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
            CompiledField.Builder(
                name = "data",
                type = com.quavitro.conversation.sdk.type.Mutation.type
            ).selections(AuthenticateAnonymousVisitorMutationSelections.selections).build()

    companion object {
        const val OPERATION_DOCUMENT: String = "mutation authenticateAnonymousVisitor(\$projectId: LegacyId!, \$vuid: String) { visitorAuthenticateAnonymously(input: { projectId: \$projectId vuid: \$vuid } ) { visitorSessionToken { accessToken } } }"

        const val OPERATION_NAME: String = "authenticateAnonymousVisitor"
    }

    /**
     * visitorAuthenticateAnonymously is nullable, so a failed mutation can leave it null even
     * though the token below it is declared non-null.
     */
    data class Data(
        val visitorAuthenticateAnonymously: VisitorAuthenticateAnonymously?
    ) : Mutation.Data

    data class VisitorAuthenticateAnonymously(
        val visitorSessionToken: VisitorSessionToken
    )

    data class VisitorSessionToken(
        val accessToken: String
    )

    /**
     * Two instances are equal only when projectId and vuid match, and Absent differs from
     * Present(null).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthenticateAnonymousVisitorMutation) return false

        if (projectId != other.projectId) return false
        if (vuid != other.vuid) return false

        return true
    }

    /**
     * Combines the same two fields with multiplier 31, so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = projectId.hashCode()
        result = 31 * result + vuid.hashCode()
        return result
    }

    override fun toString(): String = "AuthenticateAnonymousVisitorMutation(projectId=$projectId, vuid=$vuid)"
}
