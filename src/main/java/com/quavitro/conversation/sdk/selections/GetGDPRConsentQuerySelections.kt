/*
 * Describes the operation reading the visitor's consent: sdkVisitorConsent takes no arguments and
 * yields a nullable object whose single consent field is a non-null boolean.
 */
package com.quavitro.conversation.sdk.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.GraphQLBoolean
import com.quavitro.conversation.sdk.type.SDKVisitorConsent

internal object GetGDPRConsentQuerySelections {
    private val __sdkVisitorConsent = listOf(
        CompiledField.Builder(
            name = "consent",
            type = GraphQLBoolean.type.notNull()
        ).build()
    )

    /**
     * A null sdkVisitorConsent differs from consent being false, so callers must tell the two
     * apart.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "sdkVisitorConsent", type =
            SDKVisitorConsent.sdkVisitorConsentType)
            .selections(selections = __sdkVisitorConsent)
            .build()
    )
}
