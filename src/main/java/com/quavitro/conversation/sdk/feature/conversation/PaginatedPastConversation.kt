/*
 * One fetched page of a past conversation's messages, together with what is needed to fetch the
 * next page.
 */
package com.quavitro.conversation.sdk.feature.conversation

internal class PaginatedPastConversation(
    val messages: List<SdkMessage>,
    val paginationInfo: PaginationInfo
)
