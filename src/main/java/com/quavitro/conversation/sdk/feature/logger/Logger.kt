/*
 * Single entry point for SDK logging: log drops everything when QuaviTroSDK.logLevel is NONE,
 * otherwise builds a prefixed, length-capped message and passes it both to Logcat and to the
 * remote Datadog path, each of which applies its own level filter.
 */
package com.quavitro.conversation.sdk.feature.logger

import android.util.Log
import com.quavitro.conversation.sdk.QuaviTroSDK

object Logger {

    private const val TAG_SIZE = 23
    private const val PREFIX = "[quaviTro SDK]"
    private const val MAX_LOG_LENGTH = 4000

    enum class Level { VERBOSE, INFO, WARNING, ERROR, NONE, ALL }

    private fun logLocally(level: Level, fullTag: String, fullMessage: String) {
        // A level prints when it is at or above the configured one; with WARNING set, INFO is
        // skipped and ERROR printed. VERBOSE never prints, since the when has no branch for it.
        if (level.ordinal >= QuaviTroSDK.logLevel.ordinal || QuaviTroSDK.logLevel == Level.ALL) {
            when (level) {
                Level.INFO -> Log.i(fullTag, fullMessage)
                Level.WARNING -> Log.w(fullTag, fullMessage)
                Level.ERROR -> Log.e(fullTag, fullMessage)
                else -> {}
            }
        }
    }

    private fun logRemotely(level: Level, fullMessage: String) {
        // Only WARNING and later levels are sent, unless the configured level is ALL, which sends
        // every level.
        if (level.ordinal >= Level.WARNING.ordinal || QuaviTroSDK.logLevel == Level.ALL) {
            val stackTrace = Thread.currentThread().stackTrace
                .filterNot {
                    val loggerPackage = this::class.java.`package`?.name
                    loggerPackage != null && it.className.startsWith(loggerPackage)
                }
            val callSite = stackTrace.firstOrNull {
                it.className.startsWith("com.quavitro.conversation.sdk")
            }
            DatadogLogger.log(level, fullMessage, callSite)
        }
    }

    internal fun log(
        level: Level = Level.VERBOSE,
        tag: String = "",
        message: String = "",
        error: Throwable? = null
    ) {
        if (QuaviTroSDK.logLevel != Level.NONE) {
            val shortTag = tag.take(TAG_SIZE)
            val fullMessage = buildString {
                append("$PREFIX $message")
                if (error != null) {
                    append(": ${error.message}. Caused by ${error.cause}\n")
                    append(error.stackTraceToString())
                }
            }.take(MAX_LOG_LENGTH)
            logLocally(level, shortTag, fullMessage)
            logRemotely(level, fullMessage)
        }
    }

}
