/*
 * Keeps one floating chat button in the current activity in step with targeting and conversation
 * state. It registers as a listener on the targeting and conversation controllers and on its own
 * activity tracker. Every callback, and each new option, ends in updateChatButton. That method
 * either adds or refreshes the button through showDefaultFloatingButton, or removes it from the
 * activity's content view.
 */
package com.quavitro.conversation.sdk.feature.defaultfloatingbutton

import android.widget.FrameLayout
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxControllerImpl
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl
import com.quavitro.conversation.sdk.feature.conversation.NoOpConversationListener
import com.quavitro.conversation.sdk.feature.conversation.OngoingConversation
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import com.quavitro.conversation.sdk.feature.targeting.TargetingControllerImpl
import com.quavitro.conversation.sdk.feature.targeting.TargetingListener

internal class DefaultFloatingButtonControllerImpl : NoOpConversationListener(),
    DefaultFloatingButtonController, TargetingListener,
    ActivityLifecycleController.CurrentActivityUpdatedListener {

    /**
     * Private setters force replacement through the setters below, which move this object's
     * listener registration along with the controller.
     */
    var targetingController: TargetingControllerImpl? = null
        private set
    var conversationController: ConversationControllerImpl? = null
        private set
    var chatboxController: ChatboxControllerImpl? = null
        private set
    val activityLifecycleController: ActivityLifecycleController =
        ActivityLifecycleController(this)

    var option: DefaultFloatingButtonOption =
        DefaultFloatingButtonOption.Enabled()

    val isEnabled: Boolean get() = option is DefaultFloatingButtonOption.Enabled

    fun setTargetingController(targetingController: TargetingControllerImpl) {
        // Detaching from the old controller first stops a replaced controller from still
        // triggering updates; when the listener collection is null, registration is skipped.
        this.targetingController?.listeners?.remove(this)
        this.targetingController = targetingController
        targetingController.listeners?.add(this)
    }

    /**
     * Same swap as for targeting: detach from the previous controller, then attach to the new one.
     */
    fun setConversationController(conversationController: ConversationControllerImpl) {
        this.conversationController?.listeners?.remove(this)
        this.conversationController = conversationController
        conversationController.listeners?.add(this)
    }

    // Controllers

    fun setChatboxController(chatboxController: ChatboxControllerImpl) {
        // Not listened to; the click lambda reads this property at click time, so a replacement
        // also affects a button already shown.
        this.chatboxController = chatboxController
    }

    internal fun updateChatButton() {
        QuaviTroSDK.uiSdkScope {
            // Do nothing if current activity is null
            val currentActivity = activityLifecycleController.currentActivity?.get()
            if (currentActivity == null) {
                return@uiSdkScope
            }

            val activeRule = targetingController?.activeTargetingRule()
            val hasRule = targetingController?.isActiveTargetingRuleAvailable == true
            val ongoingConversation = conversationController?.ongoingConversation()
            val conversationIsOngoing = ongoingConversation != null
            // Either source is enough: an ongoing conversation without a rule still shows the
            // button, and with neither the button is removed below.
            val shouldDisplayButton = conversationIsOngoing || hasRule

            logToSdk(
                Logger.Level.VERBOSE,
                "updateChatButton ongoing:$conversationIsOngoing rule:$hasRule"
            )

            // A Disabled option forces the removal branch even when a rule or conversation exists.
            if (isEnabled && shouldDisplayButton) {
                val newMessageReceived =
                    PreferencesAccessor.getPreference(PreferenceItem.LAST_MESSAGE_ID, "")
                val lastMessageId = conversationController?.conversation?.getLastMessage()?.id ?: ""
                // Unread is flagged only when both ids are non-blank and differ; for example
                // stored "a1" and latest "a2" give true, while an empty stored id gives false.
                val hasNewMessage = lastMessageId.isNotBlank()
                        && newMessageReceived.isNotBlank()
                        && lastMessageId != newMessageReceived

                // An ongoing conversation's channel wins over the rule's; if the chosen channel is
                // null, CHAT is used.
                val channel = if (conversationIsOngoing) {
                    ongoingConversation?.conversationChannel
                } else {
                    activeRule?.conversationChannel
                }
                currentActivity.showDefaultFloatingButton(
                    configuration = option.configuration,
                    hasNewMessage = hasNewMessage,
                    channel = channel ?: ConversationChannel.CHAT,
                    clickListener = { chatboxController?.presentChatbox(currentActivity) }
                )
            } else {
                // Removal touches only a button found under the content view by its fixed id; if
                // none is there, nothing happens.
                val rootView = currentActivity.findViewById<FrameLayout>(android.R.id.content)
                val conversationButton =
                    rootView?.findViewById<DefaultFloatingButton>(R.id.quavitro_sdk_default_floating_button)
                if (conversationButton != null) {
                    currentActivity.logToSdk(
                        Logger.Level.VERBOSE,
                        "Hiding default conversation button."
                    )
                    currentActivity.findViewById<FrameLayout>(android.R.id.content)
                        ?.removeView(conversationButton)
                }
            }
        }
    }

    // TargetingListener

    override fun onActiveTargetingRuleAvailabilityUpdated(isAvailable: Boolean) {
        // Each callback ignores its argument and recomputes from the controllers, so a failed
        // targeting update also re-evaluates the button.
        updateChatButton()
    }

    override fun onActiveTargetingRuleAvailabilityUpdateFailed(error: QuaviTroSDK.Error) {
        updateChatButton()
    }

    // NoOpConversationListener

    override fun onNewMessageReceived(content: String) {
        updateChatButton()
    }

    override fun onOngoingConversationUpdated(conversation: OngoingConversation?) {
        updateChatButton()
    }

    // DefaultFloatingButtonController

    override fun setupDefaultFloatingButton(option: DefaultFloatingButtonOption) {
        QuaviTroSDK.uiSdkScope {
            logToSdk(Logger.Level.VERBOSE, "Setting up default Conversation button.")
            // The option is stored before updateChatButton runs, so isEnabled and the
            // configuration reflect the new choice.
            this@DefaultFloatingButtonControllerImpl.option = option
            updateChatButton()
        }
    }

    // ActivityLifecycleController.CurrentActivityUpdatedListener

    override fun onCurrentActivityUpdated() {
        updateChatButton()
    }
}
