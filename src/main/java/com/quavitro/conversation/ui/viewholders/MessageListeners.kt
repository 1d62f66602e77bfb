package com.quavitro.conversation.ui.viewholders

import android.net.Uri
import android.view.View
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.MessageSideAction

/**
 * Receives every tap the conversation rows report: the view holders, the bundle adapters and the
 * feedback view call it with the message the tapped row shows.
 */
internal interface MessageListeners {

    fun onMessageClicked(view: View, message: Message)

    fun onMessageLongClicked(view: View, message: Message)

    fun onMessageAvatarClicked(view: View, message: Message)

    fun onMessageLinkClicked(message: Message, uri: Uri)

    fun onMessagePreviewLinkClicked(view: View, message: Message, url: String)

    fun onMessageHighlightClicked(message: Message, actions: List<MessageAttachment.Action>)

    fun onMessageQuickReplyChoiceClicked(message: Message, choice: String)

    fun onMessageSideActionClicked(message: Message, messageSideAction: MessageSideAction)

    fun onCardActionClicked(
        view: View,
        message: Message,
        card: MessageKind.Card,
        action: MessageAttachment.Action
    )

    fun onProductOfferActionClicked(
        view: View,
        message: Message,
        productOffer: MessageKind.ProductOffer,
        action: MessageAttachment.Action
    )

    fun onLoadPastConversationClicked(message: Message)

    /**
     * userInvitesBackOperator is true when the visitor joins the call, false when it declines.
     */
    fun onVideoEscalationClicked(message: Message, correlationId: String, userInvitesBackOperator: Boolean)
}
