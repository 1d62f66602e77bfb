package com.quavitro.conversation.sdk.feature.satisfaction

/**
 * Body of the grade request, written by Gson under these names. The room of a conversation is named
 * after the conversation, so both ids carry the same value. CSAT and NPS carry their score in value,
 * COMMENT its text in comment.
 */
internal data class SatisfactionPayload(
    val conversationId: String,
    val roomId: String,
    val visitorVuid: String?,
    val grade: SatisfactionGrade,
    val comment: String?,
    val value: Int? = null
)
