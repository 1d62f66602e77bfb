package com.quavitro.conversation.sdk.feature.conversation

/**
 * What the open chatbox is told of a failed token refresh.
 */
internal typealias TokenRefreshFailureAction = ReportTokenRefreshFailure
