package com.quavitro.conversation.sdk.feature.satisfaction

import android.content.res.Resources
import com.quavitro.conversation.sdk.R

/**
 * The CSAT answers, best first. A label is the value, a space and the localized text; the answer is
 * matched back to its choice by the value, the label's first word.
 */
internal enum class CSATChoice(val value: String, val score: Int, private val labelResId: Int) {
    VERY_SATISFIED("😍", 5, R.string.quavitro_conversation_csat_very_satisfied),
    SATISFIED("🙂", 4, R.string.quavitro_conversation_csat_satisfied),
    NEUTRAL("😐", 3, R.string.quavitro_conversation_csat_neutral),
    DISSATISFIED("🙁", 2, R.string.quavitro_conversation_csat_dissatisfied),
    VERY_DISSATISFIED("😡", 1, R.string.quavitro_conversation_csat_very_dissatisfied);

    fun toLabel(resources: Resources): String = "$value ${resources.getString(labelResId)}"
}
