/*
 * Tells DiffUtil how two snapshots of the message list differ. Items match by id, and contents
 * match by equality. The exception is the last real message: when a new message now follows it and
 * doesn't belong to its group, it counts as changed and is rebound.
 */
package com.quavitro.conversation.ui.adapters

import androidx.recyclerview.widget.DiffUtil

import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind

import kotlin.collections.lastOrNull

internal class MessageDiffCallback(private val oldList: List<Message>, private val newList: List<Message>) :
    DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The last old message (ignoring a trailing typing indicator) changes when the message
        // following it no longer belongs to its group.
        val lastOldMessage = oldList.lastOrNull()
        val offset = if (lastOldMessage?.messageKind is MessageKind.TypingIndicator) 1 else 0
        val oldItemIsLast = oldItemPosition == (oldList.size - 1 - offset)
        val hasNew = newList.size > oldList.size - offset
        // Take old [A, B, Typing] and new [A, B, C]. The offset is 1, and B at position 1 is the
        // last real item. hasNew is true because 3 > 2, and newItem is C at index 2, so B differs
        // if it no longer ends its group before C.
        val newItem = if (hasNew) newList[oldList.size - offset] else null
        val lastItemGroupChanged = oldItemIsLast && hasNew && oldList[oldItemPosition].isLastMessageOfGroup(newItem).not()
        return oldList[oldItemPosition] == newList[newItemPosition] && lastItemGroupChanged.not()
    }
}
