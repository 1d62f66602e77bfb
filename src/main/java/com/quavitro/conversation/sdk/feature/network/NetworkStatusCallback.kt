/*
 * Forwards one transport's ConnectivityManager callbacks to the owner's two lambdas, logging each
 * event at verbose level with the given name as a prefix. Availability and loss report true or
 * false through onUpdated, while capability changes and loss ask for a ping through
 * onPingRequested.
 */
package com.quavitro.conversation.sdk.feature.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk

internal class NetworkStatusCallback(
    private val name: String,
    private val onUpdated: (Boolean) -> Unit,
    private val onPingRequested: () -> Unit,
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        logToSdk(this, Logger.Level.VERBOSE, "$name onAvailable", null)
        onUpdated(true)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        logToSdk(this, Logger.Level.VERBOSE, "$name onCapabilitiesChanged", null)
        onPingRequested()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        logToSdk(this, Logger.Level.VERBOSE, "$name onLost", null)
        // On loss, false is reported before the ping is requested, so the owner's flag is already
        // down when the ping starts.
        onUpdated(false)
        onPingRequested()
    }

    override fun onUnavailable() {
        super.onUnavailable()
        logToSdk(this, Logger.Level.VERBOSE, "$name onUnavailable", null)
        onUpdated(false)
    }
}
