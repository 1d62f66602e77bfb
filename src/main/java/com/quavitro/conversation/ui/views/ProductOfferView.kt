/*
 * Renders a product offer message with an optional image and its divider, a name, a current price,
 * a struck-through original price, an availability line, an optional description and a list of
 * link rows. bindProductOffer fills every part and sizes the last row's corners for a left-aligned
 * lone bubble. bindProductOfferWithAlignment first styles the bubble through applyAlignment, hides
 * the description and uses the given alignment for those corners. Both binds clear and rebuild the
 * link rows, and only LINK actions become rows. Taps go to the ProductOfferClickListener that is
 * set when the tap happens.
 */
package com.quavitro.conversation.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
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
import com.quavitro.conversation.sdk.databinding.QuavitroConvuiProductOfferBinding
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
internal class ProductOfferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent during construction, so all child views exist before any
     * bind call.
     */
    private val binding = QuavitroConvuiProductOfferBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read only when a row is tapped, so it can be set or replaced after binding; while it is
     * null, taps are ignored.
     */
    private var clickListener: ProductOfferClickListener? = null

    fun setClickListener(clickListener: ProductOfferClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * applyAlignment is not called here, so the bubble background and image shape keep whatever
     * styling they already had.
     */
    fun bindProductOffer(
        productOffer: MessageKind.ProductOffer,
        conversationConfiguration: ConversationConfiguration?
    ) {
        // preview
        productOffer.image.loadImage()

        // name
        val name = productOffer.name
        // namePrice holds the configured typeface, which is applied bold to the name; without a
        // configuration the layout's own font stays.
        val namePrice = conversationConfiguration?.typeface
        binding.nameText.run {
            text = name
            namePrice?.let {
                setTypeface(it, Typeface.BOLD)
            }
        }

        // prices
        setPrices(productOffer.price, productOffer.offerPrice, conversationConfiguration?.typeface)

        // availability
        setAvailability(productOffer.availability, conversationConfiguration?.typeface)

        // description
        val descriptionText = productOffer.description
        val descriptionFont = conversationConfiguration?.typeface
        // The configured typeface is set only when a description exists; a null description
        // collapses the view.
        binding.descriptionText.run {
            if (descriptionText != null) {
                text = descriptionText
                descriptionFont?.let { typeface = it }
                isVisible = true
            } else {
                isGone = true
            }
        }

        // links
        val radius = computeBubbleRadius(
            context,
            Alignment.LEFT,
            Position.ALONE,
            Position.ALONE,
            false
        )
        // Example: with actions LINK, LINK, LINK, only the row for index 2 gets the rounded bottom
        // corners from this radius.
        populateActions(
            productOffer,
            productOffer.actions,
            typeface = conversationConfiguration?.typeface,
            radius
        )
    }

    fun bindProductOfferWithAlignment(
        productOffer: MessageKind.ProductOffer,
        conversationConfiguration: ConversationConfiguration?,
        alignment: Alignment
    ) {
        // Runs before any content is set, and the same alignment is reused for the last row's
        // radius so its corners follow the bubble outline.
        applyAlignment(alignment, Position.ALONE, Position.ALONE)

        // preview
        productOffer.image.loadImage()

        // name
        val name = productOffer.name
        val namePrice = conversationConfiguration?.typeface
        binding.nameText.run {
            text = name
            namePrice?.let {
                setTypeface(it, Typeface.BOLD)
            }
        }

        // prices
        setPrices(productOffer.price, productOffer.offerPrice, conversationConfiguration?.typeface)

        // availability
        setAvailability(productOffer.availability, conversationConfiguration?.typeface)

        // description
        binding.descriptionText.isGone = true

        // links
        val radius = computeBubbleRadius(
            context,
            alignment,
            Position.ALONE,
            Position.ALONE,
            false
        )
        populateActions(
            productOffer,
            productOffer.actions,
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
        binding.quavitroConvuiProductOffer.setBubbleBackgroundWithDefaults(
            context.getColor(R.color.quavitro_convui_cardBackground).takeIf { it != 0 },
            context.getColor(R.color.quavitro_convui_cardStroke).takeIf { it != 0 },
            alignment,
            verticalPosition,
            horizontalPosition
        )
        // The elevation dimension is rounded to whole pixels before it is converted back to a
        // float.
        binding.quavitroConvuiProductOffer.elevation =
            resources.getDimensionPixelSize(R.dimen.quavitro_convui_cardElevation).toFloat()
        // The image gets the same alignment and positions as the background, so its corners line
        // up with the bubble.
        binding.quavitroConvuiProductOfferImage.setBubbleShape(
            alignment,
            verticalPosition,
            horizontalPosition,
            true
        )
    }

    /**
     * Example: with price "20.00" and offerPrice "15.00", the original-price view shows "20.00"
     * struck through and priceText shows "15.00". Without an offer price, priceText shows price
     * and the original-price view collapses.
     */
    private fun setPrices(price: String, offerPrice: String?, font: Typeface?) {
        if (offerPrice != null) {
            val originPriceStrikeThrough = SpannableString(price)
            // The span runs from 0 to price.length, covering the whole string, and
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading onto text inserted at either end.
            originPriceStrikeThrough.setSpan(
                StrikethroughSpan(),
                0,
                price.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.quavitroConvuiProductOfferOriginPrice.text = originPriceStrikeThrough
            binding.quavitroConvuiProductOfferOriginPrice.isVisible = true
            binding.priceText.text = offerPrice
        } else {
            binding.priceText.text = price
            binding.quavitroConvuiProductOfferOriginPrice.isGone = true
        }

        // Both price views get the typeface at its normal style, including the one that may be
        // hidden.
        font?.let {
            binding.priceText.typeface = it
            binding.quavitroConvuiProductOfferOriginPrice.typeface = it
        }
    }

    /**
     * A null availability collapses the line. Otherwise the status picks the text and a matching
     * left compound drawable, and the zeros leave the other three drawable slots empty.
     */
    private fun setAvailability(
        availability: MessageAttachment.ProductOffer.Availability?,
        font: Typeface?
    ) {
        binding.availabilityText.run {
            if (availability != null) {
                when (availability.status) {
                    MessageAttachment.ProductOffer.AvailabilityStatus.AVAILABLE -> {
                        setText(R.string.quavitro_product_list_product_available)
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.quavitro_convui_product_available, 0, 0, 0)
                    }
                    MessageAttachment.ProductOffer.AvailabilityStatus.UNAVAILABLE -> {
                        setText(R.string.quavitro_product_list_product_unavailable)
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.quavitro_convui_product_unavailable, 0, 0, 0)
                    }
                }
                font?.let { this.typeface = it }
                isVisible = true
            } else {
                isGone = true
            }
        }
    }

    /**
     * The divider shows and hides together with the image, so no separator stays behind when there
     * is no image. Glide loads url center-cropped, showing the placeholder while loading and if
     * the load fails.
     */
    private fun MessageAttachment.CardImage?.loadImage() = binding.quavitroConvuiProductOfferImage.run {
        if (this@loadImage != null) {
            isVisible = true
            binding.quavitroConvuiProductOfferImageDivider.isVisible = true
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
            binding.quavitroConvuiProductOfferImageDivider.isGone = true
        }
    }

    private fun populateActions(
        productOffer: MessageKind.ProductOffer,
        actions: List<MessageAttachment.Action>,
        typeface: Typeface?,
        radius: Radius
    ) {
        binding.linkLayout.run {
            // Clearing first stops repeated binds from stacking rows; an empty list leaves the
            // layout empty.
            removeAllViews()
            // Rounding is keyed to the index in the full actions list, so only the row whose
            // action sits at the list's final position gets rounded corners.
            actions.forEachIndexed { index, action ->
                // Only link actions are shown on a product offer
                if (action.type == MessageAttachment.ActionType.LINK) {
                    val linkView = LayoutInflater.from(context)
                        .inflate(R.layout.quavitro_convui_generic_card_link, this, false) as TextView
                    val dividerView = LayoutInflater.from(context)
                        .inflate(R.layout.quavitro_convui_generic_card_link_divider, this, false)
                    // A LINK action must be a LinkAction or the cast throws; a missing title shows
                    // the open-button string instead.
                    linkView.text = (action as MessageAttachment.LinkAction).title
                        ?: context.resources.getString(R.string.quavitro_offer_open_button)
                    linkView.setOnClickListener {
                        clickListener?.onActionClicked(
                            linkView,
                            productOffer,
                            action
                        )
                    }
                    typeface?.let { linkView.setTypeface(it, Typeface.BOLD) }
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
                    // Each divider goes in before its row, so two links give four children:
                    // divider, link, divider, link.
                    addView(dividerView)
                    addView(linkView)
                }
            }
        }
    }

    /**
     * The listener receives the tapped row, the bound product offer and the action behind that
     * row.
     */
    interface ProductOfferClickListener {
        fun onActionClicked(textView: TextView, productOffer: MessageKind.ProductOffer, action: MessageAttachment.Action)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
