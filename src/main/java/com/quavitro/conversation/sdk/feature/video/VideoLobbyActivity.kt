/*
 * Runs the pre-call lobby for a video escalation, with a camera preview, mic and camera toggles, a
 * permission prompt, and Join and Decline buttons. onCreate reads the correlation id, builds the
 * camera capturer, subscribes to the event bus, and calls refresh, which checks permissions and
 * creates the local tracks. Join sends StartConversation and sets actionInProgress, which blocks
 * every other button until ConversationCreated or ConversationCreationError arrives. On
 * ConversationCreated the current toggle state is captured, the tracks are released, and the
 * credentials are handed to VideoService and VideoActivity before the lobby finishes. Decline
 * reports the refusal, dismisses the chatbox and finishes.
 */
package com.quavitro.conversation.sdk.feature.video

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.PermissionChecker
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.databinding.QuavitroSdkVideoLobbyActivityBinding
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.tracking.TrackedEvent
import com.quavitro.conversation.sdk.feature.tracking.trackInBackground
import com.quavitro.conversation.sdk.utility.EventBus
import com.quavitro.conversation.sdk.utility.sendEvent
import com.quavitro.conversation.sdk.utility.setIconAndTint
import com.quavitro.conversation.sdk.utility.unsubscribe
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalVideoTrack
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance

internal class VideoLobbyActivity : AppCompatActivity() {
    private lateinit var binding: QuavitroSdkVideoLobbyActivityBinding
    /**
     * Holds the escalation correlation id from the launching intent; null when the extra is
     * missing.
     */
    private var correlationId: String? = null
    private var audioTrack: LocalAudioTrack? = null
    private var videoTrack: LocalVideoTrack? = null
    private var cameraCapturer: CameraCapturerCompat? = null
    /**
     * Set only by onJoinClick and cleared by either bus outcome; while true, the switch, toggle,
     * join and decline handlers return early.
     */
    private var actionInProgress: Boolean = false

    /**
     * Registered as a field initializer, before the activity starts, so the launcher exists when a
     * click uses it. The callback ignores the result map and re-reads the permissions through
     * refresh.
     */
    private val permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                refresh()
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logToSdk(this, Logger.Level.VERBOSE, "onCreate")

        binding = QuavitroSdkVideoLobbyActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A null id still lets Join send StartConversation(null), but Decline then skips the
        // EscalationDeclined event.
        correlationId = intent.getStringExtra(EVENT_ESCALATION_ID)

        try {
            // The source is fixed to the front camera, and both branches build the same capturer;
            // the chosen source only changes the mirroring decision.
            val defaultCamera: CameraCapturerCompat.Source?
            defaultCamera = CameraCapturerCompat.Source.FRONT_CAMERA

            when (defaultCamera) {
                CameraCapturerCompat.Source.BACK_CAMERA,
                CameraCapturerCompat.Source.FRONT_CAMERA -> {
                    cameraCapturer = CameraCapturerCompat(this)
                    trackInBackground(TrackedEvent.Chatbox.Video.CameraDetected)
                }
            }
        } catch (e: NullPointerException) {
            // If this throws a NullPointerException, cameraCapturer stays null, so refresh creates
            // no video track and the switch and camera toggle do nothing.
            logToSdk(this, Logger.Level.WARNING, "Can't find any camera", e)
        }

        applyInsets()
        initClickListeners()
        initEvents()

        // Runs after the listeners and subscriptions exist, so the first UI state matches the
        // permissions already granted.
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()

        logToSdk(this, Logger.Level.VERBOSE, "onDestroy")

        // Null-checked, so it does nothing if the ConversationCreated handler already released the
        // tracks.
        releaseTracks()

        unsubscribe()
    }

    private fun applyInsets() {
        logToSdk(this, Logger.Level.VERBOSE, "applyInsets")

        // Pushes the camera switch below the status bar and the join button above the navigation
        // bar.
        binding.quavitroSdkVideoLobbyCameraSwitch.applyInsetter {
            type(statusBars = true) { margin(top = true) }
        }
        binding.quavitroSdkVideoLobbyJoinAcceptButton.applyInsetter {
            type(navigationBars = true) { margin(bottom = true) }
        }
    }

    private fun initClickListeners() {
        logToSdk(this, Logger.Level.VERBOSE, "initClickListeners")

        binding.permissionActionText.setOnClickListener { onPermissionsRequestClick() }
        binding.quavitroSdkVideoLobbyCameraSwitch.setOnClickListener { onCameraSwitchClick() }
        binding.cameraToggleButton.setOnClickListener { onVideoToggleClick(it) }
        binding.microToggleButton.setOnClickListener { onAudioToggleClick(it) }
        binding.quavitroSdkVideoLobbyJoinAcceptButton.setOnClickListener { onJoinClick() }
        binding.joinRefuseButton.setOnClickListener { onDeclineClick() }
    }

    private fun initEvents() {
        logToSdk(this, Logger.Level.VERBOSE, "initEvents")

        // Both jobs use the class name as the key, so they share one list in EventBus.subscribers.
        val createdKey = VideoLobbyActivity::class.java.name
        val createdJob: Job =
                QuaviTroSDK.eventBusScope {
                    EventBus.events.filterIsInstance<VideoEvent.ConversationCreated>().collect { event ->
                        QuaviTroSDK.uiSdkScope {
                            // A local snapshot of the mutable property, read before releaseTracks
                            // clears it.
                            val audioTrack = audioTrack

                            // Must run before releaseTracks, which nulls both tracks; afterwards
                            // both flags would read false. Example: mic on and camera off with the
                            // front capturer gives micEnabled=true, cameraEnabled=false and
                            // cameraSource=FRONT_CAMERA.
                            val videoSettings =
                                    VideoSettings(
                                            micEnabled = audioTrack?.isEnabled ?: false,
                                            cameraEnabled = videoTrack?.isEnabled ?: false,
                                            cameraSource = cameraCapturer?.source,
                                    )

                            // The lobby's tracks are released here so they are not left open after
                            // the handoff.
                            releaseTracks()

                            val serviceIntent = Intent(this@VideoLobbyActivity, VideoService::class.java)
                            serviceIntent.putExtra(VideoService.getCredentialsExtra(), event.credentials)
                            // The service receives the same credentials under the key that
                            // VideoService supplies.
                            startService(serviceIntent)

                            val activityIntent = Intent(this@VideoLobbyActivity, VideoActivity::class.java)
                            activityIntent.putExtra(VideoActivity.VIDEO_CREDENTIALS_EXTRA, event.credentials)
                            activityIntent.putExtra(VideoActivity.VIDEO_SETTINGS_EXTRA, videoSettings)
                            startActivity(activityIntent)

                            // Cleared before finish, in case the activity is still in use when the
                            // next event arrives.
                            actionInProgress = false

                            finish()
                        }
                    }
                }
        // Jobs are registered under this class name
        if (EventBus.subscribers[createdKey] == null) {
            // The first job under the key creates the list, and later ones are appended. Each new
            // lobby instance therefore adds two more jobs under the same key.
            EventBus.subscribers[createdKey] = mutableListOf(createdJob)
        } else {
            EventBus.subscribers.getValue(createdKey).add(createdJob)
        }

        val errorKey = VideoLobbyActivity::class.java.name
        val errorJob: Job =
                QuaviTroSDK.eventBusScope {
                    EventBus.events.filterIsInstance<VideoEvent.ConversationCreationError>().collect {
                        // An error only unblocks the buttons so the user can retry Join or
                        // Decline; no message is shown here.
                        actionInProgress = false
                    }
                }
        if (EventBus.subscribers[errorKey] == null) {
            EventBus.subscribers[errorKey] = mutableListOf(errorJob)
        } else {
            EventBus.subscribers.getValue(errorKey).add(errorJob)
        }
    }

    private fun onPermissionsRequestClick() {
        // Asks for both permissions in one dialog; the launcher callback then refreshes the
        // screen.
        permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
    }

    private fun onCameraSwitchClick() {
        // Ignored while a join is pending.
        if (actionInProgress) return

        cameraCapturer?.switchCamera()

        // Only the front camera is mirrored, matching a selfie-style preview.
        binding.captureView.setMirror(cameraCapturer?.source == CameraCapturerCompat.Source.FRONT_CAMERA)
    }

    private fun refresh() {
        logToSdk(this, Logger.Level.VERBOSE, "refresh")

        val cameraPermissionGranted =
                PermissionChecker.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA,
                ) == PermissionChecker.PERMISSION_GRANTED
        val microPermissionGranted =
                PermissionChecker.checkSelfPermission(
                        this,
                        Manifest.permission.RECORD_AUDIO,
                ) == PermissionChecker.PERMISSION_GRANTED

        // Tracking fires on every refresh, so each permission result records the state again.
        // MicDetected is only recorded when the mic permission is granted.
        when {
            cameraPermissionGranted -> trackInBackground(TrackedEvent.Chatbox.Video.CameraPermissionGranted)
            else -> trackInBackground(TrackedEvent.Chatbox.Video.CameraPermissionRefused)
        }

        when {
            microPermissionGranted -> {
                trackInBackground(TrackedEvent.Chatbox.Video.MicDetected)
                trackInBackground(TrackedEvent.Chatbox.Video.MicPermissionGranted)
            }
            else -> trackInBackground(TrackedEvent.Chatbox.Video.MicPermissionRefused)
        }

        val allPermissionsGranted =
                cameraPermissionGranted &&
                        microPermissionGranted

        // Missing either permission shows the prompt, hides the controls, and disables Join and
        // Decline, so no call can start without both permissions.
        binding.permissionRoot.visibility = if (allPermissionsGranted) View.GONE else View.VISIBLE
        binding.quavitroSdkVideoLobbyCameraSwitch.visibility = if (allPermissionsGranted) View.VISIBLE else View.GONE
        binding.cameraToggleButton.visibility = if (allPermissionsGranted) View.VISIBLE else View.GONE
        binding.microToggleButton.visibility = if (allPermissionsGranted) View.VISIBLE else View.GONE
        binding.quavitroSdkVideoLobbyJoinAcceptButton.isEnabled = allPermissionsGranted
        binding.joinRefuseButton.isEnabled = allPermissionsGranted

        if (allPermissionsGranted) {
            // Created enabled, so the mic starts on.
            audioTrack = LocalAudioTrack.create(this, true)

            // Only built when a capturer exists; otherwise videoTrack stays null and the camera
            // toggle does nothing.
            cameraCapturer?.let { cameraCapturer ->
                videoTrack =
                        LocalVideoTrack.create(this, true, cameraCapturer.videoCapturer)
            }

            binding.captureView.apply {
                // Mirrored by default because the capturer starts on the front camera.
                setMirror(true)
                videoTrack?.addSink(this)
            }
        }
    }

    /**
     * Flips the track, then reads isEnabled again to style the button. On gives the micro_on icon,
     * elephant tint and mountain-mist background; off gives micro_off, firebrick tint and a white
     * background. It does nothing while no audio track exists.
     */
    private fun onAudioToggleClick(view: View) {
        if (actionInProgress) return

        audioTrack?.let { audioTrack ->
            audioTrack.enable(!audioTrack.isEnabled)

            (view as ImageButton).setIconAndTint(
                    iconRes = when {
                        audioTrack.isEnabled -> R.drawable.quavitro_sdk_ic_micro_on
                        else -> R.drawable.quavitro_sdk_ic_micro_off
                    },
                    tintColor = resources.getColor(
                            when {
                                audioTrack.isEnabled -> R.color.quavitro_elephant
                                else -> R.color.quavitro_firebrick
                            },
                    ),
                    backgroundColor = when {
                        audioTrack.isEnabled -> resources.getColor(R.color.quavitro_mountain_mist)
                        else -> Color.WHITE
                    },
            )
        }
    }

    /**
     * Nulling after release makes repeat calls harmless, and later toggles see no track.
     */
    private fun releaseTracks() {
        logToSdk(this, Logger.Level.VERBOSE, "releaseTracks")

        audioTrack?.release()
        audioTrack = null
        videoTrack?.release()
        videoTrack = null
    }

    private fun onJoinClick() {
        if (actionInProgress) return

        // Set before sending, so double taps send only one StartConversation until created or
        // error clears the flag.
        actionInProgress = true

        sendEvent(this, VideoEvent.StartConversation(correlationId))
    }

    private fun onDeclineClick() {
        if (actionInProgress) return

        // A null or blank id skips the decline event, but the chatbox is still dismissed.
        correlationId?.let {
            if (it.isBlank()) return@let

            sendEvent(this, VideoEvent.EscalationDeclined(correlationId = it))
        }

        // Released here because finish leads to onDestroy, whose second release then does nothing.
        releaseTracks()

        sendEvent(this, ChatboxActivity.DismissChatboxEvent())

        finish()
    }

    /**
     * Same flow as the mic toggle: flip first, then style from the new state, using the camera_on
     * and camera_off icons.
     */
    private fun onVideoToggleClick(view: View) {
        if (actionInProgress) return

        videoTrack?.let { videoTrack ->
            videoTrack.enable(!videoTrack.isEnabled)

            (view as ImageButton).setIconAndTint(
                    iconRes = when {
                        videoTrack.isEnabled -> R.drawable.quavitro_sdk_ic_camera_on
                        else -> R.drawable.quavitro_sdk_ic_camera_off
                    },
                    tintColor = resources.getColor(
                            when {
                                videoTrack.isEnabled -> R.color.quavitro_elephant
                                else -> R.color.quavitro_firebrick
                            },
                    ),
                    backgroundColor = when {
                        videoTrack.isEnabled -> resources.getColor(R.color.quavitro_mountain_mist)
                        else -> Color.WHITE
                    },
            )
        }
    }

    companion object {
        /**
         * Intent extra key read in onCreate for the escalation correlation id.
         */
        val EVENT_ESCALATION_ID = "VideoLobbyActivity.ESCALATION_CORRELATION_ID"
    }
}
