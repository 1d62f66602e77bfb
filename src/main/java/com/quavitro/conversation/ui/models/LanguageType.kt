/*
 * Two-value marker telling whether a language is the source or the target one.
 */
package com.quavitro.conversation.ui.models

internal enum class LanguageType {
    SOURCE,
    TARGET
}
