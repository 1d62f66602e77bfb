/*
 * Declares the video screen's events that are not VideoEvent ones. Most carry no data and act by
 * their type alone, while the rest hold one Boolean flag or a frame width and height in dip.
 */
package com.quavitro.conversation.sdk.feature.video

// Events the video screen reacts to besides the VideoEvent ones.

internal class VideoLoaded
internal class VideoEnded
internal class VideoRemoteParticipantConnected
internal class VideoRemoteParticipantDisconnected
internal class VideoRemoteParticipantHungUp
internal class VideoRemotePrimaryVideoChanged(val framesWidthDip: Int, val framesHeightDip: Int)
internal class VideoRemoteVideoEnabled(val enabled: Boolean)
internal class VideoRemoteMicEnabled(val enabled: Boolean)
internal class VideoRemoteScreenShareEnabled(val enabled: Boolean)
