/*
 * Renders a chat card with an optional title, an optional description, an optional image and a
 * stack of tappable action rows, each preceded by a divider. bindCard fills every part and sizes
 * the last row's corners for a left-aligned lone bubble. bindWithAlignment first styles the bubble
 * through applyAlignment, hides the description and uses the given alignment for those corners.
 * Both binds clear and rebuild the rows, so binding a reused view again replaces the old ones.
 * Taps go to whatever listener is set when the tap happens.
 */
package com.quavitro.conversation.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.databinding.QuavitroConvuiGenericCardBinding
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.utils.Position
import com.quavitro.conversation.ui.utils.Radius
import com.quavitro.conversation.ui.utils.computeBubbleRadius
import com.quavitro.conversation.ui.utils.setBubbleBackgroundWithDefaults
import com.quavitro.conversation.ui.utils.setBubbleShape

/**
 * Passing DEFAULT_VALUE, which is 0, as defStyleAttr means no default style attribute is applied.
 */
internal class GenericCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent during construction, so every child view used by the bind
     * methods exists before the first bind.
     */
    private val binding = QuavitroConvuiGenericCardBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read only inside the row click lambdas, so a listener set after binding still receives taps;
     * while it is null, taps do nothing.
     */
    private var clickListener: GenericCardClickListener? = null

    fun setClickListener(clickListener: GenericCardClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Does not call applyAlignment, so the background and image shape keep whatever styling they
     * already had; only the last row's radius is derived, for LEFT with both positions ALONE.
     */
    fun bindCard(
        card: MessageKind.Card,
        conversationConfiguration: ConversationConfiguration?
    ) {
        // Title
        binding.quavitroConvuiGenericCardTitleContentLayout.isVisible =
            card.title != null || card.text != null

        // The container above is shown when either the title or the description is present; each
        // text view then shows or collapses on its own null check.
        val title = card.title
        val titleFont = conversationConfiguration?.typeface
        binding.titleText.run {
            if (title != null) {
                text = title
                isVisible = true
            } else {
                isGone = true
            }
            // The bold typeface is applied even when the title is gone, so it is already in place
            // if a later bind shows it.
            titleFont?.let { setTypeface(it, Typeface.BOLD) }
        }

        // Description
        val descriptionText = card.text
        val descriptionFont = conversationConfiguration?.typeface
        binding.descriptionText.run {
            if (descriptionText != null) {
                text = descriptionText
                isVisible = true
            } else {
                isGone = true
            }
            // The description takes the configured typeface at its normal style, unlike the bold
            // title and action rows.
            descriptionFont?.let { typeface = it }
        }

        // Image
        card.image.loadImage()

        // Links
        val radius = computeBubbleRadius(
            context,
            Alignment.LEFT,
            Position.ALONE,
            Position.ALONE,
            false
        )
        // Example: with three actions the rows get indices 0 to 2, and only index 2 receives the
        // bottom-left and bottom-right radius.
        populateActions(
            card,
            actions = card.actions,
            typeface = conversationConfiguration?.typeface,
            radius
        )
    }

    fun bindWithAlignment(
        card: MessageKind.Card,
        conversationConfiguration: ConversationConfiguration?,
        alignment: Alignment
    ) {
        // Runs before the content is bound; the same alignment then feeds computeBubbleRadius
        // below, so the last row's corners follow the bubble outline.
        applyAlignment(alignment, Position.ALONE, Position.ALONE)

        // Title
        binding.quavitroConvuiGenericCardTitleContentLayout.isVisible =
            card.title != null || card.text != null

        val title = card.title
        val titleFont = conversationConfiguration?.typeface
        binding.titleText.run {
            if (title != null) {
                text = title
                isVisible = true
            } else {
                isGone = true
            }
            titleFont?.let { setTypeface(it, Typeface.BOLD) }
        }

        // Description
        binding.descriptionText.isGone = true

        // Image
        card.image.loadImage()

        // Links
        val radius = computeBubbleRadius(
            context,
            alignment,
            Position.ALONE,
            Position.ALONE,
            false
        )
        populateActions(
            card,
            actions = card.actions,
            typeface = conversationConfiguration?.typeface,
            radius
        )
    }

    fun applyAlignment(
        alignment: Alignment,
        verticalPosition: Position,
        horizontalPosition: Position?
    ) {
        // A colour resource that resolves to 0 is passed as null instead of as a transparent
        // colour.
        binding.quavitroConvuiGenericCard.setBubbleBackgroundWithDefaults(
            context.getColor(R.color.quavitro_convui_cardBackground).takeIf { it != 0 },
            context.getColor(R.color.quavitro_convui_cardStroke).takeIf { it != 0 },
            alignment,
            verticalPosition,
            horizontalPosition
        )
        binding.quavitroConvuiGenericCard.elevation =
            resources.getDimensionPixelSize(R.dimen.quavitro_convui_cardElevation).toFloat()
        binding.quavitroConvuiGenericCardImage.setBubbleShape(
            alignment,
            verticalPosition,
            horizontalPosition,
            true
        )
    }

    /**
     * Null hides the image view. Otherwise Glide loads url center-cropped, showing the placeholder
     * while loading and again if the load fails, and description becomes the accessibility text.
     */
    private fun MessageAttachment.CardImage?.loadImage() = binding.quavitroConvuiGenericCardImage.run {
        if (this@loadImage != null) {
            isVisible = true
            contentDescription = description
            val requestOptions = RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.quavitro_convui_image_placeholder)
                .error(R.drawable.quavitro_convui_image_placeholder)
            Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(this)
        } else {
            isGone = true
        }
    }

    private fun populateActions(
        card: MessageKind.Card,
        actions: List<MessageAttachment.Action>,
        typeface: Typeface?,
        radius: Radius
    ) {
        binding.linkLayout.run {
            // Clearing first stops repeated binds from stacking rows; an empty actions list leaves
            // the layout empty.
            removeAllViews()
            actions.forEachIndexed { index, action ->
                val linkView = LayoutInflater.from(context)
                    .inflate(R.layout.quavitro_convui_generic_card_link, this, false) as TextView
                val dividerView = LayoutInflater.from(context)
                    .inflate(R.layout.quavitro_convui_generic_card_link_divider, this, false)
                // A LINK action must be a LinkAction and a SELECT action a SelectAction, or the
                // cast throws; a LinkAction without a title shows the open-button string instead.
                linkView.text = when (action.type) {
                    MessageAttachment.ActionType.LINK -> (action as MessageAttachment.LinkAction).title
                        ?: context.resources.getString(R.string.quavitro_offer_open_button)
                    MessageAttachment.ActionType.SELECT -> (action as MessageAttachment.SelectAction).title
                }
                typeface?.let { linkView.setTypeface(it, Typeface.BOLD) }
                // Only the last link gets the card's rounded bottom corners
                linkView.background = MaterialShapeDrawable(
                    if (index == actions.size - 1) {
                        ShapeAppearanceModel().toBuilder()
                            .setBottomLeftCorner(0, radius.bottomLeft.toFloat())
                            .setBottomRightCorner(0, radius.bottomRight.toFloat())
                            .build()
                    } else {
                        ShapeAppearanceModel()
                    }
                )
                linkView.setOnClickListener {
                    clickListener?.onActionClicked(
                        linkView,
                        card,
                        action
                    )
                }
                // Each divider goes in before its row, so three actions give six children:
                // divider, link, divider, link, divider, link.
                addView(dividerView)
                addView(linkView)
            }
        }
    }

    interface GenericCardClickListener {
        fun onActionClicked(textView: TextView, card: MessageKind.Card, action: MessageAttachment.Action)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
