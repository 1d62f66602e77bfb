/*
 * Joins the controller's multi-user chat room after teaching Smack how to parse the custom
 * extension elements that room messages carry. Each invocation first registers one provider per
 * element name and namespace pair in the process-wide ProviderManager. It then adds the direct
 * chat listener, joins with the visitor id as nickname, and attaches the controller as the room's
 * message listener. The outcome is logged and then reported through QuaviTroSDK.uiSdkScope:
 * RoomJoinedNotifier on success, or RoomJoinFailedNotifier with the caught error.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.ActionsExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.AutomaticMessageEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.CardBundleSentEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.CardExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.CardImageExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.CardSentEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.CardVideoExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.ChoicesExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.ConversationClosedEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.EscalationAcceptedEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.EscalationEndedEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.EscalationInvitationSentEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.FileBundleSentEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.FileExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.FileSentEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.HungUpEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.LinkActionExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.LinkExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.LinkSentEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.OfferExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.OfferSentEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.PickedUpEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.ProductOfferBundleSentEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.ProductOfferExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.ProductOfferSentEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.QuickRepliesExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.QuickRepliesSentEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.SelectActionExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.VisitorBlockedEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.WaitingTimeEstimatedEventExtensionProvider
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.WaitingTimeExceededEventExtensionProvider
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk

import kotlinx.coroutines.CoroutineScope

import org.jivesoftware.smack.filter.MessageTypeFilter
import org.jivesoftware.smack.provider.ProviderManager
import org.jxmpp.jid.parts.Resourcepart

/**
 * Holds no state of its own beyond the controller; it reads that controller's connection,
 * multiUserChat, directMessageListener, roomJid and visitorId.
 */
internal class RoomJoinTask(private val controller: XmppConversationController) {
    /**
     * The scope is used only to route log entries through logToSdk. The join itself runs in the
     * calling coroutine as a blocking Smack call, so the thread is held for as long as the join
     * takes.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // ProviderManager is static, so these registrations apply to every Smack connection in the
        // process, not just this controller's. Entries are keyed by element name plus namespace,
        // and registering a pair again replaces the earlier provider, so repeated joins do not
        // pile up providers. Registering before the join matters because stanzas are parsed with
        // whatever providers exist when they arrive. The notifiers in this package find typed
        // extensions with filterIsInstance, which finds nothing in elements that were parsed
        // generically.
        ProviderManager.addExtensionProvider(
            "actions",
            "http://quavitro.com/protocol/actions",
            ActionsExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "card",
            "http://quavitro.com/protocol/card",
            CardExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "image",
            "http://quavitro.com/protocol/card_image",
            CardImageExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "video",
            "http://quavitro.com/protocol/card_video",
            CardVideoExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "choices",
            "http://quavitro.com/protocol/choices",
            ChoicesExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "file",
            "http://quavitro.com/protocol/file",
            FileExtensionProvider(),
        )
        // The element name action is registered twice, here and for the select action below. Only
        // the namespace fragment differs, and that is what lets Smack choose between
        // LinkActionExtensionProvider and SelectActionExtensionProvider.
        ProviderManager.addExtensionProvider(
            "action",
            "http://quavitro.com/protocol/action#link",
            LinkActionExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "link",
            "http://quavitro.com/protocol/link",
            LinkExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "offer",
            "http://quavitro.com/protocol/offer",
            OfferExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "product-offer",
            "http://quavitro.com/protocol/product_offer",
            ProductOfferExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "quick-replies",
            "http://quavitro.com/protocol/quick_replies",
            QuickRepliesExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "action",
            "http://quavitro.com/protocol/action#select",
            SelectActionExtensionProvider(),
        )

        // Every server event below shares the element name event, and its kind is told apart only
        // by the namespace fragment. A namespace that does not match the server's leaves that
        // event parsed generically rather than failing here.
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#automatic_message_sent",
            AutomaticMessageEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#card_bundle_sent",
            CardBundleSentEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#card_sent",
            CardSentEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#conversation_closed",
            ConversationClosedEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#escalation_accepted",
            EscalationAcceptedEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#escalation_ended",
            EscalationEndedEventExtensionProvider(),
        )
        // InvitationEnabledNotifier depends on this registration; without it, its first() lookup
        // on these messages throws.
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#escalation_invitation_sent",
            EscalationInvitationSentEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#file_bundle_sent",
            FileBundleSentEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#file_sent",
            FileSentEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#hung_up",
            HungUpEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#link_sent",
            LinkSentEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#offer_sent",
            OfferSentEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#picked_up",
            PickedUpEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#product_offer_bundle_sent",
            ProductOfferBundleSentEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#product_offer_sent",
            ProductOfferSentEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#quick_replies_sent",
            QuickRepliesSentEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#visitor_blocked",
            VisitorBlockedEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#waiting_time_estimated",
            WaitingTimeEstimatedEventExtensionProvider(),
        )
        ProviderManager.addExtensionProvider(
            "event",
            "http://quavitro.com/protocol/events#waiting_time_exceeded",
            WaitingTimeExceededEventExtensionProvider(),
        )

        // This sits before and outside the try, so chat-type messages reach directMessageListener
        // even when the room join fails. The async variant runs the listener off Smack's reader
        // thread. MessageTypeFilter.CHAT admits only type chat, not groupchat room traffic.
        controller.connection.addAsyncStanzaListener(controller.directMessageListener, MessageTypeFilter.CHAT)
        try {
            // The INFO entry comes before the join, so the log shows the attempt even if join
            // never returns.
            logToSdk(scope, Logger.Level.INFO, "Joining room ${controller.roomJid}", null)
            // The visitor id becomes the room nickname. Resourcepart.from throws for a string that
            // is not a valid resource part. join throws if the server answers with an error, does
            // not answer in time, or the connection is down. All of these land in the catch below.
            controller.multiUserChat.join(Resourcepart.from(controller.visitorId))
            // The controller is attached as a room message listener only after join returns, so a
            // failed join leaves it unregistered for groupchat messages.
            controller.multiUserChat.addMessageListener(controller)
            // The success notifier is scheduled only after the message listener is attached, so by
            // the time the listener hears the room is joined, room messages can already reach the
            // controller.
            QuaviTroSDK.uiSdkScope { RoomJoinedNotifier(controller)() }
        } catch (e: Throwable) {
            // Because Throwable is caught, anything thrown by the three statements above is logged
            // at ERROR with the exception and reported as a join failure, including a failure
            // while scheduling through uiSdkScope.
            logToSdk(scope, Logger.Level.ERROR, "Error joining room ${controller.roomJid}", e)
            // The failure notifier receives the caught Throwable unchanged, so onXmppError sees
            // the original exception type. The provider registrations and the direct listener
            // added above remain in place.
            QuaviTroSDK.uiSdkScope { RoomJoinFailedNotifier(controller, e)() }
        }
    }
}
