package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.MessageState
import com.quavitro.conversation.ui.models.Sender
import java.util.Date
import java.util.UUID

internal sealed class SdkMessage(
    var id: String,
    var sender: Sender,
    var sentDate: Date,
    var messageKind: MessageKind,
    var state: MessageState,
    val isEphemeral: Boolean
) {
    /**
     * Class representing a simple message sent/received as an API message
     */
    class Api(id: String, sender: Sender, sentDate: Date, messageKind: MessageKind) :
        SdkMessage(id, sender, sentDate, messageKind, MessageState.RECEIVED, false)

    /**
     * Class representing a simple message sent/received as an XMPP message
     */
    class Xmpp(id: String, sender: Sender, sentDate: Date, messageKind: MessageKind) :
        SdkMessage(
            id,
            sender,
            sentDate,
            messageKind,
            MessageState.RECEIVED,
            false
        )

    /**
     * Sealed class family representing the "local" message types sent or to be sent by the visitor
     */
    sealed class Visitor {

        /**
         * Class representing a simple text message sent by the visitor
         */
        class Text(
            content: String,
            state: MessageState
        ) : SdkMessage(
            UUID.randomUUID().toString(),
            MessageSender.Visitor(),
            Date(),
            MessageKind.Text(content),
            state,
            false
        )

        /**
         * The kind follows the attachment subtype: an Image becomes MessageKind.Image and a File
         * becomes MessageKind.File. Any other subtype becomes a Text with an empty string. The
         * state is always SENDING, while Text takes its state from the caller. Each instance gets
         * a new UUID, so a message built again from the same attachment does not share an id with
         * the first one. UnsentAttachment copies id, sender, date, kind and state from an existing
         * message, so that message keeps its identity.
         */
        class Attachment(
            attachment: MessageAttachment
        ) : SdkMessage(
            UUID.randomUUID().toString(),
            MessageSender.Visitor(),
            Date(),
            when (attachment) {
                is MessageAttachment.Image -> MessageKind.Image(attachment)
                is MessageAttachment.File -> MessageKind.File(attachment)
                else -> MessageKind.Text("")
            },
            MessageState.SENDING,
            false
        )

        /**
         * Class used to mark an attachment message as unsent, keeping its raw bytes
         */
        class UnsentAttachment(message: SdkMessage, val bytes: ByteArray?) : SdkMessage(
            message.id,
            message.sender,
            message.sentDate,
            message.messageKind,
            message.state,
            false
        )
    }

    /**
     * Sealed class family representing the different message types sent by the operator
     */
    sealed class Operator {
        /**
         * This companion object declares no members. It gives a receiver so that extension
         * functions can be declared as Operator.Companion members and called as
         * Operator.name(...).
         */
        companion object

        /**
         * Class representing a message sent automatically on the operator side
         */
        class Automatic(content: String) : SdkMessage(
            UUID.randomUUID().toString(),
            MessageSender.Operator("OPERATOR_SENDER_ID"),
            Date(),
            MessageKind.Text(content),
            MessageState.RECEIVED,
            false
        )

        /**
         * Ephemeral message used to indicate that the operator is writing
         */
        class TypingIndicator : SdkMessage(
            UUID.randomUUID().toString(),
            MessageSender.Operator("OPERATOR_SENDER_ID"),
            Date(),
            MessageKind.TypingIndicator(null, true),
            MessageState.RECEIVED,
            true
        )

        /**
         * Sealed class family representing the different Escalation message types
         */
        sealed class Escalation {

            /**
             * Class representing an Escalation invitation with its choices
             */
            class InvitationEnabled(val correlationId: String, val content: String, val choices: List<Choice>) :
                SdkMessage(
                    UUID.randomUUID().toString(),
                    MessageSender.Operator("OPERATOR_SENDER_ID"),
                    Date(),
                    MessageKind.QuickReply(content, choices, true),
                    MessageState.RECEIVED,
                    false
                )

            /**
             * Class representing the message shown when an Escalation invitation has been accepted
             */
            class InvitationAccepted(val correlationId: String, text: String) : SdkMessage(
                UUID.randomUUID().toString(),
                MessageSender.Visitor(),
                Date(),
                MessageKind.Text(text),
                MessageState.RECEIVED,
                false
            )

            /**
             * Class representing the message shown when an Escalation invitation has been disabled
             */
            class InvitationDisabled(val correlationId: String, text: String) : SdkMessage(
                UUID.randomUUID().toString(),
                MessageSender.Operator("OPERATOR_SENDER_ID"),
                Date(),
                MessageKind.Text(text),
                MessageState.RECEIVED,
                false
            )

            /**
             * Class representing the message shown when an Escalation invitation has ended
             */
            class InvitationEnded(val correlationId: String, text: String) : SdkMessage(
                UUID.randomUUID().toString(),
                MessageSender.Visitor(),
                Date(),
                MessageKind.Text(text),
                MessageState.RECEIVED,
                false
            )
        }

        /**
         * Sealed class family representing the different GDPR message types sent by the operator
         */
        sealed class GDPR {
            /**
             * Class representing a message containing a question to be accepted or not.
             */
            class Question(val content: String, val choices: List<Choice>) : SdkMessage(
                UUID.randomUUID().toString(),
                MessageSender.Operator("OPERATOR_SENDER_ID"),
                Date(),
                MessageKind.QuickReply(content, choices, true),
                MessageState.RECEIVED,
                false
            )

            /**
             * Class representing a message sent by the operator if GDPR consent has been accepted.
             * */
            class ConsentOK(content: String) : SdkMessage(
                UUID.randomUUID().toString(),
                MessageSender.Operator("OPERATOR_SENDER_ID"),
                Date(),
                MessageKind.Text(content),
                MessageState.RECEIVED,
                false
            )

            /**
             * Class representing a message sent by the operator if GDPR consent has been denied.
             * */
            class ConsentKO(content: String) : SdkMessage(
                UUID.randomUUID().toString(),
                MessageSender.Operator("OPERATOR_SENDER_ID"),
                Date(),
                MessageKind.Text(content),
                MessageState.RECEIVED,
                false
            )
        }

        /**
         * Sealed class family representing the different Satisfaction message types sent by the operator
         */
        sealed class Satisfaction {

            /**
             * Class representing a message containing a CSAT
             */
            class CSAT(val content: String, val choices: List<Choice>) : SdkMessage(
                UUID.randomUUID().toString(),
                MessageSender.Operator("OPERATOR_SENDER_ID"),
                Date(),
                MessageKind.QuickReply(content, choices, true),
                MessageState.RECEIVED,
                false
            )

            /**
             * Class representing a message asking for a comment
             */
            class Comment(content: String) : SdkMessage(
                UUID.randomUUID().toString(),
                MessageSender.Operator("OPERATOR_SENDER_ID"),
                Date(),
                MessageKind.Text(content),
                MessageState.RECEIVED,
                false
            )

            /**
             * Class representing an automated message introducing the Satisfaction
             */
            class Intro(content: String) : SdkMessage(
                UUID.randomUUID().toString(),
                MessageSender.Operator("OPERATOR_SENDER_ID"),
                Date(),
                MessageKind.Text(content),
                MessageState.RECEIVED,
                false
            )

            /**
             * Class representing a message containing an NPS
             */
            class NPS(val content: String, val choices: List<Choice>) : SdkMessage(
                UUID.randomUUID().toString(),
                MessageSender.Operator("OPERATOR_SENDER_ID"),
                Date(),
                MessageKind.QuickReply(content, choices, true),
                MessageState.RECEIVED,
                false
            )

            /**
             * Class representing an automated message ending the Satisfaction
             */
            class Outro(content: String) : SdkMessage(
                UUID.randomUUID().toString(),
                MessageSender.Operator("OPERATOR_SENDER_ID"),
                Date(),
                MessageKind.Text(content),
                MessageState.RECEIVED,
                false
            )
        }
    }
}
