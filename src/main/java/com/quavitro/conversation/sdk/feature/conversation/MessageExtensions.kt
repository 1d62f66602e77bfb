/*
 * Turns a page of past conversation messages received from the API into SdkMessage objects.
 * toPaginatedPastConversation is the entry point. For each edge it picks the participant or system
 * message, maps the first recognised attachment to a MessageAttachment and then to a MessageKind,
 * and otherwise falls back to the text body. Once mapping is done, it swaps video escalation
 * messages for ones built by LocalMessageProvider, keeps only the first waiting time message, and
 * wraps the list with the page's pagination info. The attachment helpers below are shared by that
 * mapping, while describeMessage and attachments are standalone helpers for XMPP messages and
 * MessageKind.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.fragment.ConversationMessageAttachmentAction
import com.quavitro.conversation.sdk.fragment.ProductOfferAttachment
import com.quavitro.conversation.sdk.fragment.VisitorMessages
import com.quavitro.conversation.sdk.type.CardBundleAttachmentActionType
import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.WaitingTimeEstimationType
import com.quavitro.conversation.ui.models.WaitingTimeReplyType
import java.util.UUID
import org.jivesoftware.smack.packet.Message

/**
 * The result keeps page order. A null edges list yields an empty but mutable list, so the
 * escalation and waiting time steps below can still remove and insert items in place.
 */
internal fun VisitorMessages.toPaginatedPastConversation(): PaginatedPastConversation {
    // filterNotNull discards null edges before mapping, and mapNotNull drops nodes that produce no
    // message. The filterNot at the end removes text messages with empty content: a participant
    // message with null text and no recognised attachment becomes Text("") and is discarded there.
    val conversationMessages: MutableList<SdkMessage> = (edges?.filterNotNull()?.mapNotNull {
        val node = it.node
        val message = node.conversationMessage
        val participantMessage = message.participantConversationMessage
        // A node carries either a participant message or, in the else branch, a system message. If
        // it has neither, the lambda returns null and the node is skipped.
        if (participantMessage != null) {
            participantMessage.let {
                // Only an author typename of exactly "Visitor" maps to the visitor. Any other
                // typename, or a missing author, becomes an operator with a fresh random UUID as
                // senderId, so two messages from the same operator never share a senderId.
                SdkMessage.Api(
                    id = it.messageId,
                    sender = when (it.author?.__typename) {
                        "Visitor" -> MessageSender.Visitor()
                        else -> MessageSender.Operator(senderId = UUID.randomUUID().toString())
                    },
                    sentDate = it.createdAt,
                    messageKind = when (
                        val kind = it.attachments.mapNotNull { attachment ->
                            val participantAttachment =
                                attachment.participantConversationMessageAttachment
                            // Each attachment is matched on __typename and read from the matching
                            // nullable field. A known typename whose field is null, or an unknown
                            // typename, yields null, which mapNotNull drops. Only firstOrNull of
                            // the results decides the message kind, so later attachments on the
                            // same message are ignored.
                            when (attachment.__typename) {
                                "FileAttachment" -> participantAttachment.fileAttachment?.let { attach ->
                                    MessageAttachment.File(
                                        fileName = attach.fileName,
                                        mimeType = attach.mimeType,
                                        url = attach.url.toString()
                                    )
                                }
                                "EscalationAcceptedAttachment" -> participantAttachment.escalationAcceptedAttachment?.let { attach ->
                                    val type = MessageAttachment.Escalation.EscalationType.fromString(attach.type.rawValue)
                                    // The correlation id is kept as a string and carried into the
                                    // VideoEscalation kind, and from there into the
                                    // LocalMessageProvider call that replaces the message further
                                    // down.
                                    MessageAttachment.Escalation.Accept(type, attach.correlationId.toString())
                                }
                                "ProductOfferAttachment" -> participantAttachment.productOfferAttachment?.let { attach ->
                                    attach.toProductOfferAttachment()
                                }
                                "EscalationEndedAttachment" -> participantAttachment.escalationEndedAttachment?.let { attach ->
                                    val type = MessageAttachment.Escalation.EscalationType.fromString(attach.type.rawValue)
                                    // The raw reason value becomes the escalation text. The
                                    // replacement step later lowercases it and compares it with
                                    // "declined".
                                    MessageAttachment.Escalation.Ended(
                                        type,
                                        attach.correlationId.toString(),
                                        attach.reason.rawValue
                                    )
                                }
                                "ImageAttachment" -> participantAttachment.imageAttachment?.let { attach ->
                                    MessageAttachment.Image(
                                        fileName = attach.fileName,
                                        mimeType = attach.mimeType,
                                        url = attach.url.toString()
                                    )
                                }
                                "CardBundleAttachment" -> participantAttachment.cardBundleAttachment?.let { attach ->
                                    val cards = attach.cards.map { card ->
                                        val cardAttachment = card.cardAttachment
                                        // A missing image or image link falls back to an empty url
                                        // and description. Actions that are neither link nor
                                        // select are dropped, because toAttachmentAction returns
                                        // null for them.
                                        MessageAttachment.Card(
                                            image = MessageAttachment.CardImage(
                                                url = cardAttachment.image?.conversationMessageAttachmentImageLink?.url ?: "",
                                                description = cardAttachment.image?.conversationMessageAttachmentImageLink?.description ?: ""
                                            ),
                                            title = cardAttachment.optionalTitle,
                                            text = cardAttachment.optionalText,
                                            actions = cardAttachment.actions.mapNotNull { action ->
                                                action.conversationMessageAttachmentAction.toAttachmentAction()
                                            }
                                        )
                                    }
                                    MessageAttachment.CardBundle(
                                        title = attach.optionalTitle,
                                        cards = cards,
                                        actionType = when (attach.actionType) {
                                            // Only SELECT produces a select bundle; every other
                                            // value of the action type maps to LINK.
                                            CardBundleAttachmentActionType.SELECT -> MessageAttachment.ActionType.SELECT
                                            else -> MessageAttachment.ActionType.LINK
                                        }
                                    )
                                }
                                "ProductOfferBundleAttachment" -> participantAttachment.productOfferBundleAttachment?.let { attach ->
                                    MessageAttachment.ProductOfferBundle(
                                        productOffers = attach.productOffers.map { productOffer ->
                                            productOffer.productOfferAttachment.toProductOfferAttachment()
                                        }
                                    )
                                }
                                "CardAttachment" -> participantAttachment.cardAttachment?.let { attach ->
                                    MessageAttachment.Card(
                                        image = MessageAttachment.CardImage(
                                            url = attach.image?.conversationMessageAttachmentImageLink?.url ?: "",
                                            description = attach.image?.conversationMessageAttachmentImageLink?.description ?: ""
                                        ),
                                        title = attach.optionalTitle,
                                        text = attach.optionalText,
                                        actions = attach.actions.mapNotNull { action ->
                                            action.conversationMessageAttachmentAction.toAttachmentAction()
                                        }
                                    )
                                }
                                "OfferAttachment" -> participantAttachment.offerAttachment?.let { attach ->
                                    MessageAttachment.Card(
                                        image = MessageAttachment.CardImage(
                                            url = attach.imageUrl,
                                            description = ""
                                        ),
                                        title = attach.title,
                                        text = attach.description,
                                        actions = listOf(
                                            MessageAttachment.LinkAction(attach.url.toString())
                                        )
                                    )
                                }
                                "EscalationInvitationSentAttachment" -> participantAttachment.escalationInvitationSentAttachment?.let { attach ->
                                    val type = MessageAttachment.Escalation.EscalationType.fromString(attach.type.rawValue)
                                    // Invitations are turned into a VideoEscalation with the fixed
                                    // text "invitation", which the replacement step matches on.
                                    MessageAttachment.Escalation.Invitation(type, attach.correlationId.toString())
                                }
                                "QuickReplyMenuAttachment" -> participantAttachment.quickReplyMenuAttachment?.let { attach ->
                                    MessageAttachment.QuickReplyMenu(attach.message, attach.choices)
                                }
                                "ProductAttachment" -> participantAttachment.productAttachment?.let { attach ->
                                    MessageAttachment.Product(
                                        title = attach.title,
                                        productUrl = attach.productUrl.toString()
                                    )
                                }
                                "LinkAttachment" -> participantAttachment.linkAttachment?.let { attach ->
                                    MessageAttachment.Link(
                                        name = attach.title,
                                        url = attach.url.toString()
                                    )
                                }
                                else -> null
                            }
                        }.firstOrNull()
                    ) {
                        is MessageAttachment.Image -> MessageKind.Image(kind)
                        is MessageAttachment.File -> when {
                            // A file attachment whose isImage is true is shown as an image kind;
                            // otherwise it stays a file kind.
                            kind.isImage -> MessageKind.Image(kind)
                            else -> MessageKind.File(kind)
                        }
                        is MessageAttachment.Link -> MessageKind.LinkSent(
                            kind.name,
                            kind.url
                        )
                        is MessageAttachment.ProductOfferBundle -> MessageKind.ProductOfferBundle(
                            productOffers = kind.productOffers.map { productOffer ->
                                MessageKind.ProductOffer(
                                    image = productOffer.image,
                                    name = productOffer.name,
                                    price = productOffer.price,
                                    offerPrice = productOffer.offerPrice,
                                    availability = productOffer.availability,
                                    description = productOffer.description,
                                    actions = productOffer.actions
                                )
                            }
                        )
                        is MessageAttachment.CardBundle -> MessageKind.CardBundle(
                            title = kind.title,
                            cards = kind.cards.map { card ->
                                MessageKind.Card(
                                    image = card.image,
                                    title = card.title,
                                    text = card.text,
                                    actions = card.actions,
                                )
                            },
                            actionType = kind.actionType
                        )
                        is MessageAttachment.Card -> MessageKind.Card(
                            image = kind.image,
                            title = kind.title,
                            text = kind.text,
                            actions = kind.actions,
                        )
                        is MessageAttachment.ProductOffer -> MessageKind.ProductOffer(
                            image = kind.image,
                            name = kind.name,
                            price = kind.price,
                            offerPrice = kind.offerPrice,
                            availability = kind.availability,
                            description = kind.description,
                            actions = kind.actions
                        )
                        is MessageAttachment.Offer -> kind.offerToText()
                        is MessageAttachment.QuickReplyMenu -> MessageKind.QuickReply(
                            message = kind.message,
                            choices = kind.choices,
                            clickable = true
                        )
                        is MessageAttachment.Escalation.Accept -> MessageKind.VideoEscalation(
                            correlationId = kind.correlationId,
                            text = "accepted",
                            withOptions = false
                        )
                        is MessageAttachment.Escalation.Ended -> MessageKind.VideoEscalation(
                            correlationId = kind.correlationId,
                            text = kind.reason,
                            withOptions = false
                        )
                        is MessageAttachment.Escalation.Invitation -> MessageKind.VideoEscalation(
                            correlationId = kind.correlationId,
                            text = "invitation",
                            withOptions = false
                        )
                        is MessageAttachment.Product -> kind.productToText()
                        else -> {
                            // This is the fallback when no attachment maps to a handled kind. It
                            // uses the text body, turning each two-character sequence of backslash
                            // and n into a real line break, so a body of a, backslash, n, b
                            // becomes two lines. Null text gives an empty string, which the final
                            // filter removes.
                            MessageKind.Text(
                                content = (it.text ?: "").replace("\\n", "\n")
                            )
                        }
                    }
                )
            }
        } else {
            // A system message is kept only when its first recognised attachment is a waiting time
            // estimate or a waiting time exceeded notice. Otherwise the when yields null and the
            // node is dropped.
            message.systemMessage?.let { systemMessage ->
                when (
                    val kind =
                        systemMessage.attachments.mapNotNull { attachment ->
                            val systemAttachment =
                                attachment.systemConversationMessageAttachment
                            when (attachment.__typename) {
                                "WaitingTimeEstimatedSystemAttachment" -> systemAttachment.waitingTimeEstimatedSystemAttachment?.let { attach ->
                                    MessageAttachment.WaitingTimeEstimated(
                                        content = attach.message,
                                        replyType = when {
                                            // The comparison ignores case, and any until value
                                            // other than FIRST_REPLY is treated as REPLY.
                                            attach.until.rawValue.equals("FIRST_REPLY", true) ->
                                                WaitingTimeReplyType.FIRST_REPLY

                                            else -> WaitingTimeReplyType.REPLY
                                        },
                                        estimationType = when {
                                            // DATE and DELAY are recognised case-insensitively;
                                            // any other estimation value becomes NOT_DETERMINED.
                                            attach.estimation.rawValue.equals("DATE", true) ->
                                                WaitingTimeEstimationType.DATE

                                            attach.estimation.rawValue.equals("DELAY", true) ->
                                                WaitingTimeEstimationType.DELAY

                                            else -> WaitingTimeEstimationType.NOT_DETERMINED
                                        }
                                    )
                                }
                                "WaitingTimeExceededSystemAttachment" -> systemAttachment.waitingTimeExceededSystemAttachment?.let { attach ->
                                    MessageAttachment.WaitingTimeExceeded(
                                        content = attach.message,
                                        replyType = when {
                                            attach.until.rawValue.equals("FIRST_REPLY", true) ->
                                                WaitingTimeReplyType.FIRST_REPLY

                                            else -> WaitingTimeReplyType.REPLY
                                        }
                                    )
                                }
                                else -> null
                            }
                        }.firstOrNull()
                ) {
                    is MessageAttachment.WaitingTimeEstimated -> MessageKind.WaitingTime(
                        content = kind.content,
                        replyType = kind.replyType,
                        estimationType = kind.estimationType
                    )
                    is MessageAttachment.WaitingTimeExceeded -> MessageKind.WaitingTime(
                        content = kind.content,
                        replyType = kind.replyType,
                        estimationType = WaitingTimeEstimationType.EXCEEDED
                    )
                    else -> null
                }?.let {
                    // System messages always get a System sender and use the system message id
                    // converted to a string.
                    SdkMessage.Api(
                        id = systemMessage.systemMessageId.toString(),
                        sender = MessageSender.System(),
                        sentDate = systemMessage.createdAt,
                        messageKind = it
                    )
                }
            }
        }
    }?.filterNot { message ->
        (message.messageKind as? MessageKind.Text)?.content?.isEmpty() == true
    }?.toMutableList() ?: mutableListOf())

    // Replace video escalation messages by their local counterparts, keeping id, sender and date
    conversationMessages
        .filter { it.messageKind is MessageKind.VideoEscalation }
        .forEachIndexed { index, message ->
            val id = message.id
            // The id, sender and sentDate are captured before removal, so the replacement keeps
            // the server's id and timestamp whatever the provider set on the new message.
            val sender = message.sender
            val sentDate = message.sentDate

            // Lowercasing makes the match ignore case, so an ended reason of "DECLINED" would
            // still match "declined".
            val text = (message.messageKind as MessageKind.VideoEscalation).text.lowercase()
            val correlationId = (message.messageKind as MessageKind.VideoEscalation).correlationId

            val newMessage = when {
                // The index counts only escalation messages, because forEachIndexed runs over the
                // filtered copy. An invitation becomes enabled only when it is the first
                // escalation message of the page; every other invitation is disabled. For example,
                // escalations [invitation, accepted, invitation] become enabled, accepted,
                // disabled.
                index == 0 && text == "invitation" -> LocalMessageProvider.createInvitationEnabled(correlationId)
                text == "invitation" -> LocalMessageProvider.createInvitationDisabled(correlationId)
                text == "accepted" -> LocalMessageProvider.createInvitationAccepted(correlationId)
                // Any other text, such as an ended reason other than "declined", gives null. The
                // message is then removed with nothing put in its place.
                text == "declined" -> LocalMessageProvider.createInvitationEnded(correlationId)
                else -> null
            }
            // The position is looked up in the live list before removal. The loop iterates the
            // filtered copy, so changing conversationMessages here does not disturb the iteration.
            val pos = conversationMessages.indexOf(message)

            conversationMessages.remove(message)
            newMessage?.apply {
                this.id = id
                this.sender = sender
                this.sentDate = sentDate
            }?.let {
                // Removing and then inserting at the same index leaves every other message at its
                // original position.
                conversationMessages.add(pos, it)
            }

        }

    // Only the first waiting time message is kept
    conversationMessages
        .toMutableList()
        .filter { it.messageKind is MessageKind.WaitingTime }
        .mapIndexed { index, sdkMessage ->
            if (index > 0) sdkMessage else null
        }.filterNotNull().run {
            // The copy is filtered to WaitingTime messages, and mapIndexed turns index 0 into null
            // while keeping the rest. removeAll therefore deletes every WaitingTime message after
            // the first. For example, three waiting time messages leave only the earliest in list
            // order.
            conversationMessages.removeAll(this)
        }

    // The page's hasNextPage and endCursor are passed through unchanged as the paging state of the
    // result.
    return PaginatedPastConversation(
        messages = conversationMessages,
        paginationInfo = PaginationInfo(
            hasMore = pageInfo.hasNextPage,
            cursor = pageInfo.endCursor
        )
    )
}

/**
 * Renders a product as plain text: the title, a space, a line break, a space and then the product
 * URL.
 */
internal fun MessageAttachment.Product.productToText(): MessageKind.Text {
    val text = "$title \n $productUrl"

    return MessageKind.Text(
        content = text
    )
}

/**
 * Uses the same layout as productToText, but with the offer's description and url.
 */
internal fun MessageAttachment.Offer.offerToText(): MessageKind.Text {
    val text = "$description \n $url"

    return MessageKind.Text(
        content = text
    )
}

/**
 * A link action wins when both link and select are set. With neither set, null is returned, and
 * each caller here wraps this call in mapNotNull, so such actions disappear.
 */
internal fun ConversationMessageAttachmentAction.toAttachmentAction() = when {
    this.linkAction != null -> MessageAttachment.LinkAction(
        url = this.linkAction.url.toString(),
        title = this.linkAction.title
    )
    this.selectAction != null -> MessageAttachment.SelectAction(
        title = this.selectAction.title
    )
    else -> null
}

/**
 * Builds the attachment from the shared product offer fragment. It is used both for single offers
 * and for each offer in a bundle. Unlike cards, a missing image gives a null image rather than
 * empty strings, and internalProductId is always null here.
 */
internal fun ProductOfferAttachment.toProductOfferAttachment() =
    MessageAttachment.ProductOffer(
        image = image?.let { img ->
            MessageAttachment.CardImage(
                url = img.imageLink.url,
                description = img.imageLink.description
            )
        },
        name = title,
        price = priceText,
        offerPrice = offerPriceText,
        availability = MessageAttachment.ProductOffer.Availability(
            if (isAvailable) {
                // The boolean isAvailable is the only input to the status: true gives AVAILABLE
                // and false gives UNAVAILABLE.
                MessageAttachment.ProductOffer.AvailabilityStatus.AVAILABLE
            } else {
                MessageAttachment.ProductOffer.AvailabilityStatus.UNAVAILABLE
            }
        ),
        description = optionalDescription,
        actions = actions.mapNotNull { action ->
            action.action.toAttachmentAction()
        },
        internalProductId = null
    )

/**
 * Produces a one-line summary of an XMPP message as key=value parts separated by single spaces,
 * for example "type=chat to=x extensions=a, b". Absent parts are skipped, so a message with none
 * of them yields an empty string.
 */
internal fun Message.describeMessage(): String {
    return buildString {
        // Copying the property into a local val lets the null check smart-cast it; from and to
        // follow the same pattern.
        val type = type
        if (type != null) {
            // isNotBlank is called on the StringBuilder being built, so a separating space is
            // written only when an earlier part exists. The same check precedes each later part.
            if (isNotBlank()) {
                append(" ")
            }
            append("type=").append(type)
        }
        val from = from
        if (from != null) {
            if (isNotBlank()) {
                append(" ")
            }
            append("from=").append(from)
        }
        val to = to
        if (to != null) {
            if (isNotBlank()) {
                append(" ")
            }
            append("to=").append(to)
        }
        if (extensions.isNotEmpty()) {
            if (isNotBlank()) {
                append(" ")
            }
            // Extension element names are joined with the default comma-and-space separator of
            // joinToString.
            append("extensions=")
                .append(
                    extensions.joinToString { extension ->
                        extension.elementName
                    }
                )
        }
    }
}

/**
 * Only image and file kinds carry attachments. Every other kind, including card, product offer and
 * escalation kinds, returns an empty list.
 */
fun MessageKind.attachments(): List<MessageAttachment> = when (this) {
    is MessageKind.Image -> listOf(this.image)
    is MessageKind.File -> listOf(this.file)
    else -> emptyList()
}
