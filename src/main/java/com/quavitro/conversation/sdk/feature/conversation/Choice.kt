package com.quavitro.conversation.sdk.feature.conversation

/**
 * A quick-reply choice is its label, the text that is shown and sent back as the answer.
 */
internal typealias Choice = String
