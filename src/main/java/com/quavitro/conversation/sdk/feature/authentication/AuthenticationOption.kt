/*
 * Models how the visitor authenticates: anonymously, with a plain user ID, or through a JWE that
 * the app supplies. Each choice maps to a debug string and a tracking string. saveToPref stores
 * the numeric type and the user ID in preferences, and load rebuilds the option from them.
 */
package com.quavitro.conversation.sdk.feature.authentication

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor

sealed class AuthenticationOption private constructor(internal val optionType: Int) {
    object Anonymous : AuthenticationOption(OPTION_ANONYMOUS)
    class Simple(val userId: String) : AuthenticationOption(OPTION_SIMPLE)
    class Secured(val jweProvider: JWEProvider) : AuthenticationOption(OPTION_SECURED)

    fun interface JWEProvider {
        fun onJWERequested(callback: JWECallback)
    }

    interface JWECallback {
        fun onJWERetrieved(jwe: String)
        fun onJWEFailure(exception: Exception)
    }

    internal fun debugInfoValue() = when(this) {
        is Anonymous -> "anonymous"
        is Simple -> "simple"
        is Secured -> "secured"
    }

    internal fun trackingApiValue() = when (this) {
        is Anonymous -> "ANONYMOUS"
        is Simple -> "SIMPLE_AUTHENTICATION"
        is Secured -> "SECURED_AUTHENTICATION"
    }

    internal fun saveToPref() {
        // Only the Secured provider is kept in memory on QuaviTroSDK; preferences hold just the
        // type and the user ID.
        if (this is Secured) QuaviTroSDK.jweProvider = this.jweProvider
        PreferencesAccessor.putValue(PreferenceItem.AUTH_OPTION_TYPE.key, optionType, false)
        // Options other than Simple store an empty string, so a user ID left from an earlier
        // Simple option is overwritten.
        PreferencesAccessor.putValue(PreferenceItem.AUTH_OPTION_VALUE.key, if (this is Simple) this.userId else "", false)
    }

    companion object {
        /**
         * Returns null when no type was saved (the default -1), or when a Secured type was saved
         * but QuaviTroSDK.jweProvider is null.
         */
        internal fun load(): AuthenticationOption? =
                when (PreferencesAccessor.getPreference(PreferenceItem.AUTH_OPTION_TYPE, -1)) {
                    OPTION_ANONYMOUS -> Anonymous
                    OPTION_SIMPLE -> Simple(PreferencesAccessor.getPreference(PreferenceItem.AUTH_OPTION_VALUE, ""))
                    OPTION_SECURED -> QuaviTroSDK.jweProvider?.let {
                        Secured(it)
                    }

                    else -> null
                }

        private const val OPTION_ANONYMOUS = 0
        private const val OPTION_SIMPLE = 1
        private const val OPTION_SECURED = 2
    }
}
