/*
 * Runs the full-screen video call screen: it reads the call credentials and optional settings from
 * the launching intent, wires the mic, camera, switch-camera, hang-up and back buttons, and turns
 * bus events from the call into view changes. Button presses change the local settings object and
 * are forwarded as VideoEvent messages, while per-conversation call flags are read from and
 * written to PreferencesAccessor through VideoState. Going back hands the same credentials and
 * settings to ThumbnailVideoService before finishing, and hanging up sends CallEnded and finishes.
 * onCreate must set credentials before anything reads videoState, since that getter throws without
 * them.
 */
package com.quavitro.conversation.sdk.feature.video

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewOutlineProvider
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.databinding.QuavitroSdkVideoActivityBinding
import com.quavitro.conversation.sdk.feature.logger.Logger.Level
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import com.quavitro.conversation.sdk.feature.tracking.TrackedEvent
import com.quavitro.conversation.sdk.feature.tracking.trackEvent
import com.quavitro.conversation.sdk.utility.EventBus
import com.quavitro.conversation.sdk.utility.on
import com.quavitro.conversation.sdk.utility.sendEvent
import com.quavitro.conversation.sdk.utility.unsubscribe
import com.twilio.video.VideoScaleType
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.CoroutineScope

internal class VideoActivity : AppCompatActivity() {
    companion object {
        val VIDEO_CREDENTIALS_EXTRA = "VideoActivity.VIDEO_CREDENTIALS_EXTRA"
        val VIDEO_SETTINGS_EXTRA = "VideoActivity.VIDEO_SETTINGS_EXTRA"
    }

    internal lateinit var binding: QuavitroSdkVideoActivityBinding

    /**
     * Set in onCreate, which throws if the extra is missing, so code running after onCreate can
     * rely on it being non-null.
     */
    private var credentials: VideoCredentials? = null
    /**
     * Defaults of camera on, mic on and front camera, used only when the intent carries no
     * settings extra; the click listeners mutate this object in place.
     */
    private var settings = VideoSettings(
        cameraEnabled = true,
        micEnabled = true,
        cameraSource = CameraCapturerCompat.Source.FRONT_CAMERA,
    )

    /**
     * Registered as a field initializer so it exists before the activity starts. When the user
     * returns from the overlay settings screen, the back path is retried only if the permission
     * was granted; otherwise the call stays full screen.
     */
    private val overlayPermissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (Settings.canDrawOverlays(this)) {
            backPressedCallback.handleOnBackPressed()
        }
    }

    // Going back reduces the call to a floating thumbnail, which needs the overlay permission
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            logToSdk(Level.VERBOSE, "onBackPressed")
            // Without the permission, this opens the system overlay settings for this package and
            // returns, leaving the activity open; the result arrives in overlayPermissionLauncher.
            if (!Settings.canDrawOverlays(this@VideoActivity)) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName"),
                )
                overlayPermissionLauncher.launch(intent)
                return
            }
            val intent = Intent(this@VideoActivity, ThumbnailVideoService::class.java)
            // Passes the current credentials and the possibly modified settings, so the service
            // resumes with the same camera source and mic and camera state.
            intent.putExtra(ThumbnailVideoService.credentialsExtraKey, credentials!!)
            intent.putExtra(ThumbnailVideoService.settingsExtraKey, settings)
            startService(intent)
            trackEvent(TrackedEvent.Chatbox.Video.Reduced)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logToSdk(Level.VERBOSE, "onCreate")
        super.onCreate(savedInstanceState)

        val credentials = intent.getParcelableExtra<VideoCredentials>(
            VIDEO_CREDENTIALS_EXTRA
        )
        // A missing credentials extra ends onCreate with an exception rather than opening a screen
        // with no conversation to join.
        if (credentials == null) {
            throw NullPointerException("The video credentials are null")
        } else {
            this.credentials = credentials
        }
        val settings = intent.getParcelableExtra<VideoSettings>(
            VIDEO_SETTINGS_EXTRA
        )
        if (settings != null) {
            this.settings = settings
        }

        // The binding is created before the listeners and event handlers below, because all of
        // them touch its views.
        binding = QuavitroSdkVideoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initClickListeners()

        logToSdk(Level.VERBOSE, "initEvents")
        on<VideoLoaded> {
            setProgressBarVisibility(false)
        }
        on<VideoRemoteParticipantConnected> {
            showOperatorWillJoin(false)
        }
        on<VideoEnded> {
            setProgressBarVisibility(false)
            showOperatorWillJoin(false)
        }
        on<VideoRemotePrimaryVideoChanged> {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.rootContainer)
            // The ratio string comes straight from the frame size, for example 640 by 480 dip
            // gives "640:480".
            constraintSet.setDimensionRatio(
                binding.quavitroSdkPrimaryVideoView.id,
                "${it.framesWidthDip}:${it.framesHeightDip}",
            )
            applyConstraintSet(constraintSet)
        }
        on<VideoRemoteVideoEnabled> {
            // INVISIBLE rather than GONE keeps the primary view's space in the layout while the
            // remote video is off.
            binding.quavitroSdkPrimaryVideoView.visibility = if (it.enabled) View.VISIBLE else View.INVISIBLE
        }
        on<VideoRemoteMicEnabled> {
            // The remote mic button works as a mute indicator: it is shown only while the remote
            // microphone is disabled.
            binding.remoteMicButton.visibility = if (it.enabled) View.GONE else View.VISIBLE
        }
        on<VideoRemoteScreenShareEnabled> {
            // Screen sharing shows the participant-disconnected layout and hides the mute
            // indicator; when sharing stops, only the layout is hidden again.
            showParticipantDisconnectedLayout(it.enabled)
            if (it.enabled) {
                binding.remoteMicButton.visibility = View.GONE
            }
        }
        on<VideoRemoteParticipantDisconnected> {
            showParticipantDisconnectedLayout(true)
        }
        on<VideoRemoteParticipantHungUp> {
            updateVideoState(
                operatorHungUp = true,
            )
        }
        // VideoController's events reach this screen through these collectors, kept under this
        // class name so that unsubscribe() cancels them.
        listOf<suspend CoroutineScope.() -> Unit>(
            { AgentConnectedObserver(this@VideoActivity)(this) },
            { AgentDisconnectedObserver(this@VideoActivity)(this) },
            { SubscribeVideoTrackObserver(this@VideoActivity)(this) },
            { UnsubscribeVideoTrackObserver(this@VideoActivity)(this) },
            { collectRemoteCameraEvents(this@VideoActivity) },
            { collectDisableRemoteCameraEvents(this@VideoActivity) },
            { collectVisitorConnectedEvents(this@VideoActivity) },
            { RemoteMicEventCollector(this@VideoActivity)(this) },
            { RemoteMicDisabledEventCollector(this@VideoActivity)(this) },
        ).forEach { EventBus.subscribers.getOrPut(javaClass.name) { mutableListOf() }.add(QuaviTroSDK.eventBusScope(it)) }
        // Starts with the waiting notice shown; the VideoRemoteParticipantConnected and VideoEnded
        // handlers hide it.
        showOperatorWillJoin(true)
        refreshMicButton(this.settings.micEnabled)
        refreshCameraButton(this.settings.cameraEnabled)
        showThumbnailVideoView(this.settings.cameraEnabled)

        // Re-applies the screen-share appearance from the stored state, so a recreated screen
        // matches the flag saved for this conversation.
        if (videoState.screenShared) {
            showParticipantDisconnectedLayout(true)
            binding.remoteMicButton.visibility = View.GONE
        }
        // Sent after every subscription is registered, so events that answer the load find their
        // handlers in place.
        sendEvent(
            VideoEvent.Load(
                primaryVideoView = binding.quavitroSdkPrimaryVideoView,
                thumbnailVideoView = binding.quavitroSdkThumbnailVideoView,
                settings = this.settings,
            )
        )

        // Tied to this activity's lifecycle, so the callback stops receiving back presses once the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this,
            backPressedCallback,
        )
        applyInsets()
    }

    override fun onDestroy() {
        super.onDestroy()
        logToSdk(Level.VERBOSE, "onDestroy")
        // Cancels the collectors registered under this class name in onCreate.
        unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        logToSdk(Level.VERBOSE, "onResume")
        // This flips the button group on each resume, so its visibility alternates between
        // resumes.
        toggleButtonGroupVisibility(binding.buttonGroup.visibility)
    }

    private fun applyInsets() {
        logToSdk(Level.VERBOSE, "applyInsets")
        // The back button gets a top margin for the status bar, and the anchor gets a bottom
        // margin for the navigation bar, so neither is drawn under the system bars.
        binding.quavitroSdkVideoBack.applyInsetter {
            type(statusBars = true) {
                margin(top = true)
            }
        }
        binding.quavitroSdkAnchor.applyInsetter {
            type(navigationBars = true) {
                margin(bottom = true)
            }
        }
    }

    private fun initClickListeners() {
        logToSdk(Level.VERBOSE, "initClickListeners")
        binding.quavitroSdkPrimaryVideoView.setVideoScaleType(VideoScaleType.ASPECT_FIT)
        binding.quavitroSdkThumbnailVideoView.setVideoScaleType(VideoScaleType.ASPECT_FIT)
        binding.thumbnailVideoFrame.apply {
            // Clips the thumbnail frame to its background's outline, so the local preview takes
            // the background's shape.
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = true
        }
        binding.switchCameraButton.setOnClickListener {
            // Only the stored source is flipped here; SwitchCamera carries no source, and the
            // stored value is what ThumbnailVideoService receives on back.
            if (settings.cameraSource == CameraCapturerCompat.Source.FRONT_CAMERA) {
                settings.cameraSource = CameraCapturerCompat.Source.BACK_CAMERA
            } else {
                settings.cameraSource = CameraCapturerCompat.Source.FRONT_CAMERA
            }
            sendEvent(VideoEvent.SwitchCamera())
        }
        binding.micButton.setOnClickListener {
            // The UI is refreshed before the event is sent, so the button reflects the new state
            // at once.
            settings.micEnabled = !settings.micEnabled
            refreshMicButton(settings.micEnabled)
            if (settings.micEnabled) {
                sendEvent(VideoEvent.EnableMic())
                trackEvent(TrackedEvent.Chatbox.Video.MicEnabled)
            } else {
                sendEvent(VideoEvent.DisableMic())
                trackEvent(TrackedEvent.Chatbox.Video.MicDisabled)
            }
        }
        binding.cameraButton.setOnClickListener {
            settings.cameraEnabled = !settings.cameraEnabled
            refreshCameraButton(settings.cameraEnabled)
            // Turning the camera off also hides the local thumbnail preview.
            showThumbnailVideoView(settings.cameraEnabled)

            if (settings.cameraEnabled) {
                sendEvent(VideoEvent.EnableCamera())
                trackEvent(TrackedEvent.Chatbox.Video.CameraEnabled)
            } else {
                sendEvent(VideoEvent.DisableCamera())
                trackEvent(TrackedEvent.Chatbox.Video.CameraDisabled)
            }
        }
        binding.hangUpButton.setOnClickListener {
            // With the remote video on, the call ends only after ConfirmHangUpAction; otherwise it
            // ends at once.
            if (videoState.remoteVideoEnabled) {
                confirmHangUp()
                return@setOnClickListener
            } else {
                hangUp()
            }
        }
        binding.quavitroSdkVideoBack.setOnClickListener {
            backPressedCallback.handleOnBackPressed()
        }
        binding.rootContainer.setOnClickListener {
            toggleButtonGroupVisibility(binding.buttonGroup.visibility)
        }
    }

    internal fun hangUp() {
        logToSdk(Level.VERBOSE, "hangUp")
        if (videoState.screenShared) {
            // When the screenShared flag is set, the conversation's stored entry is removed from
            // PreferencesAccessor.
            credentials?.conversationId?.let { PreferencesAccessor.remove(it) }
        }
        if (videoState.remoteVideoEnabled) {
            updateVideoState(
                visitorHangUp = true,
            )
        }
        // CallEnded is sent with a null reason for a visitor hang-up, then the screen finishes.
        sendEvent(VideoEvent.CallEnded(reason = null))
        trackEvent(TrackedEvent.Chatbox.Video.VisitorHungUp)
        finish()
    }

    /**
     * Each read restores a fresh VideoState from preferences, keyed by conversationId, so repeated
     * reads do not share an object, and changes must go through updateVideoState to persist.
     */
    private val videoState: VideoState
        get() = credentials?.conversationId?.let { VideoState.restore(it) }
            ?: throw NullPointerException("The video credentials are null")

    internal fun updateVideoState(
        visitorJoined: Boolean? = null,
        operatorJoined: Boolean? = null,
        visitorHangUp: Boolean? = null,
        operatorHungUp: Boolean? = null,
    ) {
        logToSdk(
            Level.VERBOSE,
            "updateVideoState "
                    + "visitorJoined=$visitorJoined "
                    + "agentJoined=$operatorJoined "
                    + "visitorHungUp=$visitorHangUp "
                    + "agentHungUp=$operatorHungUp"
        )
        // Returns without logging anything further when there is no conversation id, so nothing is
        // stored.
        val encodedVideoStateKey = credentials?.conversationId ?: return
        // Read-modify-write: only non-null arguments overwrite a field, and every other flag keeps
        // its stored value before the whole state is serialized back under the same key.
        val videoState = VideoState.restore(encodedVideoStateKey)
        visitorJoined?.run {
            videoState.localVideoEnabled = this
        }
        operatorJoined?.run {
            videoState.remoteVideoEnabled = this
        }
        visitorHangUp?.run {
            videoState.audioEnabled = this
        }
        operatorHungUp?.run {
            videoState.screenShared = this
        }
        PreferencesAccessor.putValue(
            encodedVideoStateKey,
            videoState.serialize(),
            false
        )
    }

    internal fun applyConstraintSet(constraintSet: ConstraintSet) {
        val transition = AutoTransition()
        // The transition must begin before applyTo so the constraint change animates over 200 ms
        // instead of jumping.
        transition.duration = 200L
        TransitionManager.beginDelayedTransition(binding.rootContainer, transition)
        constraintSet.applyTo(binding.rootContainer)
    }

    private fun showOperatorWillJoin(isVisible: Boolean) {
        // Like the other view helpers below, this goes through QuaviTroSDK.uiSdkScope instead of
        // touching the view directly, which lets the bus handlers in onCreate call it.
        QuaviTroSDK.uiSdkScope {
            binding.operatorWillJoinLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun refreshMicButton(isEnabled: Boolean) {
        QuaviTroSDK.uiSdkScope {
            binding.micButton.update(isEnabled)
        }
    }

    private fun refreshCameraButton(isEnabled: Boolean) {
        QuaviTroSDK.uiSdkScope {
            binding.cameraButton.update(isEnabled)
        }
    }

    private fun showThumbnailVideoView(isVisible: Boolean) {
        QuaviTroSDK.uiSdkScope {
            binding.thumbnailVideoFrame.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun showParticipantDisconnectedLayout(isVisible: Boolean) {
        QuaviTroSDK.uiSdkScope {
            binding.participantDisconnectedLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    // Shows the button group when it is hidden and hides it otherwise
    private fun toggleButtonGroupVisibility(visibility: Int) {
        QuaviTroSDK.uiSdkScope {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.rootContainer)
            // Visibility is set through a ConstraintSet so the change animates: VISIBLE becomes
            // GONE, and GONE or INVISIBLE becomes VISIBLE.
            constraintSet.setVisibility(
                binding.buttonGroup.id,
                if (visibility == View.VISIBLE) View.GONE else View.VISIBLE,
            )
            applyConstraintSet(constraintSet)
        }
    }

    private fun confirmHangUp() {
        QuaviTroSDK.uiSdkScope {
            // ConfirmHangUpAction receives this activity and runs in the UI scope; the activity's
            // hangUp is internal, so the action can call it.
            ConfirmHangUpAction(this@VideoActivity)(this)
        }
    }
}
