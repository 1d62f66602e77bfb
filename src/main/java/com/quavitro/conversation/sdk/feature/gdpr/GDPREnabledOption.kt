package com.quavitro.conversation.sdk.feature.gdpr

import java.net.URI

/**
 * Exactly one way to supply consent: a legal-information URI or a listener; being sealed, a when
 * over both is exhaustive.
 */
sealed class GDPREnabledOption {
    /**
     * An URI linking to web page containing the legal information used for the GDPR consent step.
     * @property legalInformationURI: URI to display as legal information
     */
    class LegalUrl(val legalInformationURI: URI) : GDPREnabledOption()

    /**
     * Listener used for the GDPR consent step.
     */
    class Listener(val listener: GDPRListener) : GDPREnabledOption()
}
