/*
 * Survey steps held in flowStep; UNDEFINED is the starting value.
 */
package com.quavitro.conversation.sdk.feature.satisfaction

enum class SatisfactionFlowStep {
    UNDEFINED, INTRO, CSAT, NPS, COMMENT, OUTRO
}
