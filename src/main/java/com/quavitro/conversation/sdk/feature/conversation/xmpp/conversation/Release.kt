/*
 * Tears down an XMPP controller's chat room membership and the message parsers registered with it.
 * Inside with(controller), the controller itself is the room's message listener, so it is detached
 * before the room is left. The UI notice in leaveRoomUi runs only after a leave that completes
 * without throwing. A failure in that block is logged only while the connection is still up, and
 * it never stops the rest of the teardown. The direct-message listener and every extension
 * provider are then removed in all cases.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk

import kotlinx.coroutines.CoroutineScope

import org.jivesoftware.smack.provider.ProviderManager

internal suspend fun release(xmppConversationController: XmppConversationController, coroutineScope: CoroutineScope) {
    with(xmppConversationController) {

        // The listener is removed before leave(), so this controller gets no room messages while
        // it is leaving, and an exception at any step here skips the UI callback.
        try {
            coroutineScope.logToSdk(Logger.Level.INFO, "Leaving room $roomJid", throwable = null)
            multiUserChat.removeMessageListener(this)
            multiUserChat.leave()

            // The UI notice is launched through QuaviTroSDK.uiSdkScope rather than the caller's
            // coroutineScope, and this line is reached only when leave() returned without
            // throwing.
            QuaviTroSDK.uiSdkScope {
                leaveRoomUi(xmppConversationController)
            }
        } catch (exception: Throwable) {
            // A leave that fails because the connection dropped goes unlogged, so an error is
            // logged only when the connection still reports itself connected.
            if (connection.isConnected) {
                coroutineScope.logToSdk(Logger.Level.ERROR, "Error leaving room $roomJid", throwable = exception)
            }
        }
        // This runs outside the try, so the direct-message listener is detached even when leaving
        // the room failed.
        connection.removeAsyncStanzaListener(directMessageListener)

        // Unregister the message extension providers
        ProviderManager.removeExtensionProvider("actions", "http://quavitro.com/protocol/actions")
        // ProviderManager is Smack's process-wide static registry, keyed by element name plus
        // namespace, so these removals affect every connection in the process.
        ProviderManager.removeExtensionProvider("card", "http://quavitro.com/protocol/card")
        ProviderManager.removeExtensionProvider("image", "http://quavitro.com/protocol/card_image")
        ProviderManager.removeExtensionProvider("video", "http://quavitro.com/protocol/card_video")
        ProviderManager.removeExtensionProvider("choices", "http://quavitro.com/protocol/choices")
        ProviderManager.removeExtensionProvider("file", "http://quavitro.com/protocol/file")
        ProviderManager.removeExtensionProvider("action", "http://quavitro.com/protocol/action#link")
        ProviderManager.removeExtensionProvider("link", "http://quavitro.com/protocol/link")
        ProviderManager.removeExtensionProvider("offer", "http://quavitro.com/protocol/offer")
        ProviderManager.removeExtensionProvider("product-offer", "http://quavitro.com/protocol/product_offer")
        ProviderManager.removeExtensionProvider("quick-replies", "http://quavitro.com/protocol/quick_replies")
        // This is a second "action" entry: the same element name under another namespace is a
        // separate key, so each one has to be removed on its own.
        ProviderManager.removeExtensionProvider("action", "http://quavitro.com/protocol/action#select")
        // Each "event" provider is keyed by its own namespace fragment, so an event type left out
        // here keeps its parser registered after release.
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#automatic_message_sent")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#card_sent")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#card_bundle_sent")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#conversation_closed")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#escalation_accepted")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#escalation_ended")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#escalation_invitation_sent")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#file_bundle_sent")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#file_sent")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#hung_up")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#link_sent")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#offer_sent")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#picked_up")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#product_offer_bundle_sent")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#product_offer_sent")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#quick_replies_sent")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#visitor_blocked")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#waiting_time_estimated")
        ProviderManager.removeExtensionProvider("event", "http://quavitro.com/protocol/events#waiting_time_exceeded")
    }
}
