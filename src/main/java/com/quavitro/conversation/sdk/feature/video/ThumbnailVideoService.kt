/*
 * Shows a floating video thumbnail for an ongoing call and closes it when the call ends or the
 * agent disconnects. onCreate builds the thumbnail view and starts two event bus collectors,
 * filing their jobs under this class's name, and onDestroy releases the view and passes the
 * service to unsubscribe. onStartCommand must supply credentials before the thumbnail is tapped,
 * because a tap opens the chatbox and video screens with them and then stops the service.
 */
package com.quavitro.conversation.sdk.feature.video

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.tracking.TrackedEvent
import com.quavitro.conversation.sdk.feature.tracking.trackInBackground
import com.quavitro.conversation.sdk.utility.EventBus
import com.quavitro.conversation.sdk.utility.unsubscribe

internal class ThumbnailVideoService : Service() {

    companion object {
        val credentialsExtraKey = "ThumbnailVideoService.VIDEO_CREDENTIALS_EXTRA"
        val settingsExtraKey = "ThumbnailVideoService.VIDEO_SETTINGS_EXTRA"
    }

    private var thumbnailView: ThumbnailVideoView? = null
    private var credentials: VideoCredentials? = null

    /**
     * These defaults apply when no start intent carries settings: mic and camera on, front camera.
     */
    private var settings: VideoSettings = VideoSettings(
        micEnabled = true,
        cameraEnabled = true,
        cameraSource = CameraCapturerCompat.Source.FRONT_CAMERA
    )

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        logToSdk(Logger.Level.VERBOSE, "onCreate", null)
        // The tap callback passes the service itself as the context used to start activities.
        thumbnailView = ThumbnailVideoView(this) {
            launchVideoScreen(this)
        }

        // Jobs are kept in the event bus under this class name
        val callEndedName = ThumbnailVideoService::class.java.name
        // Each collector runs in the SDK event bus scope and reacts to a single event type,
        // ignoring all others.
        val callEndedJob = QuaviTroSDK.eventBusScope {
            EventBus.events.collect { event ->
                when (event) {
                    is VideoEvent.CallEnded -> {
                        stopSelf()
                    }
                    else -> {
                        /* no-op */
                    }
                }
            }
        }
        // Both jobs share one list keyed by the class name, so a later onCreate appends to the
        // existing list instead of replacing it.
        if (EventBus.subscribers[callEndedName] == null) {
            EventBus.subscribers[callEndedName] = mutableListOf(callEndedJob)
        } else {
            EventBus.subscribers[callEndedName]!!.add(callEndedJob)
        }

        // This is the same key as callEndedName, so this job joins the list created above.
        val agentDisconnectedName = ThumbnailVideoService::class.java.name
        val agentDisconnectedJob = QuaviTroSDK.eventBusScope {
            EventBus.events.collect { event ->
                when (event) {
                    is VideoEvent.AgentDisconnected -> {
                        stopSelf()
                    }
                    else -> {
                        /* no-op */
                    }
                }
            }
        }
        if (EventBus.subscribers[agentDisconnectedName] == null) {
            EventBus.subscribers[agentDisconnectedName] = mutableListOf(agentDisconnectedJob)
        } else {
            EventBus.subscribers[agentDisconnectedName]!!.add(agentDisconnectedJob)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logToSdk(Logger.Level.VERBOSE, "onDestroy", null)
        thumbnailView?.release()
        unsubscribe(this)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        logToSdk(Logger.Level.VERBOSE, "onStartCommand", null)
        // A missing credentials extra throws here, since launchVideoScreen needs them non-null.
        credentials = intent.getParcelableExtra<VideoCredentials>(credentialsExtraKey)
            ?: throw NullPointerException("The credentials are null")
        // Settings are optional; without the extra, the earlier or default settings are kept.
        intent.getParcelableExtra<VideoSettings>(settingsExtraKey)?.let {
            settings = it
        }
        thumbnailView?.updateSettings(settings)
        // With START_NOT_STICKY, the system does not restart a killed service without a new
        // intent.
        return START_NOT_STICKY
    }

    private fun launchVideoScreen(context: Context) {
        // Open the chatbox
        Intent(context, ChatboxActivity::class.java).apply {
            // NEW_TASK is needed because a service context, not an activity, starts these screens.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also { context.startActivity(it) }

        // Open the video screen
        Intent(context, VideoActivity::class.java).apply {
            // This relies on onStartCommand having stored credentials before the first tap.
            putExtra(VideoActivity.VIDEO_CREDENTIALS_EXTRA, credentials!!)
            putExtra(VideoActivity.VIDEO_SETTINGS_EXTRA, settings)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also { context.startActivity(it) }

        // The event is tracked before stopSelf, which leads to onDestroy releasing the thumbnail.
        TrackedEvent.Chatbox.Video.Displayed.trackInBackground()

        // Stop itself
        stopSelf()
    }
}
