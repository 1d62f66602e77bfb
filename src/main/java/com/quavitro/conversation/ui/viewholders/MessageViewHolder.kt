/*
 * Base row for one conversation message in a RecyclerView. It finds the shared child views once at
 * construction. bindMessage then fills the status line, day header, avatar and sender name, using
 * the previous and next messages to decide grouping. bindMessage calls bindAvatar, then
 * applyAlignment, then the subclass's bindContent, and sets the sender name last, so a subclass
 * draws its bubble after constraints have been moved to the sender's side. Status, date and
 * sender-name views are optional in a row layout and are reached through safe calls, while the
 * message layout and avatar views are expected to exist. bindActions and bindSearch do nothing
 * here and are left for subclasses.
 */
package com.quavitro.conversation.ui.viewholders

import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.Highlight
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageState
import com.quavitro.conversation.ui.models.SenderAlignment
import com.quavitro.conversation.ui.models.SenderAvatar
import com.quavitro.conversation.ui.utils.RoundedTransformation
import com.quavitro.conversation.ui.utils.formatMessageTimestamp

/**
 * View holder of a message in the conversation.
 */
internal abstract class MessageViewHolder(
    view: View,
    messageListeners: MessageListeners,
    conversationConfiguration: ConversationConfiguration,
) : RecyclerView.ViewHolder(view) {

    protected val listeners: MessageListeners = messageListeners

    protected val configuration: ConversationConfiguration = conversationConfiguration

    /**
     * Required in every row layout; applyAlignment clones and rewrites its constraints on each
     * bind.
     */
    protected val messageLayout: ConstraintLayout =
        itemView.findViewById(R.id.quavitro_convui_message_layout)

    /**
     * Nullable because a row layout may omit it; every use goes through a safe call, as with the
     * date and sender-name views.
     */
    private val statusTextView: TextView? =
        itemView.findViewById(R.id.quavitro_convui_message_state)

    private val dateTextView: TextView? =
        itemView.findViewById(R.id.quavitro_convui_message_date)

    private val senderNameTextView: TextView? =
        itemView.findViewById(R.id.quavitro_convui_sender_name)

    /**
     * Takes the avatar click listener; bindAvatar hides it, makes it invisible or shows it.
     */
    private val avatarLayout =
        itemView.findViewById<View>(R.id.quavitro_convui_message_avatar)

    private val avatarImageView =
        itemView.findViewById<ImageView>(R.id.quavitro_convui_conversation_item_avatar)

    private val presenceView =
        itemView.findViewById<View>(R.id.quavitro_convui_conversation_item_presence)

    private val channelIcon =
        itemView.findViewById<AppCompatImageView>(R.id.quavitro_convui_conversation_item_channel_icon)

    /**
     * Bind basic information about the message.
     *
     * @param previousMessage Previous message in the conversation.
     * @param message Message itself.
     * @param nextMessage Next message in the conversation.
     */
    @CallSuper
    open fun bindMessage(previousMessage: Message?, message: Message, nextMessage: Message?) {
        // A message ends its group when it is forced to stand alone or when nextMessage starts a
        // new group; only then does a received message show its time.
        val isEndOfGroup = message.forceAloneInGroup || message.isLastMessageOfGroup(nextMessage)
        // Rows are recycled, so the click listener and compound drawables left by the previous
        // message are cleared before the new state is applied.
        statusTextView?.let { tv ->
            tv.setOnClickListener(null)
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            when (message.messageState) {
                MessageState.SENDING -> {
                    tv.text = itemView.resources.getString(R.string.quavitro_conversation_status_sending)
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    tv.isVisible = true
                }
                MessageState.RECEIVED -> {
                    // A received message shows only its send time of day, and only on the last
                    // bubble of its group.
                    tv.text = DateUtils.formatDateTime(
                        itemView.context,
                        message.sentDate.time,
                        DateUtils.FORMAT_SHOW_TIME
                    )
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    tv.isVisible = isEndOfGroup
                }
                MessageState.FAILURE -> {
                    // A failed message always shows the failure text, with the retry icon at its
                    // end, spaced by the small margin.
                    tv.text = itemView.resources.getString(R.string.quavitro_conversation_status_failed)
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.quavitro_convui_ic_retry, 0)
                    tv.compoundDrawablePadding =
                        itemView.resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_small)
                    tv.isVisible = true
                }
            }
        }
        // The day header appears only when the previous message falls on a different day, so a run
        // of same-day messages shows one header above its first message.
        if (!message.isSameDays(previousMessage)) {
            dateTextView?.text = formatMessageTimestamp(itemView.context, message.sentDate)
            dateTextView?.isVisible = true
        } else {
            dateTextView?.isVisible = false
        }
        senderNameTextView?.isVisible = false

        // Without a custom typeface these views keep whatever typeface the layout gives them.
        configuration.typeface?.let { customTypeface ->
            statusTextView?.typeface = customTypeface
            senderNameTextView?.typeface = customTypeface
            dateTextView?.typeface = customTypeface
        }
        val isFirstMessageOfGroup = message.isFirstMessageOfGroup(previousMessage)
        val isLastMessageOfGroup = message.isLastMessageOfGroup(nextMessage)
        // The name shows only above the first message of a group, only for senders other than the
        // configured local sender, and only when it is non-empty; in a group of three messages
        // from another sender, only the first carries the name.
        val shouldDisplaySenderName = isFirstMessageOfGroup &&
            message.sender.id != configuration.senderId &&
            message.sender.displayName.isNotEmpty()
        // The avatar is drawn only for left-aligned senders, and only beside the last message of a
        // group or a message forced to stand alone.
        val shouldDisplayAvatar = message.sender.alignment == SenderAlignment.LEFT &&
            (isLastMessageOfGroup || message.forceAloneInGroup)

        bindAvatar(message.sender.avatar, shouldDisplayAvatar)
        // Set again on every bind so that the click reports the message now bound, not one from an
        // earlier use of this row.
        avatarLayout.setOnClickListener { listeners.onMessageAvatarClicked(avatarLayout, message) }

        applyAlignment(message.sender.alignment)
        // Runs after applyAlignment, so subclass content is bound with the row already laid out
        // for the sender's side.
        bindContent(previousMessage, message, nextMessage)

        if (shouldDisplaySenderName) {
            senderNameTextView?.apply {
                text = message.sender.displayName
                isVisible = true
                // Bold is applied only together with a custom typeface; otherwise the name keeps
                // the layout's style.
                configuration.typeface?.let { setTypeface(it, Typeface.BOLD) }
            }
        } else {
            senderNameTextView?.isVisible = false
        }
    }

    /**
     * Bind an avatar to the bubble.
     */
    @CallSuper
    protected open fun bindAvatar(sentSenderAvatar: SenderAvatar?, isShown: Boolean) {
        // NoAvatar removes the avatar from layout entirely; any other avatar, including null,
        // takes the else branch.
        when (sentSenderAvatar) {
            is SenderAvatar.NoAvatar -> {
                avatarLayout.isVisible = false
            }
            else -> {
                // Width is reset to WRAP_CONTENT on each bind, undoing any width this row was
                // given earlier.
                avatarLayout.layoutParams = avatarLayout.layoutParams?.also { layoutParams ->
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                if (isShown) {
                    // Known presence picks the available or unavailable dot; unknown presence or a
                    // null avatar sets resource 0, which removes the background.
                    presenceView.setBackgroundResource(
                        when (sentSenderAvatar?.isPresent) {
                            true -> R.drawable.quavitro_convui_message_avatar_presence_available
                            false -> R.drawable.quavitro_convui_message_avatar_presence_unavailable
                            null -> 0
                        }
                    )
                    channelIcon.setImageDrawable(sentSenderAvatar?.channelIcon)
                    // The channel icon is visible only when the avatar supplies one.
                    channelIcon.isVisible = sentSenderAvatar?.channelIcon != null
                    val defaultDrawable = AppCompatResources.getDrawable(
                        itemView.context,
                        R.drawable.quavitro_convui_message_avatar_placeholder
                    )
                    // The same placeholder covers loading, a null model (fallback) and a failed
                    // load. The image is center-cropped and then passed to RoundedTransformation,
                    // sized from the avatar dimension.
                    val options = RequestOptions()
                        .placeholder(defaultDrawable)
                        .fallback(defaultDrawable)
                        .error(defaultDrawable)
                        .transform(
                            CenterCrop(),
                            RoundedTransformation(
                                itemView.context.resources.getDimension(R.dimen.quavitro_convui_message_avatar_size).toInt()
                            )
                        )
                    // Url avatars load from their string form and Image avatars from their value.
                    // Any other kind loads null, which makes Glide show the fallback drawable.
                    Glide.with(itemView.context)
                        .load(
                            when (sentSenderAvatar) {
                                is SenderAvatar.Url -> sentSenderAvatar.value.toString()
                                is SenderAvatar.Image -> sentSenderAvatar.value
                                else -> null
                            }
                        )
                        .apply(options)
                        .into(avatarImageView)
                    avatarLayout.isVisible = true
                } else {
                    // Invisible rather than gone keeps the avatar's space, so bubbles earlier in a
                    // group stay indented like the one that shows the avatar.
                    avatarLayout.isInvisible = true
                }
            }
        }
    }

    /**
     * Bind a content to the bubble.
     */
    abstract fun bindContent(previousMessage: Message?, message: Message, nextMessage: Message?)

    /**
     * Bind an action to the bubble.
     */
    @CallSuper
    open fun bindActions(message: Message, actions: Highlight.Actions) {
        // noop
    }

    /**
     * Bind a search highlight to the bubble.
     */
    @CallSuper
    open fun bindSearch(search: Highlight.Search) {
        // noop
    }

    /**
     * Apply alignment sent by the sender.
     *
     * @param alignment Message alignment.
     */
    @CallSuper
    protected open fun applyAlignment(alignment: SenderAlignment) {
        // Cloning starts from the layout's current constraints, so connections not rewritten below
        // are kept.
        val rootConstraint = ConstraintSet()
        rootConstraint.clone(messageLayout)
        val isAlignedLeft = alignment == SenderAlignment.LEFT

        // For LEFT, start is LEFT and end is RIGHT; for RIGHT the two swap, so the name and status
        // anchor to the matching edge of the content.
        val fromStart = if (isAlignedLeft) ConstraintSet.LEFT else ConstraintSet.RIGHT
        val fromEnd = if (isAlignedLeft) ConstraintSet.RIGHT else ConstraintSet.LEFT

        rootConstraint.run {
            // The opposite-side constraint is cleared first; a row recycled from the other
            // alignment would otherwise keep both sides connected and center the view.
            clear(R.id.quavitro_convui_sender_name, fromEnd)
            connect(R.id.quavitro_convui_sender_name, fromStart, R.id.quavitro_convui_message_content_layout, fromStart, 0)
        }
        rootConstraint.run {
            clear(R.id.quavitro_convui_message_state, fromEnd)
            connect(R.id.quavitro_convui_message_state, fromStart, R.id.quavitro_convui_message_content_layout, fromStart, 0)
        }

        // Left-aligned content starts just after the barrier and stops short of the parent's right
        // edge by the end margin; bias 0 keeps it against its start.
        if (isAlignedLeft) {
            rootConstraint.run {
                connect(
                    R.id.quavitro_convui_message_content_layout, ConstraintSet.LEFT,
                    R.id.quavitro_convui_barrier_start_left_aligned, ConstraintSet.RIGHT,
                    0
                )
                connect(R.id.quavitro_convui_message_content_layout, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, itemView.resources.getDimensionPixelSize(R.dimen.quavitro_convui_left_message_margin_end))
                setHorizontalBias(R.id.quavitro_convui_message_content_layout, 0f)
            }
        } else {
            // Right-aligned content is held off the barrier by the start margin and ends at the
            // parent's right edge with the large margin; bias 1 pushes it right.
            rootConstraint.run {
                connect(
                    R.id.quavitro_convui_message_content_layout, ConstraintSet.LEFT,
                    R.id.quavitro_convui_barrier_start_left_aligned, ConstraintSet.LEFT,
                    itemView.resources.getDimensionPixelSize(R.dimen.quavitro_convui_right_message_margin_start)
                )
                connect(R.id.quavitro_convui_message_content_layout, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, itemView.resources.getDimensionPixelSize(R.dimen.quavitro_common_margin_large))
                setHorizontalBias(R.id.quavitro_convui_message_content_layout, 1f)
            }
        }

        // Nothing changes on screen until the edited set is written back to the layout.
        rootConstraint.applyTo(messageLayout)
    }
}
