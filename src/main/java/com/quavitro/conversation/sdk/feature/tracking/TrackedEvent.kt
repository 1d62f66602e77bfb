/*
 * Declares the events the SDK can track as a sealed hierarchy grouped by feature: the auth
 * session, the chatbox with its video sub-group, and targeting. Each leaf passes its fixed event
 * name up through the constructors, so a when over TrackedEvent can be exhaustive.
 */
package com.quavitro.conversation.sdk.feature.tracking

/**
 * An event sent to the collector under [name], with its [params]. The default params are added by
 * withDefaultParams when the event is tracked.
 */
internal sealed class TrackedEvent(val name: String) {

    /**
     * Each instance owns its own map. Object events are singletons, so an entry written into an
     * object's map stays there for every later use of that object.
     */
    val params: MutableMap<TrackedParam, String?> = mutableMapOf()

    sealed class Auth(name: String) : TrackedEvent(name) {
        object SessionStarted : Auth("auth_session_started")

        // This is a class rather than an object, so each session end gets its own map. ERROR is
        // the exception's message, and it is null when there is no exception or the exception has
        // no message.
        class SessionFinished(exception: Exception? = null) : Auth("auth_session_finished") {
            init {
                params[TrackedParam.ERROR] = exception?.message
            }
        }
    }

    sealed class Chatbox(name: String) : TrackedEvent(name) {
        object AttachFileClicked : Chatbox("chatbox_attach_file_clicked")
        object ChatboxClosed : Chatbox("chatbox_closed")
        object ConvNotRouted : Chatbox("chatbox_conv_not_routed")
        object ConvRestored : Chatbox("chatbox_conv_restored")
        object ConvStarted : Chatbox("chatbox_conv_started")
        object EmojiSent : Chatbox("chatbox_emoji_sent")
        object GdprAccepted : Chatbox("chatbox_gdpr_accepted")
        object GdprDisplayed : Chatbox("chatbox_gdpr_displayed")
        object GdprMoreInfoClicked : Chatbox("chatbox_gdpr_more_info_clicked")

        /**
         * Video events are Chatbox events too, so code that matches Chatbox also receives them.
         */
        sealed class Video(name: String) : Chatbox(name) {
            object AgentDisconnected : Video("chatbox_video_agent_disconnected")
            object CameraDetected : Video("chatbox_video_camera_detected")
            object CameraDisabled : Video("chatbox_video_camera_disabled")
            object CameraEnabled : Video("chatbox_video_camera_enabled")
            object CameraPermissionGranted : Video("chatbox_video_camera_permission_granted")
            object CameraPermissionRefused : Video("chatbox_video_camera_permission_refused")
            object Displayed : Video("chatbox_video_displayed")
            object MicDetected : Video("chatbox_video_mic_detected")
            object MicDisabled : Video("chatbox_video_mic_disabled")
            object MicEnabled : Video("chatbox_video_mic_enabled")
            object MicPermissionGranted : Video("chatbox_video_mic_permission_granted")
            object MicPermissionRefused : Video("chatbox_video_mic_permission_refused")
            object Reduced : Video("chatbox_video_reduced")
            object VisitorHungUp : Video("chatbox_video_visitor_hung_up")
        }
    }

    sealed class Targeting(name: String) : TrackedEvent(name) {
        object RuleMissed : Targeting("targeting_rule_missed")
        object RuleTriggered : Targeting("targeting_rule_triggered")
    }
}
