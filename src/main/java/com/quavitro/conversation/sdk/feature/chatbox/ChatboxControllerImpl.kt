package com.quavitro.conversation.sdk.feature.chatbox

import android.content.Context
import android.content.Intent
import android.os.Build
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.chatbox.attachment.AttachmentActivity
import com.quavitro.conversation.sdk.feature.chatbox.attachment.ImageAttachmentViewerActivity
import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl
import com.quavitro.conversation.sdk.feature.defaultfloatingbutton.ActivityLifecycleController
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.notification.NotificationControllerImpl
import com.quavitro.conversation.sdk.feature.targeting.TargetingControllerImpl
import com.quavitro.conversation.sdk.feature.video.VideoActivity
import com.quavitro.conversation.sdk.feature.video.VideoLobbyActivity
import com.quavitro.conversation.sdk.utility.sendEvent

/**
 * Controller references are nullable and assigned after construction; a missing one is read as
 * "nothing available", never as an error.
 */
internal class ChatboxControllerImpl() : ChatboxController {

    internal var activityLifecycleController: ActivityLifecycleController? = null
    internal var targetingController: TargetingControllerImpl? = null
    internal var conversationController: ConversationControllerImpl? = null
    internal var notificationController: NotificationControllerImpl? = null
    internal var configuration = ChatboxConfiguration()

    /**
     * Notified by ChatboxActivity when the chatbox opens and closes. setupChatbox notifies only
     * configurationListeners below.
     */
    override var listeners: List<ChatboxListener> = arrayListOf()

    internal val configurationListeners = arrayListOf<ChatboxConfigurationListener>()

    /**
     * The open chatbox screens; each adds itself on create and removes itself on destroy.
     */
    internal val viewCallbacks = arrayListOf<ChatboxViewCallback>()

    /**
     * The most recently opened chatbox screen, or null while none is open.
     */
    internal fun viewCallback(): ChatboxViewCallback? = viewCallbacks.lastOrNull()

    /**
     * Programmatically open the chatbox.
     * When called, it will display the chatbox on top of everything if an active targeting rule
     * is available or a conversation is ongoing.
     *
     * @param context - The Context in which this code should be launched (activity, application, etc).
     */

    override fun presentChatbox(context: Context) {
        QuaviTroSDK.uiSdkScope {
            if (QuaviTroSDK.activationStatus == QuaviTroSDK.ActivationStatus.ACTIVATED) {
                val isActiveTargetingRuleAvailable =
                    targetingController?.isActiveTargetingRuleAvailable ?: false
                val conversationOngoing = conversationController?.ongoingConversation() != null

                if (isActiveTargetingRuleAvailable || conversationOngoing) {
                    logToSdk(
                        level = Logger.Level.VERBOSE,
                        message = "Presenting chatbox.",
                        null
                    )
                    val intent = Intent(
                        context,
                        ChatboxActivity::class.java
                    ).apply {
                        // Required because context may be an application or service context;
                        // starting an activity from a non-activity context without this flag
                        // throws.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)

                    // quaviTro notifications are cleared only on API 26 (O) and later; on older
                    // versions they are left in place.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationController?.clearQuaviTroPushNotifications(context)
                    }
                } else {
                    logToSdk(
                        level = Logger.Level.WARNING,
                        message = "Preventing the chatbox opening. There is no conversation ongoing and active targeting rule is not available.",
                        null
                    )
                }
            } else {
                QuaviTroSDK.logToSdk(
                    level = Logger.Level.INFO,
                    message = "presentChatbox: SDK is not activated. Please call QuaviTroSDK.activate() and retry.",
                    null
                )
            }
        }
    }

    /**
     * Programmatically dismiss the chatbox.
     */
    override fun dismissChatbox() {
        QuaviTroSDK.uiSdkScope {
            if (QuaviTroSDK.activationStatus == QuaviTroSDK.ActivationStatus.ACTIVATED) {
                // Dismissal is sent as an event, so this controller never holds a reference to the
                // chatbox activity.
                sendEvent(ChatboxActivity.DismissChatboxEvent())
            } else {
                QuaviTroSDK.logToSdk(
                    level = Logger.Level.INFO,
                    message = "dismissChatbox: SDK is not activated. Please call QuaviTroSDK.activate() and retry.",
                    null
                )
            }
        }
    }

    /**
     * Checks if there is any chatbox visible on the screen.
     *
     * @return boolean - true if the chatbox is visible on the screen else false.
     */
    override fun isChatboxPresented(): Boolean {
        // An unset or collected weak reference yields null, which matches none of the types below,
        // so the result is false.
        val activity = activityLifecycleController?.currentActivity?.get()
        return activity is ChatboxActivity
                || activity is VideoLobbyActivity
                || activity is VideoActivity
                || activity is AttachmentActivity
                || activity is ImageAttachmentViewerActivity
    }

    /**
     * Configure the Chatbox.
     *
     * The configuration listeners are notified when an activity is currently displayed.
     *
     * @param configuration - The new configuration. Custom resources should be accessible in your project.
     */
    override fun setupChatbox(configuration: ChatboxConfiguration) {
        QuaviTroSDK.uiSdkScope {
            logToSdk(
                level = Logger.Level.VERBOSE,
                message = "Setting up Chatbox configuration.",
                null
            )
            // Stored even when no activity is shown, so views created later read the new values;
            // ChatboxErrorView reads fontPath in its init.
            this@ChatboxControllerImpl.configuration = configuration

            // Listeners are notified only while an activity is current; otherwise they pick up the
            // stored configuration later.
            activityLifecycleController?.currentActivity?.get()?.let {
                configurationListeners.forEach { listener -> listener.onUpdate(configuration) }
            }
        }
    }
}
