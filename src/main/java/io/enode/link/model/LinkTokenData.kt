package io.enode.link.model

import android.util.Base64
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The content of a link token: Base64 of a JSON object naming where LinkUI lives, where it ends, where logs go and
 * the state of the session.
 */
@Serializable
data class LinkTokenData(
    val urlData: UrlData,
    val baseUrl: String,
    val state: String,
    val stateData: StateData,
) {
    @Serializable
    data class UrlData(
        val linkUrl: String,
        val redirectUri: String,
    )

    @Serializable
    data class StateData(
        val userId: String,
        val clientId: String,
    )

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Throws when the token is not Base64 or its JSON lacks a field, so that the caller can report a malformed
         * token.
         */
        fun fromBase64(linkToken: String): LinkTokenData {
            val decoded = String(Base64.decode(linkToken, Base64.DEFAULT), Charsets.UTF_8)
            return json.decodeFromString(serializer(), decoded)
        }
    }
}
