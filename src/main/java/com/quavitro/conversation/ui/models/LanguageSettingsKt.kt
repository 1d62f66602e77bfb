package com.quavitro.conversation.ui.models

import java.util.Locale

internal fun forLanguageTagCompat(tag: String): Locale {
    // Only the language and country parts of the tag are used
    val components = tag.split('-')
        .dropLastWhile(String::isEmpty)
        .toTypedArray()
    // For example, "pt-BR-x" gives language "pt" and country "BR".
    val language = if (components.isEmpty()) "" else components[0]
    val country = if (components.size > 1) components[1] else ""
    return Locale(language, country)
}
