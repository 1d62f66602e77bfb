package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.type.Channel

/** Channel of a conversation or of a targeting rule. */
enum class ConversationChannel {
    CHAT,
    VIDEO,
    ;

    /** The API's value of this channel (its raw value matches the name, whatever the case). */
    internal fun toApiChannel(): Channel = Channel.values().first { it.rawValue.equals(name, ignoreCase = true) }

    companion object {
        /** Reads a channel written as its name in any case, e.g. "video" in XMPP events. */
        @JvmStatic
        fun fromString(value: String): ConversationChannel = valueOf(value.uppercase())
    }
}
