package com.quavitro.conversation.sdk.feature.conversation

/**
 * Describes whether, and with which cursor, the next page can be fetched.
 */
internal class PaginationInfo(

    /**
     * If True, this past conversation has more Messages that you can fetch with this paginationInfo.cursor
     */
    val hasMore: Boolean,

    /**
     * Filled only if paginationInfo.hasMore is True. Contains the cursor of the next past conversation page you can fetch
     */
    val cursor: String?

)
