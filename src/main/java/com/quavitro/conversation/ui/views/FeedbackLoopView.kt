/*
 * Thumb up/down control for one message's feedback. bind sets the stored choice, the icons and the
 * click handlers. Each click toggles the choice, writes it back to the message and reports it to
 * the listeners. The icons come from thumbUpRes and thumbDownRes of the current Feedback value, so
 * after any bind or click both images match selectedFeedback.
 */
package com.quavitro.conversation.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageSideAction
import com.quavitro.conversation.ui.viewholders.MessageListeners

internal class FeedbackLoopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val thumbUpImage: AppCompatImageView
    private val thumbDownImage: AppCompatImageView
    /**
     * Current choice, replaced on every bind and changed otherwise only by onFeedbackSelected.
     */
    private var selectedFeedback: MessageSideAction.FeedbackLoop.Feedback =
        MessageSideAction.FeedbackLoop.Feedback.UNDETERMINED

    init {
        inflate(context, R.layout.quavitro_convui_feedback_view, this)
        thumbUpImage = findViewById(
            R.id.quavitro_convui_feedback_thumb_up
        )
        thumbDownImage = findViewById(
            R.id.quavitro_convui_feedback_thumb_down
        )
    }

    fun bind(
        message: Message,
        feedback: MessageSideAction.FeedbackLoop.Feedback,
        listener: MessageListeners
    ) {
        selectedFeedback = feedback
        thumbUpImage.apply {
            setImageResource(feedback.thumbUpRes)
            setOnClickListener {
                onFeedbackSelected(
                    message = message,
                    thumbUpState = MessageSideAction.FeedbackLoop.Feedback.POSITIVE,
                    listeners = listener
                )
            }
        }
        thumbDownImage.apply {
            setImageResource(selectedFeedback.thumbDownRes)
            setOnClickListener {
                onFeedbackSelected(
                    message = message,
                    thumbUpState = MessageSideAction.FeedbackLoop.Feedback.NEGATIVE,
                    listeners = listener
                )
            }
        }
    }

    /**
     * Picking the choice already selected resets it to UNDETERMINED; otherwise the new choice
     * wins. With POSITIVE selected, thumb up gives UNDETERMINED and thumb down gives NEGATIVE.
     * Only the first FeedbackLoop side action on the message is updated in place, and a message
     * without one is left as is. Either way, the listener receives a new FeedbackLoop carrying the
     * choice.
     */
    private fun onFeedbackSelected(
        message: Message,
        thumbUpState: MessageSideAction.FeedbackLoop.Feedback,
        listeners: MessageListeners
    ) {
        // selecting the current feedback again resets it
        selectedFeedback = if (selectedFeedback == thumbUpState) {
            MessageSideAction.FeedbackLoop.Feedback.UNDETERMINED
        } else {
            thumbUpState
        }

        message.messageSideActions.filterIsInstance<MessageSideAction.FeedbackLoop>()
            .firstOrNull()?.apply {
                feedback = selectedFeedback
            }

        listeners.onMessageSideActionClicked(
            message = message,
            messageSideAction = MessageSideAction.FeedbackLoop(selectedFeedback)
        )

        thumbUpImage.setImageResource(selectedFeedback.thumbUpRes)
        thumbDownImage.setImageResource(selectedFeedback.thumbDownRes)
    }
}
