package com.quavitro.conversation.ui.models

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.quavitro.conversation.sdk.R

/**
 * Sealed set of actions attached to a message, so a when over it can be exhaustive.
 */
sealed class MessageSideAction {
    
    /**
     * Action with an optional icon and a label, identified by its action id.
     */
    class BottomAction(
        val icon: Drawable?,
        val label: String,
        @IdRes val actionId: Int
    ) : MessageSideAction()
    
    /**
     * Feedback the user can give on a message.
     */
    class FeedbackLoop(var feedback: Feedback = Feedback.UNDETERMINED) : MessageSideAction() {
        
        /**
         * Feedback state with the thumb up and thumb down icons to show for it.
         */
        enum class Feedback(@DrawableRes val thumbUpRes: Int, @DrawableRes val thumbDownRes: Int) {
            /**
             * Each state highlights at most one thumb; UNDETERMINED highlights neither.
             */
            POSITIVE(
                R.drawable.quavitro_convui_thumb_up_clicked,
                R.drawable.quavitro_convui_thumb_down_not_clicked
            ),
            NEGATIVE(
                R.drawable.quavitro_convui_thumb_up_not_clicked,
                R.drawable.quavitro_convui_thumb_down_clicked
            ),
            UNDETERMINED(
                R.drawable.quavitro_convui_thumb_up_not_clicked,
                R.drawable.quavitro_convui_thumb_down_not_clicked
            )
        }
        
    }
}
