/*
 * A started, never bound Android service that owns a VideoController built from the credentials in
 * its start intent, and stops itself when the event bus reports that the call ended or the agent
 * disconnected. onCreate launches both event collectors in the SDK's event bus scope and records
 * their jobs in EventBus.subscribers. onStartCommand then creates the controller and sets the
 * running flag. onDestroy and onTaskRemoved each clear the flag, release the controller and call
 * unsubscribe(this).
 */
package com.quavitro.conversation.sdk.feature.video

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.utility.EventBus
import com.quavitro.conversation.sdk.utility.unsubscribe
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance

class VideoService : Service() {

    /**
     * Null until onStartCommand finds credentials, so the release calls use a safe call and skip
     * release when no controller was made.
     */
    private var controller: VideoController? = null

    override fun onCreate() {
        super.onCreate()
        logToSdk(Logger.Level.VERBOSE, "onCreate", null)

        // Stop the service once the call has ended
        val callEndedSubscriber = VideoService::class.java.name
        val callEndedJob = QuaviTroSDK.eventBusScope {
            EventBus.events.filterIsInstance<VideoEvent.CallEnded>().collect { stopSelf() }
        }
        // If an entry for the key already exists, the job is appended to it rather than replacing
        // it.
        if (EventBus.subscribers[callEndedSubscriber] == null) {
            EventBus.subscribers[callEndedSubscriber] = mutableListOf(callEndedJob)
        } else {
            EventBus.subscribers[callEndedSubscriber]!!.add(callEndedJob)
        }

        // Stop the service once the agent has disconnected
        val agentDisconnectedSubscriber = VideoService::class.java.name
        val agentDisconnectedJob = QuaviTroSDK.eventBusScope {
            EventBus.events.filterIsInstance<VideoEvent.AgentDisconnected>().collect { stopSelf() }
        }
        if (EventBus.subscribers[agentDisconnectedSubscriber] == null) {
            EventBus.subscribers[agentDisconnectedSubscriber] = mutableListOf(agentDisconnectedJob)
        } else {
            EventBus.subscribers[agentDisconnectedSubscriber]!!.add(agentDisconnectedJob)
        }
    }

    /**
     * Returning null means clients can start this service but cannot bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        logToSdk(Logger.Level.VERBOSE, "onDestroy", null)

        logToSdk(Logger.Level.VERBOSE, "release", null)
        running = false
        controller?.release()
        unsubscribe(this)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        logToSdk(Logger.Level.VERBOSE, "onStartCommand", null)

        // The starter must store the credentials under this key, which getCredentialsExtra
        // exposes.
        val credentials = intent.getParcelableExtra<VideoCredentials>(credentialsExtra)
        if (credentials != null) {
            controller = VideoController(this, credentials)
        }
        else {
            logToSdk(Logger.Level.ERROR, "The video credentials are null", null)
            // With no credentials, no controller is created and the service asks to stop.
            stopSelf()
        }

        running = true
        // If the system kills the service, it is not recreated without a new start intent.
        return START_NOT_STICKY
    }

    /**
     * Runs when the user removes the app's task, and does the same cleanup as onDestroy.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        logToSdk(Logger.Level.VERBOSE, "onTaskRemoved", null)

        logToSdk(Logger.Level.VERBOSE, "release", null)
        running = false
        controller?.release()
        unsubscribe(this)
    }

    companion object {
        const val contentsFlags = 0
        private const val credentialsExtra = "VideoService.VIDEO_CREDENTIALS_EXTRA"
        /**
         * Only this class can write it: it is true from onStartCommand until onDestroy or
         * onTaskRemoved.
         */
        var running = false
            private set

        fun getCredentialsExtra(): String = credentialsExtra
    }
}
