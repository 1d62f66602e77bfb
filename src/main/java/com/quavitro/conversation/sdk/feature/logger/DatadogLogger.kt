package com.quavitro.conversation.sdk.feature.logger

import android.content.Context
import com.quavitro.conversation.sdk.Environment
import org.json.JSONArray
import java.util.concurrent.Executors

/**
 * Remote log of the SDK: each entry is formatted by DatadogFormatter and buffered in the log file
 * of LogRepository, off the calling thread. Entries logged before initialize are dropped.
 */
internal object DatadogLogger {

    /** Environment the entries belong to; follows QuaviTroSDK.environment. */
    var environment: Environment = Environment.ProdHA

    private var logRepository: LogRepository? = null

    // One thread, so entries are appended in order and never concurrently.
    private val writer = Executors.newSingleThreadExecutor()

    fun initialize(context: Context) {
        logRepository = LogRepository(context)
    }

    fun log(level: Logger.Level, message: String, callSite: StackTraceElement?) {
        val repository = logRepository ?: return
        // The entry is built now, so its context is the one of the call.
        val entry = runCatching { DatadogFormatter.buildLogEntry(level, message, callSite) }.getOrNull() ?: return
        writer.execute {
            runCatching { repository.appendLogs(JSONArray().put(entry)) }
        }
    }
}
