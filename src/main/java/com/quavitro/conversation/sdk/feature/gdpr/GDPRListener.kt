package com.quavitro.conversation.sdk.feature.gdpr

/** Told when the visitor asks for more information in the GDPR consent step. */
interface GDPRListener {
    fun didTapMoreInformation()
}
