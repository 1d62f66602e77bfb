/*
 * Coordinates one visitor conversation: it keeps the local message list, drives an XMPP connection
 * and room through the connection and conversation controllers, and feeds the chatbox views and
 * registered listeners. Connection events lead into conversation events. Authentication creates or
 * restarts a conversation, and joining the room flushes buffered messages. Room events then
 * deliver incoming messages, chat states and closure. UI calls for text, attachments and GDPR,
 * satisfaction or escalation answers flow back out to XMPP or GraphQL. The shared state is
 * ongoingConversation, the cached jwt, pendingMessages and the Conversation list. View updates run
 * on the UI scope and network work on the IO scope. A message must be added to the conversation
 * before sendXmppMessage, uploadAttachment or retryMessage can find it by id.
 */
package com.quavitro.conversation.sdk.feature.conversation

import android.text.Spannable
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiSpan
import com.quavitro.conversation.sdk.Environment
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.authentication.JWT
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxControllerImpl
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxViewCallback
import com.quavitro.conversation.sdk.feature.chatbox.attachment.AttachmentFileUploader
import com.quavitro.conversation.sdk.feature.chatbox.attachment.UploadFile
import com.quavitro.conversation.sdk.feature.conversation.xmpp.connection.XmppConnectionController
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.XmppConversationController
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.sendFile
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.EscalationAcceptedEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.EscalationEndedEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.FileExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.HungUpEventExtension
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.PickedUpEventExtension
import com.quavitro.conversation.sdk.feature.defaultfloatingbutton.DefaultFloatingButtonControllerImpl
import com.quavitro.conversation.sdk.feature.gdpr.GDPROption
import com.quavitro.conversation.sdk.feature.graphql.ApiResponse
import com.quavitro.conversation.sdk.feature.graphql.GraphQLApi
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import com.quavitro.conversation.sdk.feature.satisfaction.SatisfactionApi
import com.quavitro.conversation.sdk.feature.satisfaction.SatisfactionController
import com.quavitro.conversation.sdk.feature.satisfaction.SatisfactionFlowStep
import com.quavitro.conversation.sdk.feature.satisfaction.SatisfactionListener
import com.quavitro.conversation.sdk.feature.targeting.TargetingControllerImpl
import com.quavitro.conversation.sdk.feature.tracking.TrackedEvent
import com.quavitro.conversation.sdk.feature.tracking.trackEvent
import com.quavitro.conversation.sdk.feature.video.VideoCredentials
import com.quavitro.conversation.sdk.feature.video.VideoEvent
import com.quavitro.conversation.sdk.utility.on
import com.quavitro.conversation.sdk.utility.sendEvent
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.MessageState
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.jivesoftware.smack.sasl.SASLErrorException
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.stringprep.XmppStringprepException
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Implements the conversation API and listens to the XMPP connection, the XMPP room and the
 * satisfaction flow. satisfactionApi only feeds the satisfaction controller, and env seeds both
 * environment and the first connection controller.
 */
internal class ConversationControllerImpl(
    internal val graphQLApi: GraphQLApi,
    satisfactionApi: SatisfactionApi,
    env: Environment
) : ConversationController,
    XmppConnectionController.Listener,
    XmppConversationController.XmppListener,
    SatisfactionListener {

    /**
     * These three collaborators are assigned from outside after construction, and every use here
     * goes through a safe call, so each may still be null.
     */
    var targetingController: TargetingControllerImpl? = null
    var chatboxController: ChatboxControllerImpl? = null
    var defaultFloatingButtonController: DefaultFloatingButtonControllerImpl? = null
    /**
     * Non-null only after startConversation found both a live connection and a jwt; release and
     * reset to null happen on connection failure, close, clearConversation and environment change.
     */
    private var xmppConversationController: XmppConversationController? = null

    var ongoingConversation: OngoingConversation? = null
        set(value) {
            // The listeners fire only when the value differs by equals, so assigning an equal
            // OngoingConversation twice notifies them once.
            val didChange = field != value
            field = value
            if (didChange) {
                // Listeners run later on the UI scope and receive the new value, which is null
                // after clearConversation.
                QuaviTroSDK.uiSdkScope {
                    listeners.forEach { listener ->
                        listener.onOngoingConversationUpdated(value)
                    }
                }
            }
        }
    /**
     * Cached visitor token, parsed from the stored preference by connectVisitorToXmpp and by the
     * SASL retry; connectToXmpp and startConversation read it, and clearRefreshState drops it.
     */
    private var jwt: JWT? = null
    /**
     * Cursor state for the next history page; each history fetch replaces it, and a missing
     * visitor part sets it to null.
     */
    var paginationInfo: PaginationInfo? = null
        private set

    var environment: Environment = env
        set(value) {
            field = value
            logToSdk(
                this,
                Logger.Level.VERBOSE,
                "Resetting XMPP controller"
            )
            // The room controller is released before the connection is closed, so it never
            // outlives its connection.
            xmppConversationController?.release()
            xmppConversationController = null
            // The replacement connection controller is built only inside the disconnect callback.
            // Until that callback runs, xmppConnectionController still refers to the old instance.
            xmppConnectionController.disconnect {
                xmppConnectionController =
                    XmppConnectionController(this, environment)
            }
        }

    /**
     * A var so the environment setter can swap it for a controller built with the new environment.
     */
    internal var xmppConnectionController = XmppConnectionController(this, env)
    /**
     * Receives this controller as its SatisfactionListener, so flow changes come back through
     * onSatisfactionFlowUpdated and onSatisfactionStepSubmitted.
     */
    internal val satisfactionController = SatisfactionController(satisfactionApi, this)

    /**
     * The single in-memory message list that every lookup by id, every local message and every
     * history reset works on.
     */
    val conversation = Conversation()
    /**
     * Messages buffered by sendXmppMessage while no room is usable. onXmppRoomJoined re-sends them
     * in insertion order and then empties the list.
     */
    private val pendingMessages = ArrayList<SdkMessage>()
    /**
     * Its authToken is filled by checkFileUploadAccess once the project allows uploads.
     */
    internal val attachmentFileUploader = AttachmentFileUploader()
    var enabled: Boolean = true
    /**
     * Emptied by clear together with the rest of the session state.
     */
    val privacyConsentQueue = ArrayList<Any>()

    /**
     * The open chatbox views, as the chatbox controller holds them.
     */
    val viewCallbacks get() = chatboxController?.viewCallbacks.orEmpty()

    /**
     * Whether the chatbox offers image and file upload; it stays on unless the project says
     * otherwise.
     */
    var isFileUploadEnabled: Boolean = true

    /**
     * Changing the option re-evaluates isGdprSatisfied at once and pushes the new input state to
     * the chatbox.
     */
    var gdprOption: GDPROption = GDPROption.Disabled
        set(value) {
            field = value
            notifyFragment { listener ->
                listener.updateInputState(isGdprSatisfied, satisfactionController.isAcceptingInput)
            }
        }

    override val listeners: MutableList<ConversationListener> = ArrayList()

    /**
     * True when GDPR is disabled, or when it is enabled and the stored consent is true. For
     * example, Enabled with no stored consent reads the default false and yields false, which
     * blocks input.
     */
    internal val isGdprSatisfied: Boolean
        get() {
            val gdprEnabled = gdprOption is GDPROption.Enabled
            val consentGiven = PreferencesAccessor.getPreference(PreferenceItem.GDPR_CONSENT, false)
            return !gdprEnabled || consentGiven
        }

    init {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "init"
        )
        // Video events from the event bus are translated into conversation state and XMPP signals.
        on<VideoEvent.EscalationAccepted> {
            // An accepted escalation moves the conversation to the VIDEO channel under the event's
            // id, and the setter notifies listeners.
            ongoingConversation = OngoingConversation(ConversationChannel.VIDEO, it.conversationId)
        }
        on<VideoEvent.EscalationDeclined> {
            // The literal "declined" is the one reason for which notifyHungUp also adds a local
            // InvitationEnded message.
            notifyHungUp(it.correlationId, "declined")
        }
        on<VideoEvent.CallEnded> {
            // Ended and failed calls pass their own reason, so notifyHungUp only sends the
            // extension and adds no local message, unless that reason is "declined" too.
            notifyHungUp(it.correlationId, it.reason)
        }
        on<VideoEvent.CallFailed> {
            notifyHungUp(it.correlationId, it.reason)
        }
        // The lobby's join asks for the video credentials, and a failed token refresh is shown by
        // the open chatbox.
        QuaviTroSDK.eventBusScope { collectStartConversation() }
        QuaviTroSDK.eventBusScope { TokenRefreshFailureObserver(this@ConversationControllerImpl).observe() }
    }

    // Functions to get called by controllers / xmpp internals
    //region

    // XMPP connection lifecycle

    override fun onReconnectionFailed(e: Throwable) {
        // A SASL error gets one token refresh and reconnect; any other error goes straight to
        // onXmppConnectionFailed.
        logToSdk(
            this,
            Logger.Level.ERROR,
            "Error during XMPP re-connection",
            e
        )
        when (e) {
            is SASLErrorException -> {
                // The current connection is closed before the refresh, so the reconnect starts
                // from a disconnected controller.
                xmppConnectionController.disconnect(null)
                // runBlocking holds the calling thread until the token refresh returns.
                runBlocking {
                    QuaviTroSDK.refreshVisitorToken()
                }
                // The stored token is read after the refresh; the empty default means no token is
                // stored.
                val token = PreferencesAccessor.getPreference(
                    PreferenceItem.VISITOR_JWT_TOKEN,
                    ""
                )
                if (token.isNotBlank()) {
                    try {
                        // Parsing can throw, and that error is reported through
                        // onXmppConnectionFailed instead of the SASL error.
                        jwt = JWT(token)
                        connectToXmpp()
                    } catch (e: Exception) {
                        onXmppConnectionFailed(e)
                    }
                } else {
                    logToSdk(
                        this,
                        Logger.Level.VERBOSE,
                        "Error refreshing token"
                    )
                    // Reports the original SASL exception, not a token error.
                    onXmppConnectionFailed(e)
                }
            }
            else -> {
                onXmppConnectionFailed(e)
            }
        }
    }

    /**
     * Only the room controller is dropped; ongoingConversation and the connection controller stay
     * as they are, and the chatbox shows the error.
     */
    override fun onXmppConnectionFailed(e: Throwable) {
        logToSdk(
            this,
            Logger.Level.ERROR,
            "Error during XMPP connection",
            e
        )
        xmppConversationController?.release()
        xmppConversationController = null
        notifyFragment {
            it.onError(e)
        }
    }

    /**
     * Runs after every successful authentication. With no ongoingConversation a new conversation
     * is created through GraphQL. With one, the history is reloaded through
     * restartConversation(false), and no room controller is built on that path.
     */
    override fun onConnectionAuthenticated(connection: XMPPTCPConnection) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "XMPP Connection authenticated"
        )
        // The survey of this conversation needs the project's survey setting.
        checkSatisfactionStatus()
        if (ongoingConversation == null) {
            logToSdk(
                this,
                Logger.Level.VERBOSE,
                "onConnectionAuthenticated No conv => creating one"
            )
            logToSdk(
                this,
                Logger.Level.VERBOSE,
                "createConversation"
            )
            // With no active targeting rule the request uses the CHAT channel and an empty rule
            // id.
            val targetingRule = targetingController?.activeTargetingRule()
            val conversationChannel = targetingRule?.conversationChannel ?: ConversationChannel.CHAT
            val targetingRuleId = targetingRule?.id ?: ""
            // The error is built up front but reported only when the create response is not a
            // Success.
            val error = QuaviTroSDK.Error.InvalidConversationException("Invalid conversation parameters")
            QuaviTroSDK.ioSdkScope {
                val response = graphQLApi.createConversation(targetingRuleId, conversationChannel)
                if (response is ApiResponse.Success) {
                    // startConversation sets ongoingConversation and builds the room controller on
                    // the live connection.
                    startConversation(conversationChannel, response.value)
                } else {
                    onXmppConnectionFailed(error)
                }
            }
        } else {
            logToSdk(
                this,
                Logger.Level.VERBOSE,
                "onConnectionAuthenticated Conv existing => restarting it"
            )
            restartConversation(false)
        }
    }

    /**
     * A reconnection only refreshes the satisfaction state; unlike checkSatisfactionStatus, it
     * retrieves even when the state was already retrieved.
     */
    override fun onReconnectionSucceeded(connection: XMPPTCPConnection) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "Reconnected to XMPP"
        )
        QuaviTroSDK.ioSdkScope {
            try {
                satisfactionController.retrieve()
            } catch (e: Exception) {
                logToSdk(
                    this,
                    Logger.Level.ERROR,
                    "Error while trying to retrieve remote satisfaction given"
                            + e.message + " " + e.cause
                )
            }
        }
    }

    override fun onXmppConnectionClosed(e: Throwable?) {
        // For example, an error with message "timeout" logs "XMPP Connection closed : timeout"; a
        // null error or a null message adds nothing.
        val errorText = if (e?.message != null) ": ${e.message}" else ""
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "XMPP Connection closed $errorText"
        )
        // The room controller cannot work without its connection, so it is dropped on every close.
        xmppConversationController?.release()
        xmppConversationController = null
        // A null throwable counts as a normal close, and only a non-null one reaches the chatbox
        // as a connection error.
        e?.let {
            notifyFragment { fragment ->
                fragment.onConnectionError(e)
            }
        }
    }

    // XMPP conversation lifecycle
    override fun onXmppRoomJoined(roomJid: Jid) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "onXmppRoomJoined $roomJid"
        )
        // Each buffered message goes through sendXmppMessage again, which looks it up by id and
        // now finds the room joined.
        pendingMessages.forEach {
            sendXmppMessage(it)
        }
        pendingMessages.clear()
        val currentConversation = ongoingConversation
        // Only a VIDEO conversation asks for call credentials once the room is joined.
        if (currentConversation != null && currentConversation.conversationChannel == ConversationChannel.VIDEO) {
            val conversationId = currentConversation.conversationId
            logToSdk(
                this,
                Logger.Level.VERBOSE,
                "startVideoFlow"
            )
            QuaviTroSDK.ioSdkScope {
                // The visitor VUID preference is sent, empty when unset; a non-Success response is
                // ignored and no pick-up is signalled.
                val response = graphQLApi.getVideoConversationCredentials(conversationId, PreferencesAccessor.getPreference(PreferenceItem.VISITOR_VUID, ""))
                if (response is ApiResponse.Success) {
                    notifyPickUp(response.value)
                }
            }
        }
    }

    override fun onXmppRoomLeft(roomJid: Jid) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "onXmppRoomLeft $roomJid"
        )
        // Leaving the room ends the session but keeps the displayed messages.
        clearConversation(false)
    }

    override fun onXmppConversationClosed(disableSurvey: Boolean) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "onXmppConversationClosed disableSurvey:$disableSurvey"
        )
        // Nothing happens unless the connection is authenticated.
        if (xmppConnectionController.isAuthenticated) {
            // The id is captured before clearConversation, because clearConversation sets
            // ongoingConversation to null.
            satisfactionController.setConversationId(ongoingConversation?.conversationId)
            clearConversation(false)
            // The survey intro is shown after the session is cleared, unless disableSurvey blocks
            // it.
            satisfactionController.showIntroIfNeeded(disableSurvey)
        }
    }

    override fun onXmppError(throwable: Throwable) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "onXmppError ${throwable.message}"
        )
        // Unlike a room leave, an XMPP error also empties the message list.
        clearConversation(true)
        notifyFragment {
            it.onError(throwable)
        }
    }

    fun onEscalationStarted(correlationId: String) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "onEscalationStarted"
        )
        notifyFragment {
            it.onEscalationStarted(correlationId)
        }
    }

    /**
     * The session is cleared only while authenticated, but the chatbox is told about the block in
     * every case.
     */
    fun onVisitorBlocked() {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "onVisitorBlocked"
        )
        if (xmppConnectionController.isAuthenticated) {
            clearConversation(true)
        }
        notifyFragment {
            it.onVisitorBlocked()
        }
    }

    fun onConversationNotRouted() {
        // Adds the local operator-not-found message and records that the conversation was not
        // routed.
        addLocalMessage(LocalMessageProvider.createOperatorNotFound())
        trackEvent(TrackedEvent.Chatbox.ConvNotRouted)
    }

    // XMPP messages
    override fun onXmppMessageReceived(message: SdkMessage) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "onXmppMessageReceived"
        )
        // A message whose id is already in the conversation is taken as confirmation of a local
        // one. Its state becomes RECEIVED and no new entry is added.
        val existingMessage = conversation.findById(message.id)
        if (existingMessage != null) {
            existingMessage.state = MessageState.RECEIVED
            notifyFragment {
                it.onMessageReceived(existingMessage)
            }
        } else {
            // An operator reply replaces any typing indicator, and the views are refreshed before
            // the new message is appended.
            if (message.sender is MessageSender.Operator) {
                conversation.removeTypingIndicators()
                notifyFragment {
                    it.refreshMessages(false)
                }
            }
            conversation.add(message)
            notifyFragment {
                it.onMessageAdded(message)
            }

            val textToNotify: String?

            val messageKind = message.messageKind
            // Picks the preview text for listeners. Text gives its content; system, history,
            // typing, transfer, snooze and translated kinds give null and notify nobody; every
            // other kind gives "Rich content message".
            when (messageKind) {
                is MessageKind.Text -> messageKind.content
                is MessageKind.System -> null
                is MessageKind.LoadPastConversation -> null
                is MessageKind.TypingIndicator -> null
                is MessageKind.Transfer -> null
                is MessageKind.Snooze -> null
                is MessageKind.Translated -> null
                else -> "Rich content message"
            }.let {
                textToNotify = it
            }

            textToNotify?.let { text ->
                QuaviTroSDK.uiSdkScope {
                    listeners.forEach { listener ->
                        listener.onNewMessageReceived(text)
                    }
                }
            }
            // The floating button is refreshed only for newly added messages, not for
            // confirmations.
            defaultFloatingButtonController?.updateChatButton()
        }
    }

    override fun onXmppChatStateUpdated(chatState: ChatState) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "onXmppChatStateUpdated ${chatState.name}"
        )
        // Checks whether a typing indicator is already in the list.
        val displayTypingIndicator = conversation.hasMessageOfClass(SdkMessage.Operator.TypingIndicator::class.java)
        // Composing adds an indicator only when none is present. Every other case, including
        // composing while one is shown, removes all indicators.
        if (chatState == ChatState.composing && !displayTypingIndicator) {
            conversation.add(SdkMessage.Operator.TypingIndicator())
        } else {
            conversation.removeTypingIndicators()
        }
        notifyFragment {
            it.refreshMessages(false)
        }
    }

    // Satisfaction
    override fun onSatisfactionFlowUpdated(step: SatisfactionFlowStep) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "onSatisfactionFlowUpdated to ${step.name}"
        )
        // Branches on the controller's current flowStep rather than the step argument.
        when (satisfactionController.flowStep) {
            SatisfactionFlowStep.UNDEFINED -> {
                // No display
            }
            SatisfactionFlowStep.INTRO -> {
                // The safe cast binds before the equality test, so the intro is added unless the
                // last message already is an Intro. The same guard keeps each later prompt from
                // being added twice in a row.
                if (conversation.getLastMessage() as? SdkMessage.Operator.Satisfaction.Intro == null) {
                    addLocalMessage(LocalMessageProvider.createIntro())
                }
                // flow is automatic
                satisfactionController.flowStep = SatisfactionFlowStep.CSAT
            }
            SatisfactionFlowStep.CSAT -> {
                if (conversation.getLastMessage() as? SdkMessage.Operator.Satisfaction.CSAT == null) {
                    addLocalMessage(LocalMessageProvider.createCsat())
                }
            }
            SatisfactionFlowStep.NPS -> {
                if (conversation.getLastMessage() as? SdkMessage.Operator.Satisfaction.NPS == null) {
                    addLocalMessage(LocalMessageProvider.createNps())
                }
            }
            SatisfactionFlowStep.COMMENT -> {
                if (conversation.getLastMessage() as? SdkMessage.Operator.Satisfaction.Comment == null) {
                    addLocalMessage(LocalMessageProvider.createComment())
                }
            }
            SatisfactionFlowStep.OUTRO -> {
                if (conversation.getLastMessage() as? SdkMessage.Operator.Satisfaction.Outro == null) {
                    addLocalMessage(LocalMessageProvider.createOutro())
                }
                // Reaching the outro tells every listener that the conversation is closed.
                QuaviTroSDK.uiSdkScope {
                    listeners.forEach { listener ->
                        listener.onClosed()
                    }
                }
            }
        }
        // Sent after every step, because isAcceptingInput depends on the satisfaction controller's
        // state.
        notifyFragment {
            it.updateInputState(isGdprSatisfied, satisfactionController.isAcceptingInput)
        }
    }

    override fun onSatisfactionStepSubmitted(
        step: SatisfactionFlowStep,
        message: String,
        e: Throwable?
    ) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "onSatisfactionStepSubmitted ${step.name} $message"
        )
        // A failed submission only shows the error; the step stays where it was, so the visitor
        // can answer again.
        if (e != null) {
            notifyFragment {
                it.onSatisfactionError(e)
            }
        } else {
            // The visitor's answer is echoed into the conversation as a received text.
            addLocalMessage(SdkMessage.Visitor.Text(message, MessageState.RECEIVED))
            var satisfactionNextStep = SatisfactionFlowStep.UNDEFINED
            // Steps advance in the order CSAT, NPS, COMMENT, OUTRO. Any other submitted step is
            // logged, and the flow is set to UNDEFINED.
            when (step) {
                SatisfactionFlowStep.CSAT -> {
                    satisfactionNextStep = SatisfactionFlowStep.NPS
                }
                SatisfactionFlowStep.NPS -> {
                    satisfactionNextStep = SatisfactionFlowStep.COMMENT
                }
                SatisfactionFlowStep.COMMENT -> {
                    satisfactionNextStep = SatisfactionFlowStep.OUTRO
                }
                else -> {
                    logToSdk(
                        this,
                        Logger.Level.ERROR,
                        "onSatisfactionStepSubmitted WRONG STEP ${step.name}"
                    )
                }
            }
            // Assigned on every successful submission, so an unexpected step ends in UNDEFINED.
            satisfactionController.flowStep = satisfactionNextStep
        }
    }

    // Answers for interactive messages
    //region

    fun handleEscalationAnswer(id: String, accepted: Boolean) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "handleEscalationAnswer"
        )
        // Only an InvitationEnabled message with this id can be answered; any other id is logged
        // and ignored.
        val invitationEnabledMessage = conversation.findById(id) as? SdkMessage.Operator.Escalation.InvitationEnabled
        if (invitationEnabledMessage != null) {

            val byChoice = invitationEnabledMessage.correlationId
            // For each escalation message the correlation id is collected. The invitation itself
            // always counts once, so a count above one means a later Disabled, Accepted or Ended
            // message shares the id. For example, an invitation "abc" followed by an accepted
            // message "abc" gives a count of 2, and the answer is skipped.
            var correlationIds = mutableListOf<String>()

            val messageList = conversation.getMessages()
            for (sdkMessage in messageList) {
                val correlationId = when (sdkMessage) {
                    is SdkMessage.Operator.Escalation.InvitationEnabled -> sdkMessage.correlationId
                    is SdkMessage.Operator.Escalation.InvitationDisabled -> sdkMessage.correlationId
                    is SdkMessage.Operator.Escalation.InvitationAccepted -> sdkMessage.correlationId
                    is SdkMessage.Operator.Escalation.InvitationEnded -> sdkMessage.correlationId
                    else -> {
                        null
                    }
                }
                correlationId?.let {
                    correlationIds.add(it)
                }
            }

            val answeredBeforeCount = correlationIds.count { correlationId: String ->
                correlationId == byChoice
            }

            if (answeredBeforeCount > 1) {
                // exit function as we already have an answer for this invitation escalation
                logToSdk(
                    this,
                    Logger.Level.VERBOSE,
                    "handleEscalationAnswer: Already answered > skip"
                )
                return
            }

            // On acceptance the local accepted message is added even when nothing can be sent. The
            // accepted extension is sent only with an ongoing conversation and an authenticated
            // connection.
            if (accepted) {
                val acceptedMessage = LocalMessageProvider.createInvitationAccepted(byChoice)
                if (acceptedMessage != null) {
                    // Added directly to the list, without notifying the views from here.
                    conversation.add(acceptedMessage)

                    // If no socket connection, do not send message.
                    if (ongoingConversation != null && xmppConnectionController.isAuthenticated) {
                        xmppConversationController?.sendEmptyMessageWithExtensions(
                            listOf(
                                EscalationAcceptedEventExtension(
                                    MessageAttachment.Escalation.EscalationType.VIDEO,
                                    byChoice
                                )
                            )
                        )
                    }
                }
            } else {
                // A decline goes through the event bus; the init handler turns it into
                // notifyHungUp with reason "declined".
                sendEvent(VideoEvent.EscalationDeclined(byChoice))
            }
        } else {
            logToSdk(
                this,
                Logger.Level.VERBOSE,
                "handleEscalationAnswer: No original message > skip"
            )
        }
    }

    fun sendChatState(chatState: ChatState) {
        // Chat states are dropped, not buffered, while there is no conversation or no
        // authenticated connection.
        if (ongoingConversation != null
            && xmppConnectionController.isAuthenticated
        ) {
            logToSdk(
                this,
                Logger.Level.VERBOSE,
                "sendChatState"
            )
            xmppConversationController?.sendEmptyMessageWithExtensions(listOf(ChatStateExtension(chatState)))
        }
    }

    fun handleNPSAnswer(answer: String) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "handleNPSAnswer"
        )
        // NPS and CSAT quick replies both go to the same satisfaction handler, which receives only
        // the answer.
        satisfactionController.handleQuickReplyAnswer(answer)
    }

    fun handleCSATAnswer(answer: String) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "handleCSATAnswer"
        )
        satisfactionController.handleQuickReplyAnswer(answer)
    }

    fun restartConversation(alsoConnectXmpp: Boolean) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "restartConversation alsoConnectXmpp=$alsoConnectXmpp"
        )
        // The flag reaches resetConversationFromHistory as controllerWasSaved. There it adds the
        // consent-OK message when no proactive messages exist and skips the early automatic
        // message; no connection is opened here.
        QuaviTroSDK.ioSdkScope {
            try {
                resetConversationFromHistory(conversationHadSavedState = true, controllerWasSaved = alsoConnectXmpp)
            } catch (e: Exception) {
                // A failure while reloading is shown by the chatbox instead of escaping the IO
                // scope.
                notifyFragment { fragment ->
                    fragment.onError(e)
                }
            }
        }
    }
    //endregion

    //endregion

    // Functions to get called by the controller implementation
    //region

    fun sendAttachment(context: ChatboxActivity, uploadFile: UploadFile) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "sendAttachmentMessage"
        )
        val mimeType = uploadFile.mimeType
        // The mime type is matched by substring: anything containing "image/" or "pdf" is
        // accepted. For example, "image/png" and "application/pdf" pass, and "text/plain" is only
        // logged.
        if (!mimeType.contains("image/") && !mimeType.contains("pdf")) {
            logToSdk(this, Logger.Level.ERROR, "File type $mimeType is not handled")
            return
        }
        // The limit is 10,000,000 bytes, so a 12,000,000-byte file only triggers onFileTooLarge
        // and adds no message.
        if (uploadFile.size > 10000000L) {
            logToSdk(this, Logger.Level.VERBOSE, "File size is over limit (10Mo).")
            notifyFragment {
                it.onFileTooLarge()
            }
            return
        }
        // A pdf becomes a File attachment and everything else accepted becomes an Image; both
        // start with the local content URI as their URL.
        val attachment = if (mimeType.contains("pdf")) {
            MessageAttachment.File(uploadFile.fileName, mimeType, uploadFile.uri.toString())
        } else {
            MessageAttachment.Image(uploadFile.fileName, mimeType, uploadFile.uri.toString())
        }
        // Directly add message in conversation
        val message = SdkMessage.Visitor.Attachment(
            attachment = attachment
        )
        // The message is listed before the bytes are read, so a failed read still leaves a visible
        // message to mark as failed.
        conversation.add(message)

        // The whole file, at most the limit above, is read into memory. A null stream from the
        // resolver leaves bytes null.
        val bytes = context.contentResolver.openInputStream(uploadFile.uri)?.buffered()?.use { it.readBytes() }

        // Launch upload
        uploadAttachment(message, bytes)
    }

    private fun uploadAttachment(message: SdkMessage, bytes: ByteArray?) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "uploadAttachment"
        )

        // Only the first attachment of the listed message is uploaded; a message missing from the
        // list is only logged.
        conversation.findById(message.id)?.let { existingMessage ->
            val attachment = existingMessage.messageKind.attachments().first()
            QuaviTroSDK.ioSdkScope {
                // Without file bytes nothing is uploaded and the message fails. Otherwise the
                // starter asks for the upload URLs, uploads the bytes, points the message at the
                // read URL and sends it, or marks it failed.
                if (bytes == null) {
                    uploadAttachmentFailed(SdkMessage.Visitor.UnsentAttachment(existingMessage, null))
                } else {
                    AttachmentUploadStarter(this@ConversationControllerImpl, attachment, bytes, existingMessage).start()
                }
            }
        } ?: logToSdk(
            this,
            Logger.Level.WARNING,
            "uploadAttachment: can't find message in conversation."
        )
    }

    internal fun uploadAttachmentFailed(message: SdkMessage.Visitor.UnsentAttachment) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "uploadAttachmentFailed"
        )

        // Looks up the entry with the id of the given message and marks it as FAILURE for the
        // chatbox.
        val localMessage = conversation.findById(message.id)
        if (localMessage != null) {
            localMessage.state = MessageState.FAILURE
            notifyFragment {
                it.onMessageFailed(localMessage)
            }
        } else {
            logToSdk(
                this,
                Logger.Level.WARNING,
                "uploadAttachmentFailed: can't find message in conversation."
            )
        }
    }

    /**
     * Three outcomes: sent now over XMPP, buffered until the room is joined, or logged when the id
     * is not in the conversation.
     */
    internal fun sendXmppMessage(message: SdkMessage) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "sendXmppMessage " + if (message.messageKind is MessageKind.Text) (message.messageKind as MessageKind.Text).content else ""
        )
        val existingMessage = conversation.findById(message.id)

        if (existingMessage != null) {
            // Sending needs both an ongoing conversation and an authenticated connection;
            // otherwise the message is buffered.
            if (ongoingConversation != null
                && xmppConnectionController.isAuthenticated
            ) {
                // Only the first attachment is sent; it is null when it is neither an image nor a file
                val attachmentExtension = existingMessage.messageKind.attachments().map { attachment ->
                    when (attachment) {
                        is MessageAttachment.Image -> {
                            FileExtension(attachment.fileName, attachment.mimeType, attachment.url)
                        }

                        is MessageAttachment.File -> {
                            FileExtension(attachment.fileName, attachment.mimeType, attachment.url)
                        }

                        else -> null
                    }
                }.firstOrNull()
                // A file extension means an attachment, sent on the IO scope through sendFile;
                // otherwise the text content is sent, or an empty string for non-text kinds.
                if (attachmentExtension != null) {
                    // Sent as a file_sent event, the form the room parses back into a file message.
                    xmppConversationController?.let { controller ->
                        QuaviTroSDK.ioSdkScope { controller.sendFile(this, attachmentExtension, existingMessage.id) }
                    }
                } else {
                    xmppConversationController?.sendText(
                        existingMessage.id,
                        if (existingMessage.messageKind is MessageKind.Text) (existingMessage.messageKind as MessageKind.Text).content else ""
                    )
                }
                // The chatbox is told the message is sending right after the send is started, not
                // when it is confirmed.
                notifyFragment {
                    it.onMessageSending(existingMessage)
                }
            } else {
                logToSdk(
                    this,
                    Logger.Level.VERBOSE,
                    "Not connected / no conv yet, buffering message while connecting"
                )
                // The sent date is set when the message is buffered, not when it finally leaves.
                existingMessage.sentDate = Date()

                pendingMessages.add(existingMessage)
                // Each buffered message starts a new connection attempt, so two messages sent
                // while disconnected call connectVisitorToXmpp twice.
                connectVisitorToXmpp()
            }
        } else {
            logToSdk(
                this,
                Logger.Level.WARNING,
                "sendXmppMessage: can't find message in conversation."
            )
        }
    }

    fun retryMessage(message: Message) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "Retrying to send message."
        )
        val automaticMessage = conversation.findById(message.id)
        // The entry is set back to SENDING, and the chatbox is told before the new attempt starts.
        if (automaticMessage != null) {
            automaticMessage.state = MessageState.SENDING
            notifyFragment {
                it.onMessageSending(automaticMessage)
            }

            // An unsent attachment is uploaded again from its stored bytes; every other message
            // goes back through sendXmppMessage.
            if (automaticMessage is SdkMessage.Visitor.UnsentAttachment) {
                uploadAttachment(automaticMessage, automaticMessage.bytes)
            } else {
                sendXmppMessage(automaticMessage)
            }
        } else {
            logToSdk(
                this,
                Logger.Level.WARNING,
                "retryMessage: can't find message in conversation."
            )
        }
    }

    private fun connectToXmpp() {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "connectToXmpp"
        )
        val currentJwt = jwt
        // Without a cached jwt nothing happens and no error is reported.
        if (currentJwt != null) {
            try {
                // The JID comes from the token's payload and the raw token is the credential. A
                // JID that fails stringprep is reported as InvalidJwtException.
                val jid = JidCreate.from(currentJwt.payload.jid)
                xmppConnectionController.connect(jid, currentJwt.rawString)
            } catch (e: Exception) {
                onXmppConnectionFailed(if (e is XmppStringprepException) QuaviTroSDK.Error.InvalidJwtException() else e)
            }
        }
    }

    private fun connectVisitorToXmpp() {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "connectVisitorToXmpp"
        )
        try {
            // The stored visitor token is parsed on every call, replacing any cached jwt.
            val token = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_JWT_TOKEN, "")
            // A blank token is shown to the chatbox as InvalidJwtException and returns without
            // touching the room controller.
            if (token.isBlank()) {
                notifyFragment {
                    it.onError(QuaviTroSDK.Error.InvalidJwtException())
                }
                return
            }
            jwt = JWT(token)
            connectToXmpp()
        } catch (e: Exception) {
            logToSdk(
                this,
                Logger.Level.ERROR,
                "connectVisitorToXmpp $e"
            )
            // Any parse or connect error is reported as InvalidJwtException, not as the original
            // exception.
            onXmppConnectionFailed(QuaviTroSDK.Error.InvalidJwtException())
        }
    }

    internal fun startConversation(channel: ConversationChannel, conversationId: String) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "startConversation $channel $conversationId"
        )
        // ongoingConversation is set first, so listeners hear about the conversation even if the
        // room controller cannot be built below.
        ongoingConversation = OngoingConversation(channel, conversationId)

        val xmppConnection = xmppConnectionController.connection

        // The room controller needs both a live connection and a cached jwt; a missing jwt gives
        // InvalidJwtException, and a missing connection gives a connection error.
        if (xmppConnection != null) {
            jwt?.let {
                xmppConversationController = XmppConversationController(
                    xmppConnection,
                    environment,
                    it,
                    conversationId,
                    this
                )
            } ?: notifyFragment {
                it.onError(QuaviTroSDK.Error.InvalidJwtException())
            }
        } else {
            notifyFragment {
                it.onConnectionError(RuntimeException("XMPP Connection is down"))
            }
        }
        // The start is tracked in all three cases above.
        trackEvent(TrackedEvent.Chatbox.ConvStarted)
    }

    internal fun notifyPickUp(credentials: VideoCredentials) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "notifyPickUp"
        )
        // The credentials are always posted on the event bus for the video side.
        sendEvent(VideoEvent.ConversationCreated(credentials))
        val correlationId = credentials.correlationId
        // A null or blank correlation id means no escalation is involved, and only then is a
        // picked-up event sent to the room.
        if (correlationId.isNullOrBlank()) {
            xmppConversationController?.sendEmptyMessageWithExtensions(
                listOf(PickedUpEventExtension(ConversationChannel.VIDEO))
            )
        }
    }

    internal fun notifyHungUp(correlationId: String?, reason: String?) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "notifyHungUp"
        )
        // With a correlation id, the escalation is signalled as ended with the given reason.
        // Without one, a plain hung-up event is sent.
        if (!correlationId.isNullOrBlank()) {
            val invitationEnded = LocalMessageProvider.createInvitationEnded(correlationId)
            // Nothing is sent when no ended message can be created for the id.
            if (invitationEnded != null) {
                if (reason == "declined") {
                    addLocalMessage(invitationEnded)
                }
                xmppConversationController?.sendEmptyMessageWithExtensions(
                    listOf(
                        EscalationEndedEventExtension(
                            MessageAttachment.Escalation.EscalationType.VIDEO,
                            correlationId,
                            reason!!
                        )
                    )
                )
            }
        } else {
            xmppConversationController?.sendEmptyMessageWithExtensions(
                listOf(HungUpEventExtension(ConversationChannel.VIDEO))
            )
        }
    }

    /**
     * Full reset: the privacy queue, the satisfaction step, the session and all messages.
     */
    fun clear() {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "clear"
        )
        privacyConsentQueue.clear()
        satisfactionController.flowStep = SatisfactionFlowStep.UNDEFINED
        clearConversation(true)
    }

    internal fun clearConversation(clearMessages: Boolean) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "clearConversation"
        )
        // A CallEnded event with no correlation id is posted every time, even when no call is
        // running.
        sendEvent(VideoEvent.CallEnded(null))
        xmppConversationController?.release()
        xmppConversationController = null
        // The connection is closed whenever a conversation is cleared, so the next send has to
        // connect again.
        xmppConnectionController.disconnect(null)
        ongoingConversation = null
        if (clearMessages) {
            conversation.clear()
        }
    }

    // Functions to get called by UI
    //region

    fun checkFileUploadAccess() {
        QuaviTroSDK.ioSdkScope {
            try {
                // A Success true from the chatbox template enables upload. Before the chatbox is
                // told, the uploader gets the current auth token. A false value and an Error are
                // only logged.
                when (val response: ApiResponse<Boolean> = graphQLApi.getChatboxTemplate()) {
                    is ApiResponse.Success -> {
                        if (response.value) {
                            attachmentFileUploader.authToken = graphQLApi.getAuthToken()
                            notifyFragment {
                                it.enableFileUpload()
                            }
                        } else {
                            logToSdk(
                                this,
                                Logger.Level.VERBOSE,
                                "File upload is not authorized"
                            )
                        }
                    }
                    is ApiResponse.Error -> {
                        logToSdk(
                            this,
                            Logger.Level.VERBOSE,
                            "File upload is not authorized ${response.error}"
                        )
                    }
                    // EmptySuccess never answers this query.
                    else -> Unit
                }
            } catch (e: Exception) {
                logToSdk(
                    this,
                    Logger.Level.ERROR,
                    "Error while trying to authorize transmission of files",
                    e
                )
            }
        }
    }

    fun sendTextMessage(content: String) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "sendTextMessage"
        )

        // The satisfaction controller can take the text as a survey answer and return true; then
        // no chat message is created or sent.
        if (!satisfactionController.handleTextMessage(content)) {
            val message = SdkMessage.Visitor.Text(
                content = content,
                state = MessageState.SENDING
            )
            // The message is listed before sendXmppMessage, which finds it by id.
            conversation.add(message)
            sendXmppMessage(message)

            // Track the sending of an emoji
            if (content.isNotEmpty()) {
                val containsEmoji = try {
                    // EmojiCompat wraps each emoji it recognizes in an EmojiSpan when asked to
                    // replace all, so any span in the result means the text has an emoji. Plain
                    // text such as "hello" gives no spans.
                    val emojiContent = EmojiCompat.get().process(
                        content, 0, content.length, Int.MAX_VALUE,
                        EmojiCompat.REPLACE_STRATEGY_ALL
                    )
                    if (emojiContent is Spannable) {
                        val emojiSpans =
                            emojiContent.getSpans(0, emojiContent.length, EmojiSpan::class.java)
                        emojiSpans.isNotEmpty()
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    logToSdk(
                        content,
                        Logger.Level.INFO,
                        "Error checking for emoji",
                        e
                    )
                    false
                }
                if (containsEmoji) {
                    trackEvent(TrackedEvent.Chatbox.EmojiSent)
                }
            }
        }
    }

    fun checkSatisfactionStatus() {
        QuaviTroSDK.ioSdkScope {
            // The satisfaction state is fetched at most once until retrieved becomes true; errors
            // are only logged, so a later call tries again.
            if (!satisfactionController.retrieved) {
                try {
                    satisfactionController.retrieve()
                } catch (e: Exception) {
                    logToSdk(
                        this,
                        Logger.Level.ERROR,
                        "Error while trying to retrieve remote satisfaction given" + e.message + " " + e.cause
                    )
                }
            }
        }
    }

    /**
     * Rebuilds the conversation from the server history for the active targeting rule. The
     * defaults, true and false, are what suspendRetrieveConversation uses.
     */
    suspend fun resetConversationFromHistory(
        conversationHadSavedState: Boolean = true,
        controllerWasSaved: Boolean = false
    ) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "resetConversationFromHistory"
        )
        // The survey step is reset first, so isAcceptingInput below reflects a fresh flow.
        satisfactionController.flowStep = SatisfactionFlowStep.UNDEFINED
        // The consent must be stored before isGdprSatisfied is read by the steps below.
        ensureGDPRConsent()

        notifyFragment {
            it.updateInputState(isGdprSatisfied, satisfactionController.isAcceptingInput)
        }
        // The first page is requested with a null cursor.
        val response = graphQLApi.retrieveTargetingRuleMessages(
            targetingController?.activeTargetingRule()?.id,
            null
        )

        var visitorConversation: PaginatedPastConversation? = null
        var proactiveConversation: PaginatedPastConversation? = null

        if (response is ApiResponse.Success) {
            // The Success value is read as a map holding the visitor history and the proactive
            // messages; a missing key leaves that side null.
            visitorConversation = (response.value as Map<*, *>)["VISITOR_CONVERSATION"] as PaginatedPastConversation?
            proactiveConversation = (response.value as Map<*, *>)["PROACTIVE_CONVERSATION"] as PaginatedPastConversation?
        }

        val proactiveBufferList = proactiveConversation?.messages ?: emptyList()

        paginationInfo = visitorConversation?.paginationInfo

        // The consent-OK message is added for a saved controller only when there are no proactive
        // messages.
        if (controllerWasSaved && proactiveBufferList.isEmpty()) {
            addLocalMessage(LocalMessageProvider.createGdprConsentOk())
        }

        // The visitor history is used only when consent is satisfied and input is accepted.
        // Otherwise the list holds just the GDPR question, or is empty when none can be created.
        val savedConsentMessageList =
            if (isGdprSatisfied && satisfactionController.isAcceptingInput) {
                visitorConversation?.messages
            } else {
                listOfNotNull(LocalMessageProvider.createGdprQuestion())
            }

        // With nothing to show, the automatic message is added for a fresh controller and the load
        // ends here.
        if (proactiveBufferList.isEmpty() && (savedConsentMessageList == null || savedConsentMessageList.isEmpty())) {
            if (!controllerWasSaved && conversationHadSavedState) {
                addAutomaticMessage()
            }
            notifyFragment {
                it.onConversationLoaded()
            }
            return
        }

        if (savedConsentMessageList != null) {
            // The list replaces the conversation unless it is empty while proactive messages
            // exist; in that case only the proactive scenario below fills the chat.
            if (proactiveBufferList.isEmpty() || savedConsentMessageList.isNotEmpty()) {
                conversation.reset(savedConsentMessageList)

                // Track the displaying of the GDPR if it appears in saved conversation content
                val gdprQuestion = LocalMessageProvider.createGdprQuestion()
                // The GDPR display is tracked only when the created question is found in the list.
                if (gdprQuestion != null && savedConsentMessageList.contains(gdprQuestion)) {
                    trackEvent(TrackedEvent.Chatbox.GdprDisplayed)
                }

                // The automatic greeting is added only with no ongoing conversation, satisfied
                // consent, open input, saved state and no proactive messages.
                if (ongoingConversation == null && isGdprSatisfied &&
                    satisfactionController.isAcceptingInput && conversationHadSavedState &&
                    proactiveBufferList.isEmpty()
                ) {
                    addAutomaticMessage()
                }
                notifyFragment {
                    it.onConversationLoaded()
                }
            }
        } else {
            // Reached only when consent and input allow the visitor history, the history is
            // missing, and proactive messages exist, because the early return covers the rest.
            logToSdk(
                this,
                Logger.Level.ERROR,
                "An error occurred while retrieving the conversation"
            )
            clearConversation(true)
            notifyFragment {
                it.onError(QuaviTroSDK.Error.InvalidConversationException("An error occurred while retrieving the conversation"))
            }
        }
        // Proactive messages are played only when consent and input allow it.
        if (isGdprSatisfied && satisfactionController.isAcceptingInput && proactiveBufferList.isNotEmpty()) {
            runProactiveScenario(proactiveBufferList)
        }
    }

    suspend fun retrievePastMessages() {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "retrievePastMessages"
        )
        // Asks for the page after the stored cursor.
        val response = graphQLApi.retrieveTargetingRuleMessages(
            targetingController?.activeTargetingRule()?.id,
            paginationInfo?.cursor
        )

        val visitorConversation = if (response is ApiResponse.Success) {
            (response.value as Map<*, *>)["VISITOR_CONVERSATION"] as PaginatedPastConversation?
        } else {
            null
        }

        // A failed or empty response sets paginationInfo to null, so the next call asks with a
        // null cursor.
        paginationInfo = visitorConversation?.paginationInfo
        visitorConversation?.messages?.let {
            // Older messages go through addPastMessages instead of reset, so the current list is
            // kept.
            conversation.addPastMessages(it)
        }
    }

    fun handleGDPRAnswer(granted: Boolean, answer: String) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "handleGDPRAnswer"
        )
        // The visitor's choice is echoed at once as a received text.
        addLocalMessage(SdkMessage.Visitor.Text(answer, MessageState.RECEIVED))
        if (!granted) {
            logToSdk(
                this,
                Logger.Level.VERBOSE,
                "handleGDPRAnswer: GDPR refused"
            )
            // The refusal message appears 2000 milliseconds after the echoed answer.
            addLocalMessage(LocalMessageProvider.createGdprConsentKo(), 2000L)
        }
        QuaviTroSDK.ioSdkScope {
            try {
                // The answer is posted, then stored; an acceptance reloads the conversation and
                // lets the chatbox take input. A refused post is shown by the chatbox, any other
                // failure is dropped.
                fetchGdprAnswer(granted)
            } catch (exception: Exception) {
            }
        }
    }

    private suspend fun ensureGDPRConsent() {
        // Nothing is fetched when GDPR is disabled or the consent is already stored as true.
        if (gdprOption !is GDPROption.Enabled || PreferencesAccessor.getPreference(
                PreferenceItem.GDPR_CONSENT,
                false
            )
        ) {
            return
        }

        val response = graphQLApi.getGDPRConsent()
        // Only a Success value is stored as the consent. Any other response stores false, so input
        // stays blocked.
        PreferencesAccessor.putValue(
            PreferenceItem.GDPR_CONSENT.key,
            when (response) {
                is ApiResponse.Success -> {
                    response.value as Boolean
                }
                else -> {
                    false
                }
            },
            false
        )
    }

    private fun addLocalMessage(message: SdkMessage?, delayMillis: Long = 0L) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "addLocalMessage ${message?.javaClass?.simpleName} ${message?.id}"
        )
        // The helper runs on the UI scope with the given delay; a null message is passed through
        // unchanged.
        QuaviTroSDK.uiSdkScope {
            AddLocalMessageCoroutine(message, delayMillis, this@ConversationControllerImpl).run()
        }
    }

    private fun addAutomaticMessage() {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "addAutomaticMessage"
        )
        // The configured automatic text is added at most once, never when it is empty and never
        // after a consent-OK message. It goes into the list without notifying the views.
        chatboxController?.configuration?.automaticMessage?.let { automaticMessage ->
            val hasAutomaticMessage = conversation.hasMessageOfClass(SdkMessage.Operator.Automatic::class.java)
            val hasConsentOKMessage = conversation.hasMessageOfClass(SdkMessage.Operator.GDPR.ConsentOK::class.java)
            if (automaticMessage.isNotEmpty() && hasAutomaticMessage.not() && hasConsentOKMessage.not()) {
                conversation.add(SdkMessage.Operator.Automatic(automaticMessage))
            }
        }
    }

    /**
     * Returns at once.
     */
    internal fun notifyFragment(closure: (ChatboxViewCallback) -> Unit) {
        QuaviTroSDK.uiSdkScope {
            // Every callback runs later on the UI scope, not inside the caller. When no
            // chatboxController or viewCallback is present at that time, the closure is skipped.
            chatboxController?.viewCallback()?.let { closure(it) }
        }
    }

    /**
     *  Adds the proactive messages to the conversation; while more messages follow,
     *  a typing indicator is displayed for 1.5 seconds between two messages.
     */
    private suspend fun runProactiveScenario(scenarios: List<SdkMessage>) {
        logToSdk(
            this,
            Logger.Level.VERBOSE,
            "runProactiveScenario"
        )

        // The last message decides the mode. After a bot message or a typing indicator, the
        // earlier bot messages are replaced in one pass; otherwise the messages are played one by
        // one.
        val lastMessage = conversation.getLastMessage()
        if (lastMessage?.sender is MessageSender.ProactiveBot ||
            lastMessage is SdkMessage.Operator.TypingIndicator
        ) {
            // If previous message is from the bot or a TypingIndicator
            // the whole scenario is added at once
            conversation.removeAllFromProactiveBot()

            for (message in scenarios) {
                message.sentDate = Date()
                // Each message is restamped with the current time and rewritten as sent by the
                // proactive bot, keeping the original sender id.
                message.sender = MessageSender.ProactiveBot(message.sender.id)
                conversation.add(message)

                notifyFragment {
                    it.refreshMessages(true)
                }
            }
        } else {
            // If previous message is not from the bot
            for ((index, message) in scenarios.withIndex()) {
                // Removes the indicator left by the previous step before the next message is
                // shown.
                conversation.removeTypingIndicators()

                message.sentDate = Date()
                message.sender = MessageSender.ProactiveBot(message.sender.id)
                conversation.add(message)

                // This is not the last message, let's display the TypingIndicator for 1.5 seconds
                if (index + 1 < scenarios.size) {
                    // Display TypingIndicator
                    conversation.add(SdkMessage.Operator.TypingIndicator())
                    notifyFragment {
                        it.refreshMessages(true)
                    }
                    // For example, three messages give two indicators and three seconds of waiting
                    // in total; a single message is shown without delay.
                    delay(1500L)
                } else {
                    notifyFragment {
                        it.refreshMessages(true)
                    }
                }
            }
        }
    }

    fun saveLastMessageId() {
        // Stores the id of the last message; an empty conversation stores nothing.
        conversation.getLastMessage()?.let {
            PreferencesAccessor.putValue(
                PreferenceItem.LAST_MESSAGE_ID.key,
                it.id,
                false
            )
        }
    }

    override fun ongoingConversation() = ongoingConversation

    /**
     * Uses the defaults, so a saved state is assumed and the automatic message can be added.
     */
    override suspend fun suspendRetrieveConversation() = resetConversationFromHistory()

    override suspend fun suspendRetrieveMessages() = retrievePastMessages()

    /**
     * The cached token is dropped after a failed refresh; the next connection reads the stored one.
     */
    fun clearRefreshState() {
        jwt = null
    }

    //endregion

    /**
     * Static forms of the members used by the coroutine helpers of this package.
     */
    companion object {
        fun graphQLApi(controller: ConversationControllerImpl) = controller.graphQLApi

        fun satisfactionController(controller: ConversationControllerImpl) = controller.satisfactionController

        fun notifyChatboxCallbacks(controller: ConversationControllerImpl, closure: (ChatboxViewCallback) -> Unit) =
            controller.notifyFragment(closure)

        /**
         * Sets ongoingConversation and builds the room controller exactly as startConversation
         * does.
         */
        fun onConversationCreated(controller: ConversationControllerImpl, channel: ConversationChannel, conversationId: String) =
            controller.startConversation(channel, conversationId)

        /**
         * Runs the suspend function with the caller's continuation. It returns the result when the
         * function finishes without suspending, or the suspension marker, in which case the
         * continuation is resumed later.
         */
        fun ensureGDPRConsent(controller: ConversationControllerImpl, continuation: Continuation<Any?>): Any? =
            (suspend { controller.ensureGDPRConsent() }).startCoroutineUninterceptedOrReturn(continuation)
    }
}
