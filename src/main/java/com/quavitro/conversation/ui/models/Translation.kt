package com.quavitro.conversation.ui.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The [Translation] object holds an original text and its translated text,
 * with the source and target languages of the translation.
 */
@Parcelize
data class Translation(
    val originalText: String,
    val translatedText: String,
    val sourceLanguage: Language,
    val targetLanguage: Language
) : Parcelable
