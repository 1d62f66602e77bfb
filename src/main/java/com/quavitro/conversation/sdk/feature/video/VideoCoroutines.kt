/*
 * Builds suspend CoroutineScope blocks that bind a VideoController, a VideoActivity, a track or a
 * participant into a lambda. Calling a builder runs nothing; the work happens only when the
 * returned lambda is launched or invoked. The blocks only delegate. The controller blocks call a
 * controller method, an observer or a top-level observe function. The activity blocks call one
 * activity show method with the given flag. The last two definitions form a small pipeline:
 * CameraEnabledFlow narrows the bus to EnableCamera events, and CameraEnabledHandler turns each
 * one into controller.enableCamera(true).
 */
package com.quavitro.conversation.sdk.feature.video

import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance

// The coroutine blocks VideoController and the event handlers launch by name.

// VideoController's event-bus subscriptions, one per event it acts on.
internal fun LoadEventsCoroutine(controller: VideoController): suspend CoroutineScope.() -> Unit = { observeLoadEvents(controller) }
internal fun EnableCameraEventsCoroutine(controller: VideoController): suspend CoroutineScope.() -> Unit = { observeEnableCameraEvents(controller) }
/**
 * Builds a fresh CameraDisabledObserver each time the block runs, and invokes it with this scope
 * as its argument.
 */
internal fun CameraDisabledCoroutine(controller: VideoController): suspend CoroutineScope.() -> Unit = { CameraDisabledObserver(controller)(this) }
internal fun MicEnabledCoroutine(controller: VideoController): suspend CoroutineScope.() -> Unit = { MicEnabledObserver(controller)(this) }
internal fun MicDisabledCoroutine(controller: VideoController): suspend CoroutineScope.() -> Unit = { MicDisabledObserver(controller)(this) }
internal fun SwitchCameraEventsCoroutine(controller: VideoController): suspend CoroutineScope.() -> Unit = { observeSwitchCameraEvents(controller) }
internal fun RemoveLocalTrackCoroutine(controller: VideoController): suspend CoroutineScope.() -> Unit = { controller.observeRemoveLocalTrack() }

internal fun CreateLocalVideoTrack(controller: VideoController): suspend CoroutineScope.() -> Unit = { controller.createLocalVideoTrack() }
internal fun AddLocalVideo(controller: VideoController): suspend CoroutineScope.() -> Unit = { controller.addLocalVideo() }
internal fun AddRemoteParticipantVideo(controller: VideoController, track: RemoteVideoTrack): suspend CoroutineScope.() -> Unit =
    { controller.addRemoteParticipantVideo(track) }
internal fun RemoveParticipantVideo(controller: VideoController, track: RemoteVideoTrack): suspend CoroutineScope.() -> Unit =
    { removeParticipantVideo(controller, track) }
internal fun OnParticipantDisconnected(controller: VideoController, participant: RemoteParticipant): suspend CoroutineScope.() -> Unit =
    { controller.onParticipantDisconnected(participant) }

internal fun ShowParticipantDisconnectedLayout(show: Boolean, activity: VideoActivity): suspend CoroutineScope.() -> Unit =
    { activity.showParticipantDisconnectedLayout(show) }
internal fun ShowRemoteMicIcon(show: Boolean, activity: VideoActivity): suspend CoroutineScope.() -> Unit = { activity.showRemoteMicIcon(show) }
/**
 * SubscribeVideoTrackHandler passes true here and UnsubscribeVideoTrackHandler passes false.
 */
internal fun ShowRemoteVideoView(show: Boolean, activity: VideoActivity): suspend CoroutineScope.() -> Unit = { activity.showRemoteVideoView(show) }

/**
 * filterIsInstance also drops null, so only EnableCamera instances reach the collector.
 */
internal fun CameraEnabledFlow(flow: MutableSharedFlow<Any>) = flow.filterIsInstance<VideoEvent.EnableCamera>()
/**
 * Ignores the collected value, so any emission turns the camera on, not just an EnableCamera
 * event; pair it with CameraEnabledFlow.
 */
internal fun CameraEnabledHandler(controller: VideoController) = FlowCollector<Any?> { controller.enableCamera(true) }
