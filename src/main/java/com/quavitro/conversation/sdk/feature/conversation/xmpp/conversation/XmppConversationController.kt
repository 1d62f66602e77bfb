/*
 * Ties one visitor's conversation to one XMPP multi-user chat room over a Smack TCP connection.
 * Construction derives the visitor's id and JID from the JWT and the room JID from the
 * conversation id, then starts the room join on the IO scope. From then on, room messages arrive
 * in processMessage, which sorts each stanza by its extensions and hands the result to a notifier
 * or handler on the UI scope; ordinary content becomes an SdkMessage. Text, file and
 * extension-only sends all go through buildGroupchatMessage and are sent on the IO scope. release
 * detaches the room listener and the direct-message stanza listener on the IO scope.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation

import com.quavitro.conversation.sdk.Environment
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.authentication.JWT
import com.quavitro.conversation.sdk.feature.conversation.MessageSender
import com.quavitro.conversation.sdk.feature.conversation.SdkMessage
import com.quavitro.conversation.sdk.feature.conversation.describeMessage
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.DirectMessageListener
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.AutomaticMessageEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.CardBundleSentEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.CardSentEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.ConversationClosedEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.EscalationAcceptedEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.EscalationEndedEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.EscalationInvitationSentEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.FileBundleSentEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.FileExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.FileSentEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.LinkSentEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.OfferSentEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.ProductOfferBundleSentEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.ProductOfferSentEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.QuickRepliesSentEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.VisitorBlockedEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.WaitingTimeEstimatedEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.WaitingTimeExceededEventExtension
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import com.quavitro.conversation.ui.models.MessageKind
import java.util.Date
import java.util.UUID
import org.jivesoftware.smack.MessageListener
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.MessageBuilder
import org.jivesoftware.smack.packet.StanzaBuilder
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension
import org.jivesoftware.smackx.muc.MultiUserChat
import org.jivesoftware.smackx.muc.MultiUserChatManager
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate

/**
 * Receives room stanzas as a Smack MessageListener and is also handed to DirectMessageListener as
 * its receiver. The connection and listener are internal so the join task and the handlers in this
 * package can reach them.
 */
internal class XmppConversationController(
    internal val connection: XMPPTCPConnection,
    environment: Environment,
    visitorJwt: JWT,
    conversationId: String,
    internal val listener: XmppListener,
) : MessageListener, DirectMessageListener.DirectMessageReceivedListener {

    /**
     * Told of the room's life and of what arrives in it. The other room events reach the
     * conversation controller through the handlers in this package.
     */
    interface XmppListener {
        fun onXmppRoomJoined(roomJid: Jid)
        fun onXmppRoomLeft(roomJid: Jid)
        fun onXmppConversationClosed(disableSurvey: Boolean)
        fun onXmppError(throwable: Throwable)
        fun onXmppMessageReceived(message: SdkMessage)
        fun onXmppChatStateUpdated(chatState: ChatState)
    }

    /**
     * Falls back to an empty string when the token payload has no vuid.
     */
    internal val visitorId: String = visitorJwt.payload.vuid ?: ""
    /**
     * JidCreate.from throws for a string that is not a valid JID, so a malformed jid claim makes
     * construction fail before any join is started.
     */
    internal val visitorJid: Jid = JidCreate.from(visitorJwt.payload.jid)

    /**
     * The room's bare JID is the conversation id as local part and the environment's conference
     * host as domain, joined by "@".
     */
    internal val roomJid: Jid =
        JidCreate.from(conversationId + "@" + environment.conferenceHost)

    /**
     * asEntityBareJidOrThrow requires a bare JID with a local part, so this throws when the
     * conversation id leaves the local part empty.
     */
    internal val multiUserChat: MultiUserChat =
        MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(
            JidCreate.from(roomJid).asEntityBareJidOrThrow()
        )

    /**
     * The same instance is removed as an async stanza listener in release, so that call needs this
     * exact object.
     */
    internal val directMessageListener = DirectMessageListener(this)

    /**
     * RoomJoinTask registers the extension providers, attaches the listeners and joins the room
     * under visitorId as its nickname (processMessage relies on that to recognise the visitor's own
     * messages), then reports the join. This runs on the IO scope because joining does network
     * work.
     */
    init {
        QuaviTroSDK.ioSdkScope {
            RoomJoinTask(this@XmppConversationController)(this)
        }
    }

    /**
     * The checks below run in a fixed order and the first that matches returns, so a stanza
     * carrying several event extensions is handled only as the earliest one in this order.
     */
    override fun processMessage(newMessage: Message?) {
        if (newMessage == null) {
            logToSdk(this, Logger.Level.VERBOSE, "processMessage: Skipping null message", null)
            return
        }
        // whether the message was sent by this visitor
        val messageFromVisitor = JidCreate.from(newMessage.from).resourceOrEmpty.toString() == visitorId
        // Only used for the log lines below; a stanza without a Body logs an empty pair of
        // brackets.
        val messageBody = newMessage.extensions
        .filterIsInstance<Message.Body>()
        .firstOrNull()?.message
            ?: ""
        if (messageFromVisitor) {
            logToSdk(this, Logger.Level.VERBOSE, "Visitor sent [$messageBody] (${newMessage.describeMessage()})", null)
        } else {
            logToSdk(this, Logger.Level.VERBOSE, "Visitor received [$messageBody] (${newMessage.describeMessage()})", null)
        }

        // handle conversation is closed event
        if (newMessage.extensions.filterIsInstance<ConversationClosedEventExtension>().isNotEmpty()) {
            val closed = newMessage.extensions.filterIsInstance<ConversationClosedEventExtension>().first().surveyDisabled
            QuaviTroSDK.uiSdkScope {
                ConversationFlagNotifier(this@XmppConversationController, closed)()
            }
            return
        }

        // check if message is a chatstate message
        if (!messageFromVisitor) {
            if (newMessage.extensions.filterIsInstance<ChatStateExtension>().isNotEmpty()) {
                QuaviTroSDK.uiSdkScope {
                    ChatStateNotifier(this@XmppConversationController, newMessage)()
                }
                return
            }
        }

        // check if escalation invitation
        if (newMessage.extensions.filterIsInstance<EscalationInvitationSentEventExtension>().isNotEmpty()) {
            QuaviTroSDK.uiSdkScope {
                InvitationEnabledNotifier(this@XmppConversationController, newMessage)()
            }
            return
        }

        // check if escalation accepted
        if (newMessage.extensions.filterIsInstance<EscalationAcceptedEventExtension>().isNotEmpty()) {
            val extension = newMessage.extensions.filterIsInstance<EscalationAcceptedEventExtension>().first()
            QuaviTroSDK.uiSdkScope {
                handleEscalationAccepted(this@XmppConversationController, extension)
            }
            return
        }

        // check if escalation ended
        if (!messageFromVisitor) {
            if (newMessage.extensions.filterIsInstance<EscalationEndedEventExtension>().isNotEmpty()) {
                val extension = newMessage.extensions.filterIsInstance<EscalationEndedEventExtension>().first()
                QuaviTroSDK.uiSdkScope {
                    handleEscalationEnded(this@XmppConversationController, extension)
                }
                return
            }
        }
        // check if visitor is blocked
        if (newMessage.extensions.filterIsInstance<VisitorBlockedEventExtension>().isNotEmpty()) {
            QuaviTroSDK.uiSdkScope {
                handleConversationEnded(this@XmppConversationController)
            }
            return
        }

        // try to parse the message
        val senderId: String = if (messageFromVisitor) visitorId else UUID.randomUUID().toString()
        // The first extension type in this list that is present decides the kind. For example, a
        // stanza with both a FileSentEventExtension and a Body becomes a file kind, and the Body
        // is used only when no event extension matches.
        val messageKind: MessageKind? =
            when {
                newMessage.extensions.filterIsInstance<AutomaticMessageEventExtension>().isNotEmpty() ->
                    newMessage.extensions.filterIsInstance<AutomaticMessageEventExtension>().first().toSystemKind()
                newMessage.extensions.filterIsInstance<CardSentEventExtension>().isNotEmpty() ->
                    newMessage.extensions.filterIsInstance<CardSentEventExtension>().first().getMessageKind()
                newMessage.extensions.filterIsInstance<CardBundleSentEventExtension>().isNotEmpty() ->
                    newMessage.extensions.filterIsInstance<CardBundleSentEventExtension>().first().toMessageKind()
                newMessage.extensions.filterIsInstance<FileSentEventExtension>().isNotEmpty() ->
                    newMessage.extensions.filterIsInstance<FileSentEventExtension>().first().toMessageKind()
                newMessage.extensions.filterIsInstance<FileBundleSentEventExtension>().isNotEmpty() ->
                    newMessage.extensions.filterIsInstance<FileBundleSentEventExtension>().first().getMessageKind()
                newMessage.extensions.filterIsInstance<LinkSentEventExtension>().isNotEmpty() ->
                    newMessage.extensions.filterIsInstance<LinkSentEventExtension>().first().toLinkSent()
                newMessage.extensions.filterIsInstance<OfferSentEventExtension>().isNotEmpty() ->
                    newMessage.extensions.filterIsInstance<OfferSentEventExtension>().first().toCard()
                newMessage.extensions.filterIsInstance<ProductOfferSentEventExtension>().isNotEmpty() ->
                    newMessage.extensions.filterIsInstance<ProductOfferSentEventExtension>().first().toMessageKind()
                newMessage.extensions.filterIsInstance<ProductOfferBundleSentEventExtension>().isNotEmpty() ->
                    newMessage.extensions.filterIsInstance<ProductOfferBundleSentEventExtension>().first().toMessageKind()
                newMessage.extensions.filterIsInstance<QuickRepliesSentEventExtension>().isNotEmpty() ->
                    newMessage.extensions.filterIsInstance<QuickRepliesSentEventExtension>().first().toMessageKind()
                newMessage.extensions.filterIsInstance<WaitingTimeEstimatedEventExtension>().isNotEmpty() ->
                    newMessage.extensions.filterIsInstance<WaitingTimeEstimatedEventExtension>().first().toWaitingTime()
                newMessage.extensions.filterIsInstance<WaitingTimeExceededEventExtension>().isNotEmpty() ->
                    newMessage.extensions.filterIsInstance<WaitingTimeExceededEventExtension>().first().toWaitingTime()
                // Turns the two-character sequence backslash-n into a real line break, so a body
                // received as a\nb shows as "a" and "b" on two lines.
                newMessage.extensions.filterIsInstance<Message.Body>().isNotEmpty() ->
                    newMessage.extensions.filterIsInstance<Message.Body>().first().message.orEmpty()
                        .replace("\\n", "\n").let { MessageKind.Text(it) }
                else -> null
            }

        // A missing or blank stanza id is replaced by a random UUID. The sender is Visitor only
        // when senderId equals the stored VISITOR_VUID preference, which defaults to ""; otherwise
        // it becomes Operator with senderId, even for the visitor's own echoed message if the
        // stored value differs. Date() stamps the time of receipt, not a time taken from the
        // stanza.
        val sdkMessage = messageKind?.let { kind ->
            SdkMessage.Xmpp(
                newMessage.stanzaId.takeUnless { it.isNullOrBlank() } ?: UUID.randomUUID().toString(),
                if (senderId == PreferencesAccessor.getPreference(PreferenceItem.VISITOR_VUID, "")) MessageSender.Visitor() else MessageSender.Operator(senderId),
                Date(),
                kind
            )
        }
        // This logs when no message kind was recognised.
        if (sdkMessage == null) {
            logToSdk(this, Logger.Level.VERBOSE, "Can't handle message", null)
        } else {
            // Delivery is posted to the UI scope, so processMessage returns before the message is
            // handled.
            QuaviTroSDK.uiSdkScope { handleMessageReceived(this@XmppConversationController, sdkMessage) }
        }
    }

    /**
     * Sends asynchronously on the IO scope. A null messageId gets a random UUID, and a null text
     * leaves the stanza without a body.
     */
    fun sendText(
        messageId: String?,
        text: String?,
    ) {
        QuaviTroSDK.ioSdkScope {
            connection.sendStanza(
                buildGroupchatMessage(
                    messageId = messageId,
                    from = visitorJid,
                    to = roomJid,
                    body = text
                ).build()
            )
        }
    }

    /**
     * Both removals run later on the IO scope, so a message that arrives before they run can still
     * reach processMessage.
     */
    fun release() {
        QuaviTroSDK.ioSdkScope {
            multiUserChat.removeMessageListener(this@XmppConversationController)
            connection.removeAsyncStanzaListener(directMessageListener)
        }
    }

    /**
     * The stanza carries only the file extension and no body, so the receiving side must read the
     * file data from the extension.
     */
    fun sendFile(
        messageId: String?,
        fileExtension: FileExtension,
    ) {
        QuaviTroSDK.ioSdkScope {
            connection.sendStanza(
                buildGroupchatMessage(
                    messageId = messageId,
                    from = visitorJid,
                    to = roomJid,
                    extensions = listOf<ExtensionElement>(fileExtension)
                ).build()
            )
        }
    }

    /**
     * No id is passed, so each such stanza gets a random UUID and has no body.
     */
    fun sendEmptyMessageWithExtensions(extensions: List<ExtensionElement>) {
        QuaviTroSDK.ioSdkScope {
            connection.sendStanza(
                buildGroupchatMessage(
                    from = visitorJid,
                    to = roomJid,
                    extensions = extensions
                ).build()
            )
        }
    }

    /**
     * Public entry that logs the event and then posts RoutingOperatorNotFoundNotifier to the UI
     * scope.
     */
    fun onRoutingOperatorNotFound() {
        logToSdk(this, Logger.Level.VERBOSE, "No routing operator found", null)
        QuaviTroSDK.uiSdkScope {
            RoutingOperatorNotFoundNotifier(this@XmppConversationController)()
        }
    }

    /**
     * Returns the builder rather than a built Message, so callers can still change it before
     * calling build. The stanza type is always groupchat, and from is set explicitly to the given
     * JID.
     */
    internal fun buildGroupchatMessage(
        messageId: String? = null,
        from: Jid,
        to: Jid,
        body: String? = null,
        extensions: List<ExtensionElement> = emptyList(),
    ): MessageBuilder {
        val builder = StanzaBuilder.buildMessage(messageId ?: UUID.randomUUID().toString())
            .to(to)
            .from(from)
            .ofType(Message.Type.groupchat)
        // Extensions are added in list order.
        extensions.forEach { builder.addExtension(it) }
        // Both branches yield the same builder: with a body it is set, and with a null body the
        // builder is returned unchanged.
        return builder.let { messageBuilder ->
            body?.let { messageBuilder.setBody(it) } ?: messageBuilder
        }
    }
}
