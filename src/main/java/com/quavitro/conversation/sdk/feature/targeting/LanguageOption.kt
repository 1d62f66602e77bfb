package com.quavitro.conversation.sdk.feature.targeting

import com.quavitro.conversation.sdk.type.Language

/** Language of the conversations: the device's language, or a chosen one. */
sealed class LanguageOption {
    object Default : LanguageOption()

    class Custom(val value: Language) : LanguageOption()

    internal fun debugInfoValue() = when (this) {
        is Default -> "default"
        is Custom -> value.rawValue
    }
}
