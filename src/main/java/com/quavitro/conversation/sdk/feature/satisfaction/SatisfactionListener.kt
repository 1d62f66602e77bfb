package com.quavitro.conversation.sdk.feature.satisfaction

/**
 * Marker interface with no members; it declares nothing to implement.
 */
internal interface SatisfactionListener
