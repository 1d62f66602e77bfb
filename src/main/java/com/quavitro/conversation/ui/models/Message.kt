/*
 * Models a chat message and decides where its bubble sits in a run of consecutive messages.
 * getVerticalPosition combines isFirstMessageOfGroup and isLastMessageOfGroup, which compare a
 * neighbour's alignment, forced-alone flag, bundle kind, calendar day and time gap against
 * GROUPING_DELAY. Bundle messages and forced-alone messages never join a group. Equality uses id,
 * state, avatar presence and kind, while hashCode uses only id, so equal messages share a hash.
 */
package com.quavitro.conversation.ui.models

import com.quavitro.conversation.ui.utils.Position
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

open class Message(
    open val id: String,
    val sender: Sender,
    val sentDate: Date,
    val messageKind: MessageKind,
    open val messageState: MessageState,
    var forceAloneInGroup: Boolean = false,
    val messageSideActions: List<MessageSideAction> = emptyList(),
) {

    /**
     * The first matching branch wins. Example: previous at 10:00, this at 10:04, next at 10:10,
     * all with the same alignment and on the same day; the 4-minute gap joins previous, but the
     * 6-minute gap exceeds five minutes, so the result is END.
     */
    fun getVerticalPosition(previousMessage: Message?, nextMessage: Message?): Position {
        return when {
            messageKind is MessageKind.ProductOfferBundle -> {
                Position.ALONE
            }
            messageKind is MessageKind.CardBundle -> {
                Position.ALONE
            }
            isAloneOnGroup(previousMessage, nextMessage) -> {
                Position.ALONE
            }
            // A group start whose next message would itself stand alone after this one is shown
            // ALONE instead of START.
            isFirstMessageOfGroup(previousMessage) && nextMessage != null && nextMessage.isAloneOnGroup(
                this,
                null
            ) -> {
                Position.ALONE
            }
            isFirstMessageOfGroup(previousMessage) -> {
                Position.START
            }
            // Likewise, a group end whose previous message would stand alone before this one is
            // shown ALONE instead of END.
            isLastMessageOfGroup(nextMessage) && previousMessage != null && previousMessage.isAloneOnGroup(
                null,
                this
            ) -> {
                Position.ALONE
            }
            isLastMessageOfGroup(nextMessage) -> {
                Position.END
            }
            else -> {
                Position.MIDDLE
            }
        }
    }

    private fun equalsAlignment(otherMessageSender: Sender?): Boolean {
        return if (otherMessageSender != null) {
            sender.alignment == otherMessageSender.alignment
        } else {
            false
        }
    }

    /**
     * A message with both neighbours null is always alone, because the first and last checks each
     * return true for null.
     */
    fun isAloneOnGroup(previousMessage: Message?, nextMessage: Message?) =
        forceAloneInGroup ||
                messageKind is MessageKind.ProductOfferBundle ||
                messageKind is MessageKind.CardBundle ||
                (isFirstMessageOfGroup(previousMessage) && isLastMessageOfGroup(nextMessage))

    fun isFirstMessageOfGroup(previousMessage: Message?): Boolean {
        // All conditions must hold for previous to share this group. The gap is this minus
        // previous, so a previous message dated later gives a negative gap that still passes.
        val isSameGroup = previousMessage != null &&
                equalsAlignment(previousMessage.sender) &&
                !previousMessage.forceAloneInGroup &&
                previousMessage.messageKind !is MessageKind.ProductOfferBundle &&
                previousMessage.messageKind !is MessageKind.CardBundle &&
                isSameDays(previousMessage) &&
                sentDate.time - previousMessage.sentDate.time <= GROUPING_DELAY

        return !isSameGroup
    }

    fun isLastMessageOfGroup(nextMessage: Message?): Boolean {
        // Mirror of the check above, with the gap taken as next minus this.
        val isSameGroup = nextMessage != null &&
                equalsAlignment(nextMessage.sender) &&
                !nextMessage.forceAloneInGroup &&
                nextMessage.messageKind !is MessageKind.ProductOfferBundle &&
                nextMessage.messageKind !is MessageKind.CardBundle &&
                isSameDays(nextMessage) &&
                nextMessage.sentDate.time - sentDate.time <= GROUPING_DELAY

        return !isSameGroup
    }

    /**
     * Both dates are cut to midnight in the default time zone. Messages at 23:59 and 00:01 are two
     * minutes apart yet fall on different days, so they split groups. Null gives false.
     */
    fun isSameDays(
        previousMessage: Message?
    ): Boolean {
        if (previousMessage != null) {
            val currentDate = this.sentDate
            val previousDate = previousMessage.sentDate

            val firstCalendar = Calendar.getInstance()
            firstCalendar.time = previousDate
            firstCalendar[Calendar.HOUR_OF_DAY] = 0
            firstCalendar[Calendar.MINUTE] = 0
            firstCalendar[Calendar.SECOND] = 0
            firstCalendar[Calendar.MILLISECOND] = 0
            val first = firstCalendar.time.time

            val secondCalendar = Calendar.getInstance()
            secondCalendar.time = currentDate
            secondCalendar[Calendar.HOUR_OF_DAY] = 0
            secondCalendar[Calendar.MINUTE] = 0
            secondCalendar[Calendar.SECOND] = 0
            secondCalendar[Calendar.MILLISECOND] = 0
            val second = secondCalendar.time.time

            // Same day only when both midnights are the same instant.
            return abs(first - second) == 0L
        }

        return false
    }

    fun isRightAlignment() = (sender.alignment == SenderAlignment.RIGHT)
    val isLeftAlignment get() = (sender.alignment == SenderAlignment.LEFT)

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Because state is compared, a message going from SENDING to RECEIVED is no longer equal to
     * its earlier copy.
     */
    override fun equals(other: Any?): Boolean {
        return other is Message &&
                id == other.id &&
                messageState == other.messageState &&
                sender.avatar?.isPresent == other.sender.avatar?.isPresent &&
                messageKind == other.messageKind
    }

    companion object {
        // Maximum gap in milliseconds between two messages of the same group
        private const val GROUPING_DELAY = 300000
    }
}
