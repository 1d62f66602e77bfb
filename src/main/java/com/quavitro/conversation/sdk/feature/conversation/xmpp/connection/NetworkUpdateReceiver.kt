/*
 * Turns Wi-Fi state and connectivity-change broadcasts into a NetworkConnectionStateUpdateEvent
 * passed to sendEvent, so listeners elsewhere can react to network changes; the receiver keeps no
 * state.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.connection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.quavitro.conversation.sdk.utility.sendEvent

internal class NetworkUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or action gives a null here, which is not in the list, so nothing is sent.
        if (connectivityActions.contains(intent?.action)) {
            sendEvent(NetworkConnectionStateUpdateEvent())
        }
    }

    companion object {
        // Broadcast actions that signal a change in network availability
        private val connectivityActions = listOf(
            "android.net.wifi.WIFI_STATE_CHANGED",
            ConnectivityManager.CONNECTIVITY_ACTION
        )
    }
}
