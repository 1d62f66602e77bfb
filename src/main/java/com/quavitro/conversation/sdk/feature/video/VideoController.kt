/*
 * VideoController runs a Twilio Video room for one conversation and reports remote track changes
 * as VideoEvent broadcasts. The init block files seven event-bus coroutine jobs under the class
 * name, builds the camera capturer, and starts AudioSwitch, whose callback picks the audio output.
 * connectToRoom connects using the token and conversation id and snapshots whichever local tracks
 * exist at that moment, so tracks must be set before it is called. The class acts as both the room
 * and the participant listener: callbacks update the remote track fields, queue adding or removing
 * remote video on the UI scope, and send events. release tears down audio routing, the room and
 * the local tracks, and then unsubscribes.
 */
package com.quavitro.conversation.sdk.feature.video

import android.annotation.SuppressLint
import com.quavitro.conversation.proguarded.EventBusLocator
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.video.VideoEvent.AgentConnected
import com.quavitro.conversation.sdk.feature.video.VideoEvent.DisableRemoteCamera
import com.quavitro.conversation.sdk.feature.video.VideoEvent.DisableRemoteMic
import com.quavitro.conversation.sdk.feature.video.VideoEvent.EnableRemoteCamera
import com.quavitro.conversation.sdk.feature.video.VideoEvent.EnableRemoteMic
import com.quavitro.conversation.sdk.feature.video.VideoEvent.SubscribeVideoTrack
import com.quavitro.conversation.sdk.feature.video.VideoEvent.UnsubscribeVideoTrack
import com.quavitro.conversation.sdk.feature.video.VideoEvent.VisitorConnected
import com.quavitro.conversation.sdk.utility.EventBus
import com.quavitro.conversation.sdk.utility.sendEvent
import com.quavitro.conversation.sdk.utility.unsubscribe
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.Video
import com.twilio.video.VideoTextureView
import kotlinx.coroutines.Job

/**
 * The one instance serves as the Room.Listener passed to Video.connect and as the listener set on
 * each remote participant, so room and track callbacks all land in this class.
 */
internal class VideoController(
    internal val service: VideoService,
    private val videoCredentials: VideoCredentials
) : Room.Listener, RemoteParticipant.Listener {
    /**
     * Null until connectToRoom assigns the result of Video.connect; release skips disconnect while
     * it is null.
     */
    internal var room: Room? = null
    /**
     * Read only when connectToRoom builds the connect options and released in release; setting it
     * after connecting does not add it to the room.
     */
    internal var localAudioTrack: LocalAudioTrack? = null
    internal var localVideoTrack: LocalVideoTrack? = null
    /**
     * Read by reloadRemoteCameraState and cleared by clearRemoteParticipant.
     */
    internal var remoteVideoTrack: RemoteVideoTrack? = null
    /**
     * Set when a remote audio track is subscribed and cleared on unsubscribe or by
     * clearRemoteParticipant; reloadRemoteAudioState does nothing while it is null.
     */
    private var remoteAudioTrack: RemoteAudioTrack? = null
    internal var localTextureView: VideoTextureView? = null
    internal var remoteTextureView: VideoTextureView? = null
    /**
     * Holds the coroutine started in onParticipantDisconnected so that onParticipantConnected can
     * cancel it if a participant arrives before it finishes.
     */
    private var disconnectJob: Job? = null

    /**
     * Started in init, activated in connectToRoom, deactivated when the connection fails or ends,
     * and stopped in release.
     */
    private val audioSwitch = AudioSwitch(service)

    /**
     * Stays null when no camera is found, and every use goes through a safe call, so camera
     * switching then does nothing.
     */
    internal var cameraCapturer: CameraCapturerCompat? = null

    /**
     * The camera the settings ask for; setting it switches the capturer when it films from the
     * other one.
     */
    internal var cameraSource: CameraCapturerCompat.Source? = null
        set(value) {
            // The value is stored before the check, so the field always holds the requested source
            // even when no capturer exists to switch.
            field = value
            // Assigning null only stores the value and does not touch the camera.
            value?.let { restartCameraIfSourceChanged(it) }
        }

    init {
        logToSdk(level = Logger.Level.VERBOSE, text = "init")

        // Each subscription job is stored in the event bus under this class name
        run {
            val name = VideoController::class.java.name
            val job = QuaviTroSDK.eventBusScope(LoadEventsCoroutine(this))
            // The first job creates the list for this key, and later jobs are appended through the
            // locator. If the key already exists from an earlier instance, this instance's jobs
            // join that same list.
            if (EventBus.subscribers[name] == null) {
                EventBus.subscribers[name] = mutableListOf(job)
            } else {
                (EventBusLocator.getRequired(name) as MutableList<Job>).add(job)
            }
        }

        run {
            val name = VideoController::class.java.name
            val job = QuaviTroSDK.eventBusScope(EnableCameraEventsCoroutine(this))
            if (EventBus.subscribers[name] == null) {
                EventBus.subscribers[name] = mutableListOf(job)
            } else {
                (EventBusLocator.getRequired(name) as MutableList<Job>).add(job)
            }
        }

        run {
            val name = VideoController::class.java.name
            val job = QuaviTroSDK.eventBusScope(CameraDisabledCoroutine(this))
            if (EventBus.subscribers[name] == null) {
                EventBus.subscribers[name] = mutableListOf(job)
            } else {
                (EventBusLocator.getRequired(name) as MutableList<Job>).add(job)
            }
        }

        run {
            val name = VideoController::class.java.name
            val job = QuaviTroSDK.eventBusScope(MicEnabledCoroutine(this))
            if (EventBus.subscribers[name] == null) {
                EventBus.subscribers[name] = mutableListOf(job)
            } else {
                (EventBusLocator.getRequired(name) as MutableList<Job>).add(job)
            }
        }

        run {
            val name = VideoController::class.java.name
            val job = QuaviTroSDK.eventBusScope(MicDisabledCoroutine(this))
            if (EventBus.subscribers[name] == null) {
                EventBus.subscribers[name] = mutableListOf(job)
            } else {
                (EventBusLocator.getRequired(name) as MutableList<Job>).add(job)
            }
        }

        run {
            val name = VideoController::class.java.name
            val job = QuaviTroSDK.eventBusScope(SwitchCameraEventsCoroutine(this))
            if (EventBus.subscribers[name] == null) {
                EventBus.subscribers[name] = mutableListOf(job)
            } else {
                (EventBusLocator.getRequired(name) as MutableList<Job>).add(job)
            }
        }

        run {
            val name = VideoController::class.java.name
            val job = QuaviTroSDK.eventBusScope(RemoveLocalTrackCoroutine(this))
            if (EventBus.subscribers[name] == null) {
                EventBus.subscribers[name] = mutableListOf(job)
            } else {
                (EventBusLocator.getRequired(name) as MutableList<Job>).add(job)
            }
        }

        try {
            // Construction is guarded because a device without a usable camera ends in a
            // NullPointerException here; the warning is logged and the controller works without
            // video capture.
            cameraCapturer = CameraCapturerCompat(service)
        } catch (e: NullPointerException) {
            logToSdk(level = Logger.Level.WARNING, text = "Can't find any camera", exception = e)
        }

        // The callback fires whenever the device list or the selection changes, and each change is
        // routed through the preference rules in handleAudioDevices.
        audioSwitch.start { audioDevices, device -> handleAudioDevices(audioDevices, device) }
    }

    internal fun connectToRoom() {
        logToSdk(level = Logger.Level.VERBOSE, text = "connectToRoom")

        // Activation comes before the connect call so audio is routed while the room joins;
        // onConnectFailure and onDisconnected undo it.
        audioSwitch.activate()

        // The track lists are captured here. A local video track created after this call reaches
        // the room only through publishTrack on the local participant.
        val connectOptions = ConnectOptions.Builder(videoCredentials.token)
            .roomName(videoCredentials.conversationId)
            .audioTracks(listOf(localAudioTrack))
            .apply {
                // With no local video track the room is joined with audio only.
                localVideoTrack?.let {
                    videoTracks(listOf(it))
                }
            }
            .build()

        // Room events arrive on this instance, possibly before this assignment completes, so
        // callbacks use their own room parameter rather than this field.
        room = Video.connect(service, connectOptions, this)
    }

    @SuppressLint("MissingPermission")
    private fun reloadLocalVideoTrack() {
        logToSdk(level = Logger.Level.VERBOSE, text = "reloadLocalVideoTrack")

        QuaviTroSDK.uiSdkScope(CreateLocalVideoTrack(this))
        QuaviTroSDK.uiSdkScope(AddLocalVideo(this))
        localVideoTrack?.let { localVideoTrack ->
            room?.localParticipant?.publishTrack(localVideoTrack)
        }
    }

    /**
     * Replays the current remote mic state as an event, for example to a screen that subscribed
     * after the track arrived.
     */
    internal fun reloadRemoteAudioState() {
        remoteAudioTrack?.also {
            logToSdk(level = Logger.Level.VERBOSE, text = "reloadRemoteAudioState")
            sendEvent(if (it.isEnabled) EnableRemoteMic() else DisableRemoteMic())
        }
    }

    internal fun reloadRemoteCameraState() {
        remoteVideoTrack?.also {
            logToSdk(level = Logger.Level.VERBOSE, text = "reloadRemoteCameraState")
            // Re-adds the remote video on the UI scope before the camera state is sent, so the
            // event describes a view that is being attached.
            QuaviTroSDK.uiSdkScope(AddRemoteParticipantVideo(this, it))
            sendEvent(if (it.isEnabled) EnableRemoteCamera() else DisableRemoteCamera())
        }
    }

    /**
     * Forgets the remote tracks of a participant who left.
     */
    internal fun clearRemoteParticipant() {
        // Only the references are dropped; the tracks themselves are not released here.
        remoteVideoTrack = null
        remoteAudioTrack = null
    }

    override fun onAudioTrackDisabled(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onAudioTrackDisabled")
        // Remote mute and unmute map directly to one event each, with no stored state changed.
        sendEvent(DisableRemoteMic())
    }

    override fun onAudioTrackEnabled(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onAudioTrackEnabled")
        sendEvent(EnableRemoteMic())
    }

    override fun onAudioTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onAudioTrackPublished")
    }

    override fun onAudioTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        remoteAudioTrack: RemoteAudioTrack
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onAudioTrackSubscribed")
        // Kept so reloadRemoteAudioState can report its state later.
        this.remoteAudioTrack = remoteAudioTrack

        // Only the disabled case is announced here; an enabled track sends no event at subscribe
        // time.
        if (!remoteAudioTrack.isEnabled) {
            sendEvent(DisableRemoteMic())
        }
    }

    override fun onAudioTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        twilioException: TwilioException
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onAudioTrackSubscriptionFailed")
    }

    override fun onAudioTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onAudioTrackUnpublished")
    }

    override fun onAudioTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        remoteAudioTrack: RemoteAudioTrack
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onAudioTrackUnsubscribed")
        this.remoteAudioTrack = null
    }

    override fun onConnectFailure(room: Room, twilioException: TwilioException) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onConnectFailure")
        // Reverses the activate call from connectToRoom, because no onDisconnected follows a
        // failed connect.
        audioSwitch.deactivate()
    }

    override fun onConnected(room: Room) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onConnected")

        // Only the first participant already in the room is handled. With two agents present, the
        // second gets no listener here. With none, only VisitorConnected is sent.
        room.remoteParticipants.firstOrNull()?.also {
            logToSdk(level = Logger.Level.VERBOSE, text = "addRemoteParticipant")
            // Video is attached now only if the first track is already subscribed; otherwise
            // onVideoTrackSubscribed attaches it once the listener below is set.
            it.remoteVideoTracks
                .firstOrNull()
                ?.takeIf { it.isTrackSubscribed }
                ?.remoteVideoTrack
                ?.let { remoteVideoTrack ->
                    QuaviTroSDK.uiSdkScope(AddRemoteParticipantVideo(this, remoteVideoTrack))
                }
            // Without this listener none of the participant's track callbacks in this class would
            // run.
            it.setListener(this)

            sendEvent(AgentConnected())
        }

        // Sent whether or not a participant was found, and after AgentConnected when one was.
        sendEvent(VisitorConnected())
    }

    override fun onDataTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onDataTrackPublished")
    }

    override fun onDataTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        remoteDataTrack: RemoteDataTrack
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onDataTrackSubscribed")
    }

    override fun onDataTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        twilioException: TwilioException
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onDataTrackSubscriptionFailed")
    }

    override fun onDataTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onDataTrackUnpublished")
    }

    override fun onDataTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        remoteDataTrack: RemoteDataTrack
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onDataTrackUnsubscribed")
    }

    override fun onDisconnected(room: Room, twilioException: TwilioException?) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onDisconnected")
        // Ends audio routing for both normal and error disconnects; the exception is not
        // inspected.
        audioSwitch.deactivate()
    }

    override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onParticipantConnected")

        // If an agent drops and rejoins while the disconnect coroutine is still running, that work
        // is cancelled so it does not act on the participant who returned.
        if (disconnectJob?.isCompleted == false) {
            disconnectJob?.cancel()
            disconnectJob = null
        }

        logToSdk(level = Logger.Level.VERBOSE, text = "addRemoteParticipant")
        // The same handling as in onConnected, for a participant who joins after the visitor.
        remoteParticipant.remoteVideoTracks
            .firstOrNull()
            ?.takeIf { it.isTrackSubscribed }
            ?.remoteVideoTrack
            ?.let { remoteVideoTrack ->
                QuaviTroSDK.uiSdkScope(AddRemoteParticipantVideo(this, remoteVideoTrack))
            }
        remoteParticipant.setListener(this)

        sendEvent(AgentConnected())
    }

    override fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onParticipantDisconnected")
        // The job is saved so a quick reconnect can cancel it.
        disconnectJob = QuaviTroSDK.ioSdkScope(OnParticipantDisconnected(this, remoteParticipant))
    }

    override fun onReconnected(room: Room) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onReconnected")
    }

    override fun onReconnecting(room: Room, twilioException: TwilioException) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onReconnecting")
    }

    override fun onVideoTrackDisabled(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onVideoTrackDisabled")
        // Remote camera toggles map directly to events, with the video view left in place.
        sendEvent(DisableRemoteCamera())
    }

    override fun onVideoTrackEnabled(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onVideoTrackEnabled")
        sendEvent(EnableRemoteCamera())
    }

    override fun onVideoTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onVideoTrackPublished")
    }

    override fun onVideoTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onVideoTrackSubscribed")
        // The remote video is added to the UI for every subscribed track, enabled or not.
        QuaviTroSDK.uiSdkScope(AddRemoteParticipantVideo(this, remoteVideoTrack))
        // An enabled track reports SubscribeVideoTrack; a disabled one reports DisableRemoteCamera
        // so the UI can show the camera as off while the view exists.
        sendEvent(if (remoteVideoTrack.isEnabled) SubscribeVideoTrack() else DisableRemoteCamera())
    }

    override fun onVideoTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        twilioException: TwilioException
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onVideoTrackSubscriptionFailed")
    }

    override fun onVideoTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onVideoTrackUnpublished")
    }

    override fun onVideoTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack
    ) {
        logToSdk(level = Logger.Level.VERBOSE, text = "onVideoTrackUnsubscribed")
        // Removal runs on the UI scope, matching how the view was added.
        QuaviTroSDK.uiSdkScope(RemoveParticipantVideo(this, remoteVideoTrack))
        sendEvent(UnsubscribeVideoTrack())
    }

    /**
     * The choice is based on the switch's current availableAudioDevices rather than the list
     * passed in, which is only logged.
     */
    private fun handleAudioDevices(audioDevices: List<AudioDevice>, device: AudioDevice?) {
        logToSdk(
            level = Logger.Level.VERBOSE,
            text = "audioSwitch " + audioDevices.joinToString(transform = { it.name })
        )

        val bluetoothDevice = audioSwitch.availableAudioDevices
            .firstOrNull { it is AudioDevice.BluetoothHeadset }
        val wiredDevice = audioSwitch.availableAudioDevices
            .firstOrNull { it is AudioDevice.WiredHeadset }
        val speakerDevice = audioSwitch.availableAudioDevices
            .firstOrNull { it is AudioDevice.Speakerphone }

        // Prefer an available headset over the selected device, else move from the earpiece to the speakerphone
        val hasBluetoothDevice = bluetoothDevice != null && device !is AudioDevice.BluetoothHeadset
        val hasWiredDevice = wiredDevice != null
            && device !is AudioDevice.BluetoothHeadset
            && device !is AudioDevice.WiredHeadset

        val hasSpeakerDevice = speakerDevice != null && device is AudioDevice.Earpiece

        // The branch order sets the priority of Bluetooth over wired over speaker. A selected
        // Speakerphone with no headset matches no branch and is left alone.
        when {
            hasBluetoothDevice -> audioSwitch.selectDevice(bluetoothDevice)
            hasWiredDevice -> audioSwitch.selectDevice(wiredDevice)
            hasSpeakerDevice -> audioSwitch.selectDevice(speakerDevice)
            else -> { /* NOOP */
            }
        }
    }

    fun release() {
        logToSdk(level = Logger.Level.VERBOSE, text = "release")

        // Audio routing is stopped first, then the room is left, then the local tracks are
        // released. The tracks are released even if no room was ever created.
        audioSwitch.stop()

        room?.disconnect()
        localAudioTrack?.release()
        localVideoTrack?.release()

        unsubscribe(this)
    }

    private fun restartCameraIfSourceChanged(source: CameraCapturerCompat.Source) {
        // No switch is needed when the capturer already films from the requested source, and
        // nothing happens when no capturer exists.
        if (cameraCapturer?.source != source) {
            cameraCapturer?.switchCamera()
        }
    }

    /**
     * Recording callbacks are required by Room.Listener but are not used by this controller.
     */
    override fun onRecordingStarted(room: Room) {
    }

    override fun onRecordingStopped(room: Room) {
    }

    companion object
}
