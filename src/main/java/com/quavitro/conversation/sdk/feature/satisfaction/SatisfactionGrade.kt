/*
 * Kinds of grade sent to submitGrade: a CSAT score, an NPS score or a text comment.
 */
package com.quavitro.conversation.sdk.feature.satisfaction

internal enum class SatisfactionGrade {
    CSAT, NPS, COMMENT
}
