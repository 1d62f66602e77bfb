/*
 * Persists log entries as one JSON array in a single file in the app's private files directory;
 * every append reads the whole file, adds to the array and rewrites the file in full.
 */
package com.quavitro.conversation.sdk.feature.logger

import android.content.Context
import org.json.JSONArray
import org.json.JSONTokener
import java.io.File

internal class LogRepository(context: Context) {

    private val logFile = File(context.filesDir, "quavitro-sdk.log")

    /**
     * Creating the file up front lets readLogs call readText without a missing-file case.
     */
    init {
        if (!logFile.exists()) {
            logFile.createNewFile()
        }
    }

    fun readLogs(): JSONArray {
        val fileContent = logFile.readText()
        // A fresh, empty file yields an empty array instead of a parse error.
        return if (fileContent.isNullOrBlank()) {
            JSONArray()
        } else {
            JSONArray(JSONTokener(fileContent))
        }
    }

    fun writeLogs(newLogs: JSONArray) =
        logFile.writeText(newLogs.toString())

    fun appendLogs(moreLogs: JSONArray) {
        val currentLogs = readLogs()
        // The limit is checked once per batch, so at 999 stored entries a batch of 50 is kept
        // whole; entries are moved with remove(0), which empties the caller's array, while a
        // refused batch is left untouched.
        if (currentLogs.length() < STORED_LOGS_LIMIT) {
            while (moreLogs.length() > 0) {
                val log = moreLogs.remove(0)
                currentLogs.put(log)
            }
        }
        writeLogs(currentLogs)
    }

    companion object {
        // New logs are dropped once the stored log count reaches this limit
        private const val STORED_LOGS_LIMIT = 1000
    }

}
