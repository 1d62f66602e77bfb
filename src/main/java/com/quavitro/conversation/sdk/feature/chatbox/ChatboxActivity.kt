/*
 * Hosts the SDK's chat screen as a resizable sheet: it builds the message list and compose bar
 * from the chatbox configuration and registers itself with the chatbox controller in onCreate,
 * removing itself in onDestroy. Controller callbacks such as message sent, received or failed,
 * input state changes and errors become UI updates. Most of these go through refreshAdapter, which
 * posts updateMessagesAndScroll to rebuild the list from the conversation controller. Whether the
 * user may type or attach is held in conversationEnabled, conversationReady and fileUploadAllowed,
 * and refreshComposeView pushes these to the compose view and sends the typing state. The sheet's
 * height is set only through setSheetHeight, which is called from the first measurement, toolbar
 * drags and keyboard appearance; closing goes through finish, which fades the background before
 * the activity really ends.
 */
package com.quavitro.conversation.sdk.feature.chatbox

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.animation.addListener
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.databinding.QuavitroSdkChatboxActivityBinding
import com.quavitro.conversation.sdk.feature.authentication.AuthTokenPeriodicRefresher
import com.quavitro.conversation.sdk.feature.authentication.JWT
import com.quavitro.conversation.sdk.feature.chatbox.attachment.AttachmentActivity
import com.quavitro.conversation.sdk.feature.chatbox.attachment.UploadFile
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.conversation.LocalMessageProvider
import com.quavitro.conversation.sdk.feature.conversation.SdkMessage
import com.quavitro.conversation.sdk.feature.conversation.attachments
import com.quavitro.conversation.sdk.feature.gdpr.GDPREnabledOption
import com.quavitro.conversation.sdk.feature.gdpr.GDPROption
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import com.quavitro.conversation.sdk.feature.tracking.TrackedEvent
import com.quavitro.conversation.sdk.feature.tracking.trackEvent
import com.quavitro.conversation.sdk.feature.video.VideoLobbyActivity
import com.quavitro.conversation.sdk.feature.video.VideoService
import com.quavitro.conversation.sdk.feature.video.VideoState
import com.quavitro.conversation.sdk.utility.applyFont
import com.quavitro.conversation.sdk.utility.hideKeyboard
import com.quavitro.conversation.sdk.utility.on
import com.quavitro.conversation.sdk.utility.unsubscribe
import com.quavitro.conversation.ui.adapters.MessageRecyclerViewAdapter
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageConfiguration
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.MessageSideAction
import com.quavitro.conversation.ui.models.MessageState
import com.quavitro.conversation.ui.viewholders.MessageListeners
import com.quavitro.conversation.ui.views.ComposeView
import dev.chrisbanes.insetter.applyInsetter
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jivesoftware.smackx.chatstates.ChatState

/**
 * One instance receives chatbox controller callbacks, configuration updates, message-list clicks
 * and compose-view events, so each interface method below only translates its event into a view or
 * controller call.
 */
internal class ChatboxActivity :
    AttachmentActivity(),
    ChatboxConfigurationListener,
    ChatboxViewCallback,
    MessageListeners,
    ComposeView.SendButtonClickListener,
    ComposeView.TextChangedListener,
    ComposeView.TextFocusChangedListener,
    ComposeView.ImageButtonClickListener,
    ComposeView.FileButtonClickListener {
    /**
     * Assigned first thing in onCreate; onDestroy and every view helper read it, so none of them
     * may run before onCreate.
     */
    private lateinit var binding: QuavitroSdkChatboxActivityBinding
    /**
     * Created in onCreate with an empty list; updateMessagesAndScroll replaces its contents on
     * each refresh.
     */
    private lateinit var messageAdapter: MessageRecyclerViewAdapter
    /**
     * File upload permission is read when the activity is constructed; enableFileUpload turns it
     * on later.
     */
    private var fileUploadAllowed = QuaviTroSDK.conversationControllerImpl.isFileUploadEnabled
    /**
     * Built lazily the first time the sheet is set below full height, then reused for both the
     * toolbar and sheet drawables.
     */
    private var shapeAppearance: ShapeAppearanceModel? = null
    /**
     * The same listener is installed on the decor view; finish clears the decor view's listener
     * before the fade-out.
     */
    private var insetsListener: OnApplyWindowInsetsListener? = null
    /**
     * Keyboard visibility from the previous insets pass, so the listener reacts only to the
     * hidden-to-visible transition.
     */
    private var imeVisible = false
    /**
     * Window height in pixels; it stays 0 until measureScreenAndResize runs in the block posted by
     * applySmallerChatbox.
     */
    private var screenHeight = 0f
    /**
     * Status bar height in pixels, also 0 until measured; together with screenHeight it defines
     * the "full height" band used by applyInsets and setSheetHeight.
     */
    private var statusBarHeight = 0f
    /**
     * Written only by updateInputState, together with conversationReady.
     */
    private var conversationEnabled = false
    private var conversationReady = false

    /**
     * Marker event; the handler registered in onCreate hides the chatbox when one arrives.
     */
    internal class DismissChatboxEvent

    /**
     * Both flags must be true: for example, enabled but not yet ready keeps the send button
     * disabled and the typing state paused.
     */
    private val isChatEnabled: Boolean
        get() = conversationEnabled && conversationReady

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logToSdk(Logger.Level.VERBOSE, "onCreate")
        binding = QuavitroSdkChatboxActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before any measurement, so screenHeight and statusBarHeight are still 0 here;
        // setSheetHeight and refreshToolbar apply the insets again later.
        applyInsets()

        // Registration makes this activity receive controller callbacks; the matching removals
        // happen in onDestroy.
        QuaviTroSDK.chatboxControllerImpl.viewCallbacks.add(this)
        QuaviTroSDK.chatboxControllerImpl.configurationListeners.add(this)

        // The handler is wrapped in runOnUiThread so that hideChatbox changes views on the main
        // thread whatever thread delivers the event; unsubscribe in onDestroy ends this
        // subscription.
        on<DismissChatboxEvent> {
            runOnUiThread { hideChatbox() }
        }

        // Built once per activity: later configuration updates reach onUpdate, which refreshes
        // only the toolbar, so message colors and font stay as they were read here.
        val conversationConfiguration = createConversationConfiguration()

        // Posts the sheet measurement and, for the smaller chatbox, attaches the drag handler to
        // the toolbar.
        applySmallerChatbox()
        installInsetsListener()

        refreshToolbar()

        logToSdk(Logger.Level.VERBOSE, "initializeMessageRecyclerView")
        // The screen width in pixels is passed to the adapter; the list starts empty and is filled
        // by refreshAdapter.
        messageAdapter = MessageRecyclerViewAdapter(mutableListOf(), resources.displayMetrics.widthPixels, this, conversationConfiguration)
        val layoutManager = LinearLayoutManager(this)
        // Stacking from the end keeps a short conversation anchored to the bottom, next to the
        // compose bar.
        layoutManager.stackFromEnd = true
        binding.quavitroSdkChatboxRecyclerView.setHasFixedSize(true)
        binding.quavitroSdkChatboxRecyclerView.layoutManager = layoutManager
        // Without an item animator, replacing the whole list in setMessages does not animate the
        // changed rows.
        binding.quavitroSdkChatboxRecyclerView.itemAnimator = null
        binding.quavitroSdkChatboxRecyclerView.adapter = messageAdapter

        logToSdk(Logger.Level.VERBOSE, "initializeComposeView")
        with(binding.quavitroSdkChatboxComposeview) {
            isTranslationActivated = false
            // Both flags are false until updateInputState runs, so the attachment buttons start
            // hidden and sending starts disabled.
            isImageButtonVisible = isChatEnabled && fileUploadAllowed
            isFileButtonVisible = isChatEnabled && fileUploadAllowed
            isSendButtonEnabled = isChatEnabled
            sendButtonClickListener = this@ChatboxActivity
            textChangedListener = this@ChatboxActivity
            textFocusChangedListener = this@ChatboxActivity
            imageButtonClickListener = this@ChatboxActivity
            fileButtonClickListener = this@ChatboxActivity
            conversationConfiguration.typeface?.let { setTypeFace(it) }
            setSendButtonColor(conversationConfiguration.accentColor)
        }

        logToSdk(Logger.Level.VERBOSE, "initializeLoader")
        // Tints the indeterminate loader with the accent color, which falls back to the default
        // accent when none is configured.
        val colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                conversationConfiguration.accentColor,
                BlendModeCompat.SRC_ATOP,
            )
        binding.quavitroSdkChatboxLoader.indeterminateDrawable.colorFilter = colorFilter

        logToSdk(Logger.Level.VERBOSE, "retrieveConversation")
        // The loader is shown only when the layout starts with the compose view gone; the same
        // flag later decides whether refreshViews runs.
        val toDisplayLoader = binding.quavitroSdkChatboxComposeview.visibility == View.GONE
        if (toDisplayLoader) {
            binding.quavitroSdkChatboxLoader.visibility = View.VISIBLE
        }
        // Retrieval runs on the SDK's IO scope; a failure still posts an adapter refresh, and in
        // every case the finally block switches to the main dispatcher to reveal the list and
        // compose bar if the loader was shown.
        QuaviTroSDK.ioSdkScope {
            try {
                QuaviTroSDK.conversationController.suspendRetrieveConversation()
            } catch (error: Throwable) {
                refreshAdapter(true)
            } finally {
                if (toDisplayLoader) {
                    withContext(Dispatchers.Main) {
                        refreshViews()
                    }
                }
            }
        }

        // Paired with onChatboxClosed in onDestroy.
        QuaviTroSDK.chatboxController.listeners.forEach(ChatboxListener::onChatboxOpened)

        // A blank stored token gives null and is treated as expired; otherwise the token must
        // expire strictly after now, so an expiration equal to the current time also shows the
        // authentication-expired error screen.
        try {
            val token = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_JWT_TOKEN, "") as String
            val decodedToken = if (token.isNotBlank()) JWT(token) else null
            if (decodedToken == null || !Date().before(decodedToken.expirationDate)) {
                onError(AuthTokenPeriodicRefresher.TokenRefreshFailure())
            }
        } catch (e: QuaviTroSDK.Error.InvalidJwtException) {
            logToSdk(Logger.Level.WARNING, "Invalid JWT after chatbox opening", e)
            onError(AuthTokenPeriodicRefresher.TokenRefreshFailure())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logToSdk(Logger.Level.VERBOSE, "onDestroy")
        logToSdk(Logger.Level.VERBOSE, "saveComposeViewText")
        // A non-empty draft is stored under CURRENT_TEXT so that refreshViews can put it back the
        // next time the chatbox opens.
        val currentText = binding.quavitroSdkChatboxComposeview.getText()
        if (currentText.isNotEmpty()) {
            PreferencesAccessor.putValue(PreferenceItem.CURRENT_TEXT.key, currentText, false)
        }
        QuaviTroSDK.conversationControllerImpl.saveLastMessageId()
        // Stops controller callbacks from reaching this destroyed activity; the configuration
        // listener is removed a few lines below.
        QuaviTroSDK.chatboxControllerImpl.viewCallbacks.remove(this)
        // The floating button is refreshed once the chatbox is going away.
        QuaviTroSDK.defaultFloatingButtonControllerImpl.updateChatButton()
        QuaviTroSDK.chatboxController.listeners.forEach(ChatboxListener::onChatboxClosed)
        binding.quavitroSdkChatboxComposeview.hideKeyboard()
        QuaviTroSDK.chatboxControllerImpl.configurationListeners.remove(this)
        // Ends the DismissChatboxEvent subscription made in onCreate.
        unsubscribe()
    }

    /**
     * Darkens the backdrop only after the enter transition ends; finish runs the reverse fade.
     */
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        animateBackgroundIn()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow tracks the close and goes through the overridden finish, so the
        // fade-out still plays.
        if (item.itemId == android.R.id.home) {
            logToSdk(Logger.Level.VERBOSE, "close")
            trackEvent(TrackedEvent.Chatbox.ChatboxClosed)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onConnectionError(error: Throwable) {
        logToSdk(Logger.Level.VERBOSE, "connectionError")
        hideChatbox()
    }

    /**
     * A token refresh failure gets the authentication-expired subtitle, and any other error gets
     * the generic conversation error subtitle.
     */
    override fun onError(error: Throwable) {
        logToSdk(Logger.Level.VERBOSE, "conversationError")
        val subtitle =
            if (error is AuthTokenPeriodicRefresher.TokenRefreshFailure) {
                resources.getString(R.string.quavitro_authentication_expired)
            } else {
                resources.getString(R.string.quavitro_conversation_error_subtitle)
            }
        showErrorScreen(subtitle)
    }

    /**
     * Maps each SdkMessage to the UI Message with the same id, sender, date, kind and state. The
     * "more" flag is true only when paginationInfo exists and reports hasMore.
     */
    private fun updateMessagesAndScroll(
        scrollToEnd: Boolean,
    ) {
        with(QuaviTroSDK.conversationControllerImpl) {
            messageAdapter.setMessages(
                conversation.getMessages().map {
                    Message(it.id, it.sender, it.sentDate, it.messageKind, it.state)
                },
                paginationInfo?.hasMore == true,
            )
        }
        if (scrollToEnd) {
            scrollToEnd()
        }
        // Rebinds the first two adapter positions 100 ms after the list is replaced.
        binding.quavitroSdkChatboxRecyclerView.postDelayed({
            messageAdapter.notifyItemChanged(0)
            messageAdapter.notifyItemChanged(1)
        }, 100)
    }

    override fun onSatisfactionError(error: Throwable) {
        logToSdk(Logger.Level.VERBOSE, "errorSubmittingSatisfaction $error")
        // Shows the error screen with an empty subtitle.
        showErrorScreen("")
    }

    /**
     * The log text and subtitle both refer to a failed GDPR consent submission.
     */
    override fun onLoadError(error: Throwable) {
        logToSdk(Logger.Level.VERBOSE, "errorSendingGDPRConsent $error")
        val subtitle = resources.getString(R.string.quavitro_conversation_gdpr_error_consent_subtitle)
        showErrorScreen(subtitle)
    }

    override fun onSendButtonClicked(text: String) {
        logToSdk(Logger.Level.VERBOSE, "onSendButtonClicked")
        // The text is read again from the compose view rather than taken from the callback
        // argument.
        sendMessage(binding.quavitroSdkChatboxComposeview.getText())
    }

    private fun sendMessage(text: String) {
        logToSdk(Logger.Level.VERBOSE, "sendMessage")
        // After sending, the list is refreshed and scrolled to the end, then the compose field is
        // cleared.
        QuaviTroSDK.conversationControllerImpl.sendTextMessage(text)
        refreshAdapter(true)
        binding.quavitroSdkChatboxComposeview.clearText()
    }

    /**
     * Only logs; highlight actions trigger nothing here.
     */
    override fun onMessageHighlightClicked(
        message: Message,
        actions: List<MessageAttachment.Action>,
    ) {
        logToSdk(Logger.Level.VERBOSE, "onMessageHighlightClicked")
    }

    override fun onMessageQuickReplyChoiceClicked(
        message: Message,
        choice: String,
    ) {
        logToSdk(Logger.Level.VERBOSE, "onMessageQuickReplyChoiceClicked")
        // The checks run in order and the first match wins; a reply that is not a GDPR, CSAT, NPS
        // or escalation answer is sent as an ordinary text message.
        when {
            LocalMessageProvider.isGdprQuestionReply(message) -> handleGdprAnswer(choice)
            LocalMessageProvider.isCsatReply(message) -> handleCsatAnswer(choice)
            LocalMessageProvider.isNpsReply(message) -> handleNpsAnswer(choice)
            LocalMessageProvider.isInvitationEnabledReply(message) -> handleEscalationAnswer(message.id, choice)
            else -> sendMessage(choice)
        }
    }

    // The escalation message id is used as the correlation id of the answer.
    private fun handleEscalationAnswer(
        correlationId: String,
        choice: String,
    ) {
        logToSdk(Logger.Level.VERBOSE, "handleEscalationAnswer $choice")
        // The answer counts as accepted only when the choice exactly equals the localized accept
        // label; any other choice is passed on as a refusal.
        val inviteEscalationAcceptLabel = resources?.getString(R.string.quavitro_video_escalation_invitation_accept)
        QuaviTroSDK.conversationControllerImpl.handleEscalationAnswer(correlationId, choice == inviteEscalationAcceptLabel)
        refreshAdapter(true)
    }

    /**
     * Each keystroke recomputes the button states and sends a fresh typing state.
     */
    override fun onTextChanged(text: String) {
        refreshComposeView()
    }

    /**
     * Gaining or losing focus can switch the typing state between composing and paused.
     */
    override fun onTextFocusChanged(hasFocus: Boolean) {
        refreshComposeView()
    }

    /**
     * Only logs; the video lobby is opened from updateInputState and onEscalationStarted instead.
     */
    override fun onVideoEscalationClicked(
        message: Message,
        correlationId: String,
        userInvitesBackOperator: Boolean,
    ) {
        logToSdk(Logger.Level.VERBOSE, "onVideoEscalationClicked")
    }

    /**
     * Older messages are fetched on the IO scope. On success the list updates without scrolling to
     * the end, so the view stays near the loaded history; on failure the loader is hidden and the
     * list refreshes with a scroll.
     */
    override fun onLoadPastConversationClicked(message: Message) {
        logToSdk(Logger.Level.VERBOSE, "onLoadPastConversationClicked")
        binding.quavitroSdkChatboxLoader.visibility = View.VISIBLE
        QuaviTroSDK.ioSdkScope {
            try {
                QuaviTroSDK.conversationController.suspendRetrieveMessages()
                withContext(Dispatchers.Main) {
                    updateMessagesAndScroll(false)
                    binding.quavitroSdkChatboxLoader.visibility = View.GONE
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    binding.quavitroSdkChatboxLoader.visibility = View.GONE
                    refreshAdapter(true)
                }
            }
        }
    }

    override fun onImageButtonClicked() {
        logToSdk(Logger.Level.VERBOSE, "onImageButtonClicked")
        // Checked again here even though the button is hidden whenever chat is disabled.
        if (isChatEnabled) {
            // The image button passes false and the file button passes true to the same attachFile
            // call.
            attachFile(false)
            trackEvent(TrackedEvent.Chatbox.AttachFileClicked)
        }
    }

    override fun onFileButtonClicked() {
        logToSdk(Logger.Level.VERBOSE, "onFileButtonClicked")
        if (isChatEnabled) {
            attachFile(true)
            trackEvent(TrackedEvent.Chatbox.AttachFileClicked)
        }
    }

    /**
     * A failed message is retried when tapped, and a received message opens its first attachment
     * if it has one; taps on messages in any other state are ignored.
     */
    override fun onMessageClicked(
        view: View,
        message: Message,
    ) {
        logToSdk(Logger.Level.VERBOSE, "onMessageClicked")
        when (message.messageState) {
            MessageState.FAILURE -> {
                QuaviTroSDK.conversationControllerImpl.retryMessage(message)
            }
            MessageState.RECEIVED -> {
                message.messageKind.attachments().firstOrNull()?.let {
                    openAttachment(message.messageKind.attachments().first())
                }
            }
            else -> Unit
        }
    }

    override fun onMessageLongClicked(
        view: View,
        message: Message,
    ) {
        logToSdk(Logger.Level.VERBOSE, "onMessageLongClicked")
    }

    override fun onMessageAvatarClicked(
        view: View,
        message: Message,
    ) {
        logToSdk(Logger.Level.VERBOSE, "onMessageAvatarClicked")
    }

    /**
     * LINK actions are cast to LinkAction and routed through handleLink. SELECT sends the card as
     * text only when it belongs to a card bundle: a card titled "Plan A" with text "10 GB" is sent
     * as "Plan A - 10 GB".
     */
    override fun onCardActionClicked(
        view: View,
        message: Message,
        card: MessageKind.Card,
        action: MessageAttachment.Action,
    ) {
        logToSdk(Logger.Level.VERBOSE, "onCardActionClicked")
        with(action) {
            when (type) {
                MessageAttachment.ActionType.LINK -> {
                    val uri = Uri.parse((action as MessageAttachment.LinkAction).url)
                    handleLink(uri)
                }
                MessageAttachment.ActionType.SELECT -> {
                    if (message.messageKind is MessageKind.CardBundle) {
                        sendMessage("${card.title} - ${card.text}")
                    }
                }
            }
        }
    }

    /**
     * Only LINK actions on a product offer do anything; other action types are ignored.
     */
    override fun onProductOfferActionClicked(
        view: View,
        message: Message,
        productOffer: MessageKind.ProductOffer,
        action: MessageAttachment.Action,
    ) {
        logToSdk(Logger.Level.VERBOSE, "onProductOfferActionClicked")
        if (action.type == MessageAttachment.ActionType.LINK) {
            val uri = Uri.parse((action as MessageAttachment.LinkAction).url)
            handleLink(uri)
        }
    }

    override fun onMessageLinkClicked(
        message: Message,
        uri: Uri,
    ) {
        logToSdk(Logger.Level.VERBOSE, "onMessageLinkClicked")
        handleLink(uri)
    }

    override fun onMessagePreviewLinkClicked(
        view: View,
        message: Message,
        url: String,
    ) {
        logToSdk(Logger.Level.VERBOSE, "onMessagePreviewLinkClicked")
        val uri = Uri.parse(url)
        handleLink(uri)
    }

    /**
     * Only logs; side actions have no effect here.
     */
    override fun onMessageSideActionClicked(
        message: Message,
        action: MessageSideAction,
    ) {
        logToSdk(Logger.Level.VERBOSE, "onMessageSideActionClicked")
    }

    override fun finish() {
        // The insets listener is removed first, so a keyboard change during the fade cannot start
        // a sheet animation. The real finish runs only when the 100 ms fade-out ends.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, null)
        fadeBackgroundOutThen { super.finish() }
    }

    /**
     * The error screen is always shown, but the activity finishes only when the SDK is activated;
     * otherwise it logs and stays on the error screen.
     */
    private fun hideChatbox() {
        logToSdk(Logger.Level.VERBOSE, "hideChatbox")
        showErrorScreen("")
        val quavitro = QuaviTroSDK
        if (quavitro.activationStatus == QuaviTroSDK.ActivationStatus.ACTIVATED) {
            logToSdk(Logger.Level.VERBOSE, "close")
            trackEvent(TrackedEvent.Chatbox.ChatboxClosed)
            finish()
        } else {
            QuaviTroSDK.logToSdk(
                Logger.Level.INFO,
                "hideChatbox: SDK is not activated. Please call QuaviTroSDK.activate() and retry.",
            )
        }
    }

    private fun refreshAdapter(scrollToEnd: Boolean) {
        logToSdk(Logger.Level.VERBOSE, "refreshAdapter")
        // View.post runs the update on the main thread, so this can be called from the IO
        // coroutine in onCreate and from controller callbacks alike.
        binding.quavitroSdkChatboxRecyclerView.post({ updateMessagesAndScroll(scrollToEnd) })
    }

    /**
     * Reveals the list and compose bar and hides the loader and error views. The saved draft is
     * restored only while chat is enabled, and it is removed in either case, so it is used at most
     * once.
     */
    private fun refreshViews() {
        logToSdk(Logger.Level.VERBOSE, "refreshViews")
        binding.also {
            it.quavitroSdkChatboxRecyclerView.visibility = View.VISIBLE
            it.quavitroSdkChatboxComposeview.visibility = View.VISIBLE
            it.quavitroSdkChatboxLoader.visibility = View.GONE
            it.quavitroSdkChatboxErrorView.visibility = View.GONE
        }
        refreshComposeView()
        logToSdk(Logger.Level.VERBOSE, "restoreComposeViewText")
        val currentText = PreferencesAccessor.getPreference(PreferenceItem.CURRENT_TEXT, "") as String
        if (isChatEnabled && currentText.isNotEmpty()) {
            binding.quavitroSdkChatboxComposeview.setText(currentText)
        }
        PreferencesAccessor.remove(PreferenceItem.CURRENT_TEXT.key)
    }

    /**
     * The typing state is composing only when chat is enabled, the text is not blank and the field
     * has focus; every other case sends paused. It is sent on every call, even when it has not
     * changed.
     */
    private fun refreshComposeView() {
        logToSdk(Logger.Level.VERBOSE, "refreshComposeView")
        binding.quavitroSdkChatboxComposeview.isSendButtonEnabled = isChatEnabled
        binding.quavitroSdkChatboxComposeview.isImageButtonVisible = isChatEnabled && fileUploadAllowed
        binding.quavitroSdkChatboxComposeview.isFileButtonVisible = isChatEnabled && fileUploadAllowed
        val chatState =
            when {
                !isChatEnabled -> ChatState.paused
                binding.quavitroSdkChatboxComposeview.getText().isNotBlank() &&
                    binding.quavitroSdkChatboxComposeview.hasTextFocus() ->
                    ChatState.composing
                else -> ChatState.paused
            }
        with(QuaviTroSDK.conversationControllerImpl) {
            sendChatState(chatState)
        }
    }

    /**
     * Called from onCreate and onUpdate. The title falls back to the default string when the
     * configured one is null or empty. The font goes to the TextView children and the main color
     * to the ImageButton children and the title and subtitle; the loops cover only the children
     * present at the moment of the call.
     */
    private fun refreshToolbar() {
        val chatboxConfiguration = QuaviTroSDK.chatboxControllerImpl.configuration
        chatboxConfiguration.logToSdk(Logger.Level.VERBOSE, "refreshToolbar")
        setSupportActionBar(binding.quavitroSdkChatboxToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title =
            chatboxConfiguration.toolbarTitle?.takeIf(String::isNotEmpty)
                ?: resources.getString(R.string.quavitro_conversation_title)

        with(binding.quavitroSdkChatboxToolbar) {
            chatboxConfiguration.fontPath?.let {
                for (i in 0 until childCount) {
                    val childView = getChildAt(i)
                    if (childView is TextView) {
                        // Clears each title TextView's own background before the font is applied.
                        childView.setBackgroundColor(0)
                        childView.applyFont(childView.context.assets, it)
                    }
                }
            }

            chatboxConfiguration.toolbarMainColor?.also {
                for (i in 0 until childCount) {
                    val childView = getChildAt(i)
                    if (childView is ImageButton) {
                        childView.setColorFilter(it, PorterDuff.Mode.SRC_ATOP)
                    }
                }
                setTitleTextColor(it)
                setSubtitleTextColor(it)
            }
            chatboxConfiguration.toolbarBackgroundColor?.also {
                setBackgroundColor(it)
            }
        }
        // Insets are applied again after restyling, using the current sheet height.
        applyInsets()
    }

    /**
     * Builds the message-list styling. A font that cannot be loaded is logged and leaves the
     * typeface null, and each null background, text or accent color falls back to a default
     * resource; stroke colors are passed through as they are, including null.
     */
    private fun createConversationConfiguration(): ConversationConfiguration {
        val chatboxConfiguration = QuaviTroSDK.chatboxControllerImpl.configuration
        // The stored visitor id becomes the sender id that the adapter receives as senderId.
        val currentVisitorId = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_VUID, "") as String
        var customTypeface: Typeface? = null
        chatboxConfiguration.fontPath?.let {
            try {
                customTypeface = Typeface.createFromAsset(assets, it)
            } catch (exception: Exception) {
                it.logToSdk(Logger.Level.INFO, "Font asset not found: $it", exception)
            }
        }

        return ConversationConfiguration(
            senderId = currentVisitorId,
            typeface = customTypeface,
            incomingMessageConfiguration =
                MessageConfiguration(
                    chatboxConfiguration.incomingMessageBackgroundColor
                        ?: ContextCompat.getColor(this, R.color.quavitro_sdk_default_incoming_bg),
                    chatboxConfiguration.incomingMessageTextColor
                        ?: ContextCompat.getColor(this, R.color.quavitro_sdk_default_incoming_text),
                    chatboxConfiguration.incomingMessageStrokeColor,
                ),
            outgoingMessageConfiguration =
                MessageConfiguration(
                    chatboxConfiguration.outgoingMessageBackgroundColor
                        ?: ContextCompat.getColor(this, R.color.quavitro_sdk_default_outgoing_bg),
                    chatboxConfiguration.outgoingMessageTextColor
                        ?: ContextCompat.getColor(this, R.color.quavitro_sdk_default_outgoing_text),
                    chatboxConfiguration.outgoingMessageStrokeColor,
                ),
            accentColor = chatboxConfiguration.accentColor ?: ContextCompat.getColor(this, R.color.quavitro_sdk_default_accent),
        )
    }

    /**
     * Every message lifecycle callback below refreshes the list and scrolls to the newest message.
     */
    override fun onConversationLoaded() {
        refreshAdapter(true)
    }

    override fun onMessageSending(message: SdkMessage) {
        refreshAdapter(true)
    }

    override fun onMessageFailed(message: SdkMessage) {
        refreshAdapter(true)
    }

    override fun onMessageReceived(message: SdkMessage) {
        refreshAdapter(true)
    }

    override fun onMessageAdded(message: SdkMessage) {
        refreshAdapter(true)
    }

    override fun onVisitorBlocked() {
        hideChatbox()
    }

    /**
     * Only the toolbar responds to configuration updates.
     */
    override fun onUpdate(configuration: ChatboxConfiguration) {
        refreshToolbar()
    }

    override fun updateInputState(
        isEnabled: Boolean,
        isReady: Boolean,
    ) {
        logToSdk(Logger.Level.INFO, "conversationEnabledChanged $isEnabled, $isReady")
        // Only a change in the enabled flag counts: a change in readiness alone refreshes the
        // compose view but never opens the lobby.
        val stateChanged = conversationEnabled != isEnabled
        conversationEnabled = isEnabled
        conversationReady = isReady
        refreshComposeView()

        // The video lobby is presented when the conversation becomes enabled on the video channel,
        // unless a video session is already running or the user is already in video.
        val ongoingConversation = QuaviTroSDK.conversationControllerImpl.ongoingConversation
        // False when there is no ongoing conversation or it has no id; otherwise it is read from
        // the saved video state for that conversation.
        val isUserInVideo =
            ongoingConversation?.conversationId?.let {
                VideoState.restore(it).isInVideo
            } ?: run {
                false
            }
        if (stateChanged) {
            val conversationChannel = QuaviTroSDK.getConversationChannel()
            // For example, enabled going from false to true on the VIDEO channel, with no running
            // video service and the user not in video, opens the lobby without an escalation id.
            if (isEnabled && conversationChannel == ConversationChannel.VIDEO && !VideoService.running && !isUserInVideo) {
                logToSdk(Logger.Level.VERBOSE, "Presenting video lobby.")
                val intent =
                    Intent(this, VideoLobbyActivity::class.java)
                intent.putExtra(VideoLobbyActivity.EVENT_ESCALATION_ID, null as String?)
                startActivity(intent)
            }
        }
    }

    /**
     * Opens the lobby with the escalation's correlation id, unlike the channel-driven path, which
     * passes null.
     */
    override fun onEscalationStarted(correlationId: String) {
        logToSdk(Logger.Level.VERBOSE, "Presenting video lobby from escalation.")
        val intent =
            Intent(this, VideoLobbyActivity::class.java)
        intent.putExtra(VideoLobbyActivity.EVENT_ESCALATION_ID, correlationId)
        startActivity(intent)
    }

    override fun refreshMessages(isLoading: Boolean) {
        logToSdk(Logger.Level.VERBOSE, "localMessageUpdate $isLoading")
        // The loader is hidden only when the flag is true.
        if (isLoading) {
            binding.quavitroSdkChatboxLoader.visibility = View.GONE
        }
        // An update that arrives while the error view is visible brings the normal views back
        // before the list is refreshed.
        if (binding.quavitroSdkChatboxErrorView.visibility == View.VISIBLE) {
            refreshViews()
        }
        refreshAdapter(true)
    }

    private fun applySmallerChatbox() {
        val smallerChatboxEnabled = QuaviTroSDK.chatboxControllerImpl.configuration.smallerChatboxEnabled
        // Measurement is posted so that it runs after the root view is attached and the decor view
        // has window insets to read.
        binding.root.post {
            measureScreenAndResize(smallerChatboxEnabled)
        }
        if (smallerChatboxEnabled) {
            // Drag-to-resize exists only for the smaller chatbox; otherwise the toolbar gets no
            // touch handler.
            binding.quavitroSdkChatboxToolbar.setOnTouchListener { view, motionEvent ->
                handleSheetTouch(view, motionEvent)
            }
        }
    }

    private fun applyInsets() {
        // The sheet is padded at the bottom for the keyboard, navigation bars and system gesture
        // areas, so the compose bar stays above them.
        binding.quavitroSdkChatboxSheet.applyInsetter {
            type(ime = true, navigationBars = true, systemGestures = true) {
                padding(bottom = true)
            }
        }
        binding.quavitroSdkChatboxToolbar.applyInsetter {
            // A full-height sheet pads the toolbar below the status bar.
            if (((screenHeight - statusBarHeight)..screenHeight).contains(
                    binding.quavitroSdkChatboxSheet.layoutParams.height.toFloat(),
                )
            ) {
                type(statusBars = true) {
                    padding(top = true)
                }
            } else {
                type(Int.MIN_VALUE) {
                    padding()
                }
            }
        }
    }

    private fun installInsetsListener() {
        insetsListener =
            OnApplyWindowInsetsListener { view, insets ->
                val hadKeyboard = imeVisible
                imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                if (!hadKeyboard && imeVisible) {
                    logToSdk(Logger.Level.VERBOSE, "KEYBOARD SHOWS")
                    animateSheetHeight(binding.quavitroSdkChatboxSheet.layoutParams.height.toFloat(), screenHeight)
                }

                // The insets are returned unchanged, so the views below still receive and consume
                // them.
                insets
            }
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, insetsListener)
    }

    /**
     * Passes the consent to the controller and refreshes the list.
     */
    private fun updateGDPRConsent(
        consentWasGiven: Boolean,
        choice: String,
    ) {
        logToSdk(Logger.Level.VERBOSE, "updateGdprConsent $consentWasGiven $choice")
        with(QuaviTroSDK.conversationControllerImpl) {
            handleGDPRAnswer(consentWasGiven, choice)
        }
        refreshAdapter(true)
    }

    private fun handleGdprAnswer(choice: String) {
        logToSdk(Logger.Level.VERBOSE, "handleGDPRAnswer")
        // The labels come from a freshly created GDPR question by index: 0 accept, 1 refuse, 2
        // more info. If there is no question all three are null, and any choice falls through to
        // the unknown-choice warning.
        val gdprQuestion = LocalMessageProvider.createGdprQuestion()
        val acceptLabel = gdprQuestion?.choices?.get(0)
        val refuseLabel = gdprQuestion?.choices?.get(1)
        val moreInfoLabel = gdprQuestion?.choices?.get(2)
        // Accept and refuse are applied only while the GDPR question is still the last message, so
        // tapping an older copy of the question does nothing.
        val isConversationStarted =
            QuaviTroSDK.conversationControllerImpl.conversation.getLastMessage() is SdkMessage.Operator.GDPR.Question

        when (choice) {
            acceptLabel -> {
                if (isConversationStarted) {
                    updateGDPRConsent(true, choice)
                    trackEvent(TrackedEvent.Chatbox.GdprAccepted)
                } else {
                    logToSdk(Logger.Level.VERBOSE, "handleGDPRAnswer: Not last > skip")
                }
            }

            refuseLabel -> {
                if (isConversationStarted) {
                    updateGDPRConsent(false, choice)
                    // After a refusal the conversation is fetched again in the UI scope and the
                    // list is rebuilt and scrolled; a failure hides the loader and posts a
                    // refresh.
                    QuaviTroSDK.uiSdkScope {
                        try {
                            QuaviTroSDK.conversationController.suspendRetrieveConversation()
                            updateMessagesAndScroll(true)
                        } catch (e: Exception) {
                            binding.quavitroSdkChatboxLoader.visibility = View.GONE
                            refreshAdapter(true)
                        }
                    }
                } else {
                    logToSdk(Logger.Level.VERBOSE, "handleGDPRAnswer: Not last > skip")
                }
            }

            // More info either calls the integrator's listener or opens the legal URL through
            // openLink; the click is tracked even when GDPR is not enabled.
            moreInfoLabel -> {
                logToSdk(Logger.Level.VERBOSE, "showGdprInfo")
                val gdprOption = QuaviTroSDK.conversationControllerImpl.gdprOption
                if (gdprOption is GDPROption.Enabled) {
                    when (val option = gdprOption.option) {
                        is GDPREnabledOption.Listener -> {
                            option.listener.didTapMoreInformation()
                        }
                        is GDPREnabledOption.LegalUrl -> {
                            openLink(Uri.parse(option.legalInformationURI.toString()))
                        }
                    }
                }
                val moreInfoEvent = TrackedEvent.Chatbox.GdprMoreInfoClicked
                trackEvent(moreInfoEvent)
            }

            else -> logToSdk(Logger.Level.WARNING, "Unknown GDPR choice: $choice")
        }
    }

    /**
     * Both survey answers go straight to the controller, followed by a list refresh that scrolls
     * to the end.
     */
    private fun handleNpsAnswer(choice: String) {
        logToSdk(Logger.Level.VERBOSE, "handleNPSAnswer $choice")
        QuaviTroSDK.conversationControllerImpl.handleNPSAnswer(choice)
        refreshAdapter(true)
    }

    private fun handleCsatAnswer(choice: String) {
        logToSdk(Logger.Level.VERBOSE, "handleCSATAnswer $choice")
        QuaviTroSDK.conversationControllerImpl.handleCSATAnswer(choice)
        refreshAdapter(true)
    }

    /**
     * Fades the container from the translucent black resource to fully transparent, since 0 is
     * transparent ARGB, over 100 ms, then runs onComplete when the animation ends.
     */
    private fun fadeBackgroundOutThen(onComplete: () -> Unit) {
        val start = resources.getColor(R.color.quavitro_black_alpha, null)
        val end = 0

        val anim = ValueAnimator.ofObject(ArgbEvaluator(), start, end)
        anim.duration = 100

        anim.addUpdateListener { animation ->
            binding.container.setBackgroundColor((animation.animatedValue as Int))
        }
        anim.addListener(onEnd = { onComplete() })

        anim.start()
    }

    /**
     * The same 100 ms ARGB animation in reverse, from transparent to the translucent black.
     */
    private fun animateBackgroundIn() {
        val start = 0
        val end = resources.getColor(R.color.quavitro_black_alpha, null)

        val anim = ValueAnimator.ofObject(ArgbEvaluator(), start, end)
        anim.duration = 100

        anim.addUpdateListener { animation ->
            binding.container.setBackgroundColor((animation.animatedValue as Int))
        }

        anim.start()
    }

    /**
     * Animates over 500 ms with fast-out-slow-in easing, resizing the sheet on every frame, and
     * applies the insets once more at the end for the final height.
     */
    private fun animateSheetHeight(
        start: Float,
        end: Float,
    ) {
        val anim = ValueAnimator.ofFloat(start, end)
        anim.interpolator = FastOutSlowInInterpolator()
        anim.duration = 500

        anim.addUpdateListener { animation ->
            setSheetHeight(animation.animatedValue as Float)
        }
        anim.addListener(onEnd = { applyInsets() })

        anim.start()
    }

    /**
     * rawY is measured from the top of the screen, so the height is screenHeight minus rawY. With
     * screenHeight 2000: a release at rawY 1500, at or beyond the 1333 line, closes the chatbox;
     * at 400, within the top 500, the sheet animates from 1600 to full height; at 900 it animates
     * from 1100 to half height, 1000. Every touch is consumed.
     */
    private fun handleSheetTouch(
        view: View,
        motionEvent: MotionEvent,
    ): Boolean {
        when {
            motionEvent.action == MotionEvent.ACTION_MOVE -> {
                val heightFromBottom = screenHeight - motionEvent.rawY
                setSheetHeight(heightFromBottom)
            }

            (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) -> {
                val heightFromBottom = screenHeight - motionEvent.rawY

                when {
                    motionEvent.rawY >= (screenHeight * (2.0f / 3.0f)) -> {
                        finish()
                    }

                    motionEvent.rawY <= (screenHeight * 0.25f) -> {
                        animateSheetHeight(heightFromBottom, screenHeight)
                    }

                    else -> {
                        animateSheetHeight(heightFromBottom, screenHeight / 2)
                    }
                }
            }
        }
        return true
    }

    private fun measureScreenAndResize(smallerStartHeight: Boolean) {
        // API 30 and later read the window bounds and the status-bar insets; older versions use
        // the display metrics and the top of the visible display frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = window.decorView.rootWindowInsets.getInsets(WindowInsets.Type.statusBars())
            this.screenHeight = windowMetrics.bounds.height().toFloat()
            this.statusBarHeight = insets.top.toFloat()
        } else {
            val dm = DisplayMetrics()
            val rect = Rect()
            windowManager.defaultDisplay.getMetrics(dm)
            this.screenHeight = dm.heightPixels.toFloat()

            window.decorView.getWindowVisibleDisplayFrame(rect)
            this.statusBarHeight = rect.top.toFloat()
        }

        // The smaller chatbox starts at half the measured height, and the standard one at full
        // height.
        when (smallerStartHeight) {
            true -> setSheetHeight(screenHeight / 2)
            else -> setSheetHeight(screenHeight)
        }
    }

    private fun setSheetHeight(height: Float) {
        val params = binding.quavitroSdkChatboxSheet.layoutParams
        // The height is rounded to whole pixels before it is applied; insets are then re-applied
        // for the new height.
        params.height = height.roundToInt()
        binding.quavitroSdkChatboxSheet.layoutParams = params
        applyInsets()
        // The default malachite color is used when no toolbar background color is configured.
        val toolbarColor =
            QuaviTroSDK.chatboxControllerImpl.configuration.toolbarBackgroundColor
                ?: resources.getColor(R.color.quavitro_malachite, null)

        // Inside the full-height band the toolbar and sheet get flat colors; below it both get
        // rounded top corners, with the radius taken from a dimension resource, and color tints.
        when {
            (screenHeight - statusBarHeight..screenHeight).contains(binding.quavitroSdkChatboxSheet.layoutParams.height.toFloat()) -> {
                binding.quavitroSdkChatboxToolbar.setBackgroundColor(toolbarColor)
                binding.quavitroSdkChatboxSheet.setBackgroundColor(resources.getColor(R.color.quavitro_sdk_chatbox_background, null))
            }
            else -> {
                if (shapeAppearance == null) {
                    val radius =
                        resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_xmedium).toFloat()
                    shapeAppearance =
                        ShapeAppearanceModel()
                            .toBuilder()
                            .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                            .setTopRightCorner(CornerFamily.ROUNDED, radius)
                            .build()
                }
                binding.quavitroSdkChatboxToolbar.background = MaterialShapeDrawable(shapeAppearance!!)
                binding.quavitroSdkChatboxToolbar.backgroundTintList = ColorStateList.valueOf(toolbarColor)
                binding.quavitroSdkChatboxSheet.background = MaterialShapeDrawable(shapeAppearance!!)
                binding.quavitroSdkChatboxSheet.backgroundTintList =
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.quavitro_sdk_chatbox_background,
                            null,
                        ),
                    )
            }
        }
    }

    // Lets the conversation listeners handle the clicked link first; if none of them does,
    // the link is opened directly.
    private fun handleLink(uri: Uri) {
        logToSdk(Logger.Level.VERBOSE, "handleLink")
        // any stops at the first listener that returns true, so later listeners are not asked
        // about that link.
        val isHandled = with(QuaviTroSDK.conversationControllerImpl) { listeners.any { it.handleClickedUrl(uri) } }
        if (!isHandled) {
            openLink(uri)
        }
    }

    private fun openLink(uri: Uri) {
        logToSdk(Logger.Level.VERBOSE, "openLink")
        // Any exception from starting the view intent, such as no app able to open the link, is
        // logged and leaves the chatbox as it is.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            logToSdk(Logger.Level.WARNING, "No application found to handle this link: [$uri]", e)
        }
    }

    /**
     * Hides the list, compose bar and loader together, so sending is not possible while the error
     * is shown.
     */
    private fun showErrorScreen(subtitle: String) {
        logToSdk(Logger.Level.VERBOSE, "showErrorScreen $subtitle")
        binding.also {
            it.quavitroSdkChatboxRecyclerView.visibility = View.GONE
            it.quavitroSdkChatboxComposeview.visibility = View.GONE
            it.quavitroSdkChatboxLoader.visibility = View.GONE
            it.quavitroSdkChatboxErrorView.visibility = View.VISIBLE
            it.quavitroSdkChatboxErrorView.setText(subtitle)
        }
    }

    private fun scrollToEnd() {
        // Posting lets the scroll run after the adapter update that was queued before it.
        binding.quavitroSdkChatboxRecyclerView.post { scrollToLatest() }
    }

    private fun scrollToLatest() {
        // An empty list gives position maxOf(-1, 0) = 0.
        binding.quavitroSdkChatboxRecyclerView.smoothScrollToPosition(maxOf(messageAdapter.itemCount - 1, 0))
    }

    /**
     * Hands the file to the controller with this activity as context, then refreshes the list so
     * the pending attachment appears.
     */
    override fun onMessageAttached(uploadFile: UploadFile) {
        logToSdk(Logger.Level.VERBOSE, "sendAttachment")
        with(QuaviTroSDK.conversationControllerImpl) {
            sendAttachment(this@ChatboxActivity, uploadFile)
        }
        refreshAdapter(true)
    }

    /**
     * The dialog's only button closes it; nothing else happens.
     */
    override fun onFileTooLarge() {
        logToSdk(Logger.Level.VERBOSE, "fileSizeIsOverLimit")
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.quavitro_upload_filesize_popup_title))
            .setMessage(getString(R.string.quavitro_upload_filesize_popup_message))
            .setPositiveButton(getString(android.R.string.ok)) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }

    /**
     * This only ever turns upload on; nothing in this class turns it off again.
     */
    override fun enableFileUpload() {
        fileUploadAllowed = true
        refreshComposeView()
    }

    companion object
}
