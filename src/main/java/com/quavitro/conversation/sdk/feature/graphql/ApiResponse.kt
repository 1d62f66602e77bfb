package com.quavitro.conversation.sdk.feature.graphql

sealed class ApiResponse<T : Any?> {

    class Success<T>(
        val value: T?
    ) : ApiResponse<T>()

    /**
     * Fixed to ApiResponse<Any?>; with invariant T it doesn't match other response types.
     */
    object EmptySuccess : ApiResponse<Any?>()

    class Error<T>(
        val error: Exception,
    ) : ApiResponse<T>()
}
