/*
 * Tracks cellular and WiFi availability and the result of an HTTP reachability check, each kept as
 * a nullable flag that stays null until it is first reported. startMonitoring must run first: it
 * gets the ConnectivityManager and registers one callback per transport. release unregisters both
 * callbacks, and resumeMonitoring registers them again only after a release. Each callback writes
 * its own flag, and on a capability change or a loss it calls pingServer, which sets pingSucceeded
 * from a request to the current environment's API base URL.
 */
package com.quavitro.conversation.sdk.feature.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.contentsquare.android.error.analysis.network.ErrorUrlConnection
import com.quavitro.conversation.sdk.Environment
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import java.net.HttpURLConnection
import java.net.URL

@SuppressLint("MissingPermission")
internal class NetworkStatusObserver(env: Environment) {

    private var connectivityManager: ConnectivityManager? = null

    // Available values are : true (available), false (unavailable), null (not monitored yet)
    var cellularAvailable: Boolean? = null
        private set
    var wifiAvailable: Boolean? = null
        private set
    var pingSucceeded: Boolean? = null
        private set

    /** Whether cellular or WiFi is up; null while neither has been reported yet. */
    val isNetworkAvailable: Boolean?
        get() = if (cellularAvailable == null && wifiAvailable == null) null
        else cellularAvailable == true || wifiAvailable == true

    private val cellularCallback = NetworkStatusCallback(
        "Cellular",
        { cellularAvailable = it },
        { pingServer() }
    )
    private val wifiCallback = NetworkStatusCallback(
        "WiFi",
        { wifiAvailable = it },
        { pingServer() }
    )

    /**
     * This is mutable and is read at ping time, so a later ping targets the new environment's
     * apiBaseUrl.
     */
    var environment: Environment = env

    /** True from release until the callbacks are registered again. */
    private var released = false

    fun release() {
        logToSdk(this, Logger.Level.VERBOSE, "release", null)
        // Before startMonitoring the manager is null, so release only sets the flag.
        connectivityManager?.apply {
            unregisterNetworkCallback(cellularCallback)
            unregisterNetworkCallback(wifiCallback)
        }
        released = true
    }

    fun startMonitoring(context: Context) {
        logToSdk(this, Logger.Level.VERBOSE, "initiate", null)

        connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        registerCallbacks()
    }

    /** Registers the callbacks again on the manager that startMonitoring got, once release has run. */
    fun resumeMonitoring() {
        // Registration is skipped unless release ran, so the same callback objects are not
        // registered twice.
        if (released) registerCallbacks()
    }

    private fun registerCallbacks() {
        released = false
        val cellularRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        connectivityManager?.registerNetworkCallback(cellularRequest, cellularCallback)

        val wifiRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        connectivityManager?.registerNetworkCallback(wifiRequest, wifiCallback)
    }

    /**
     * Runs on the thread that delivers the network callback and blocks it for up to 10 seconds to
     * connect and 10 seconds to read. Any status other than 200, and any exception, counts as a
     * failure.
     */
    private fun pingServer() {
        var connection: HttpURLConnection? = null
        try {
            logToSdk(this, Logger.Level.VERBOSE, "ping", null)
            // The connection is wrapped by ErrorUrlConnection.instrument before the cast to
            // HttpURLConnection. A base URL that is not HTTP makes the cast throw, and the catch
            // records that as a failure.
            connection =
                ErrorUrlConnection.instrument(URL(environment.apiBaseUrl).openConnection()) as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.connect()
            if (connection.responseCode == 200) {
                logToSdk(this, Logger.Level.VERBOSE, "ping SUCCESS", null)
                pingSucceeded = true
            } else {
                logToSdk(this, Logger.Level.VERBOSE, "ping FAILURE", null)
                pingSucceeded = false
            }
        } catch (e: Exception) {
            logToSdk(this, Logger.Level.VERBOSE, "ping ERROR " + e.cause, null)
            pingSucceeded = false
        } finally {
            connection?.disconnect()
        }
    }
}
