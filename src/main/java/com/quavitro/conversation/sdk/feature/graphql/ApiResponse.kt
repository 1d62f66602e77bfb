package com.quavitro.conversation.sdk.feature.graphql

sealed class ApiResponse<out T : Any?> {

    class Success<T>(
        val value: T
    ) : ApiResponse<T>()

    /**
     * Fixed to ApiResponse<Any?>, so it only stands where any response type is accepted.
     */
    object EmptySuccess : ApiResponse<Any?>() {
        val instance: EmptySuccess get() = this
    }

    class Error(
        val error: Exception,
    ) : ApiResponse<Nothing>()
}
