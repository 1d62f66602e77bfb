/*
 * Serializable shapes for kotlinx.serialization: each log entry carries its message, level, a Long
 * timestamp and an optional error.
 */
package io.enode.link.model

import kotlinx.serialization.Serializable

/**
 * The body of a log shipment to baseUrl/link/logs.
 */
@Serializable
data class LogRequest(
    val clientVersion: String,
    val logs: List<LogMessage>,
) {
    @Serializable
    data class LogMessage(
        val message: String,
        val level: Level,
        val timestamp: Long,
        val error: String? = null,
    ) {
        enum class Level {
            INFO,
            ERROR,
        }
    }
}
