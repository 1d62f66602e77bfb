package com.quavitro.conversation.sdk.feature.video

import com.twilio.video.VideoTextureView

/**
 * Namespace for event-bus messages; listeners pick them out by runtime type, as
 * RemoveLocalTrackFilter does with is-checks.
 */
internal class VideoEvent {
    /**
     * Store the settings and the views where camera video will be displayed.
     *
     * @property primaryVideoView Graphic element where video will be displayed.
     * @property thumbnailVideoView Graphic element where video will be displayed in thumbnail mode.
     * @property settings Settings for the VideoView.
     */
    class Load(
        val primaryVideoView: VideoTextureView,
        val thumbnailVideoView: VideoTextureView,
        val settings: VideoSettings
    )

    /**
     * Place a call request.
     */
    class StartConversation(
        val payload: String?
    )

    /**
     * Parcelable credentials, so this payload can be passed through an Android Parcel.
     */
    class ConversationCreated(val credentials: VideoCredentials)

    class ConversationCreationError

    /**
     * Carries no data; only its type matters to the filter and handler.
     */
    class RemoveLocalTrack

    class EscalationDeclined(val correlationId: String)

    /**
     * Visitor connected to the call.
     */
    class VisitorConnected

    /**
     * To handle operator's connection.
     */
    class AgentConnected

    /**
     * To handle operator's disconnection.
     */
    class AgentDisconnected

    /**
     * To handle the end of the call.
     * @property reason An optional reason for the end of the call.
     * @property correlationId The escalation that started the call, if any.
     */
    class CallEnded(val reason: String?, val correlationId: String? = null)

    /**
     * The call could not be held.
     */
    class CallFailed(val reason: String?, val correlationId: String? = null)

    /**
     * The visitor accepted the escalation of this conversation to video.
     */
    class EscalationAccepted(val conversationId: String)

    /**
     * Subscribe to the remote video track.
     */
    class SubscribeVideoTrack

    /**
     * Unsubscribe from the remote video track.
     */
    class UnsubscribeVideoTrack

    /**
     * Switch camera input
     */
    class SwitchCamera

    /**
     * Localy enable camera input
     */
    class EnableCamera

    /**
     * Localy disable camera input
     */
    class DisableCamera

    /**
     * Localy enable microphone input
     */
    class EnableMic

    /**
     * Localy disable microphone input
     */
    class DisableMic

    /**
     * Remote enable camera input
     */
    class EnableRemoteCamera

    /**
     * Remote disable camera input
     */
    class DisableRemoteCamera

    /**
     * Remote enable microphone input
     */
    class EnableRemoteMic

    /**
     * Remote disable microphone input
     */
    class DisableRemoteMic
}
