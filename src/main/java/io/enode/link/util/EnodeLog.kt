/*
 * Buffers info and error messages in a concurrent queue and ships them as one JSON batch by HTTPS
 * POST to the configured base URL's /link/logs path. Each i or e call queues a message and
 * restarts a 5-second timer on a dedicated handler thread, so bursts of logging coalesce into one
 * flush; flushImmediate posts it without the delay. Until initialize sets baseUrl, flush sends
 * nothing and messages keep accumulating. A failed shipment logs an error through e, which queues
 * that error and schedules another flush.
 */
package io.enode.link.util

import android.os.Handler
import android.os.HandlerThread

import com.contentsquare.android.error.analysis.network.ErrorUrlConnection

import io.enode.link.model.LogRequest

import java.io.DataOutputStream
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentLinkedQueue

import javax.net.ssl.HttpsURLConnection

import kotlinx.serialization.json.Json

object EnodeLog {
    private const val LOG_PREFIX = "[EnodeLog]"

    /**
     * Flushes run on this thread of their own, since the main thread may not do network I/O.
     */
    private val handler: Handler by lazy {
        // The thread is started on first use of handler and never quit, so all flushes run one
        // after another on it.
        Handler(HandlerThread("EnodeLog").apply { start() }.looper)
    }

    /**
     * Null until initialize; flush skips sending while it is null.
     */
    private var baseUrl: String? = null

    /**
     * When set, sent as the Basic Authorization value of each shipment.
     */
    private var linkState: String? = null

    /**
     * Concurrent because i and e may run on any thread while flush reads it on the handler thread.
     */
    private val queue = ConcurrentLinkedQueue<LogRequest.LogMessage>()

    fun initialize(
        baseUrl: String,
        state: String
    ) {
        this.baseUrl = baseUrl
        this.linkState = state
    }

    fun i(message: String) {
        queue.add(
            LogRequest.LogMessage(
                message = message,
                level = LogRequest.LogMessage.Level.INFO,
                timestamp = System.currentTimeMillis(),
            )
        )
        // Restarts the delay, so logging more often than every 5 seconds keeps postponing the
        // flush.
        debouncedFlush()
    }

    fun e(
        message: String,
        throwable: Throwable? = null
    ) {
        queue.add(
            LogRequest.LogMessage(
                message = message,
                level = LogRequest.LogMessage.Level.ERROR,
                timestamp = System.currentTimeMillis(),
                error = throwable?.stackTraceToString()
            )
        )
        debouncedFlush()
    }

    private fun flush() {
        // Returns before taking the lock when nothing is queued.
        if (queue.isEmpty()) return
        synchronized(queue) {
            // Drops any flush posted meanwhile, since this one sends everything queued up to the
            // snapshot below.
            handler.removeCallbacksAndMessages(null)
            // The logs are a snapshot; messages added after it wait for the next batch.
            val logRequest = LogRequest(
                clientVersion = "1.0.4",
                logs = queue.toList()
            )
            val body = Json.encodeToString(LogRequest.serializer(), logRequest).toByteArray(StandardCharsets.UTF_8)
            baseUrl?.let { baseUrl ->
                try {
                    val url = URL("${baseUrl}/link/logs")
                    (ErrorUrlConnection.instrument(url.openConnection()) as HttpsURLConnection).apply {
                        requestMethod = "POST"
                        connectTimeout = 10000
                        setRequestProperty("charset", "utf-8")
                        setRequestProperty("Content-Length", body.size.toString())
                        setRequestProperty("Content-Type", "application/json")
                        linkState?.let {
                            setRequestProperty("Authorization", "Basic $it")
                        }
                        // Streams exactly body.size bytes, matching the Content-Length header set
                        // above.
                        setFixedLengthStreamingMode(body.size)
                        doOutput = true
                        val stream = DataOutputStream(outputStream)
                        stream.write(body)
                        stream.flush()

                        // Only 204 takes the batch out of the queue; messages logged meanwhile stay.
                        // After 401 the batch stays queued for a later flush. Any other status logs
                        // an error, which queues it and schedules another attempt.
                        when (responseCode) {
                            204 -> queue.removeAll(logRequest.logs.toSet())
                            401 -> {
                                // Unauthorized responses are not logged.
                            }
                            else -> {
                                e(
                                    "$LOG_PREFIX Unable to flush logs, re-queueing",
                                    Exception("Enode API rejected logs shipment with ${responseCode} (${responseMessage})")
                                )
                            }
                        }

                        disconnect()
                    }
                } catch (exception: Exception) {
                    // Timeouts (10 s to connect) and I/O failures leave the batch queued; this
                    // error joins it and reschedules a flush.
                    e("$LOG_PREFIX Log shipment connection failed", exception)
                }
            }
        }
    }

    private fun debouncedFlush() {
        synchronized(this) {
            handler.removeCallbacksAndMessages(null)
            // Runs flush after 5000 ms unless another call cancels it first.
            handler.postDelayed(::flush, 5000)
        }
    }

    /**
     * Skips the 5-second delay, but flush still runs on the logger's own thread, not the caller's.
     */
    fun flushImmediate() {
        synchronized(this) {
            handler.removeCallbacksAndMessages(null)
            handler.post(::flush)
        }
    }
}
