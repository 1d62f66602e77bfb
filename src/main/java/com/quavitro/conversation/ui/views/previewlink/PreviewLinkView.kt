/*
 * A chat link preview card that shows a spinner while a preview is fetched, then a title,
 * description and image, or a fallback built from the url host. The caller runs loadPreview, which
 * stores the configuration, swaps content for the loader and asks PreviewLinkRepository for the
 * url. showResult then hides the loader and fills the card from either a PreviewLink or a
 * PreviewLinkError, using the stored configuration's typeface. Image height and divider follow the
 * Glide outcome through updateImageLayout. The companion helper styles the bubble and image
 * corners from outside, and detaching from the window cancels pending repository work.
 */
package com.quavitro.conversation.ui.views.previewlink

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.databinding.QuavitroConvuiPreviewLinkBinding
import com.quavitro.conversation.ui.models.ConversationConfiguration
import com.quavitro.conversation.ui.models.PreviewLink
import com.quavitro.conversation.ui.models.PreviewLinkError
import com.quavitro.conversation.ui.models.PreviewLinkResult
import com.quavitro.conversation.ui.utils.Alignment
import com.quavitro.conversation.ui.utils.Position
import com.quavitro.conversation.ui.utils.setBubbleBackground
import com.quavitro.conversation.ui.utils.setBubbleShape

/**
 * The view passes itself to its repository as the listener, so preview results are reported back
 * to this same instance.
 */
internal class PreviewLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PreviewLinkRepository.PreviewLinkRepositoryListener {

    /**
     * Inflating with this view as parent attaches the layout's views directly under this
     * FrameLayout.
     */
    private val binding =
        QuavitroConvuiPreviewLinkBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set on every loadPreview call and read later by showResult; while it is null or has no
     * typeface, the layout's default fonts stay.
     */
    private var configuration: ConversationConfiguration? = null

    private val repository = PreviewLinkRepository(this)

    /**
     * Cancelling before the superclass call stops the repository work for this view once it leaves
     * the window.
     */
    override fun onDetachedFromWindow() {
        repository.cancelAll()
        super.onDetachedFromWindow()
    }

    fun loadPreview(
        url: String,
        text: String?,
        configuration: ConversationConfiguration?
    ) {
        this.configuration = configuration
        // The loader stays visible and the content hidden until showResult reverses both.
        binding.quavitroConvuiPreviewLinkLoader.visibility = View.VISIBLE
        binding.quavitroConvuiPreviewLinkContentGroup.visibility = View.GONE

        // Requests for an earlier url are dropped so only this url reports back to the view.
        repository.cancelAll()
        repository.getPreviewLink(url, text)
    }

    fun setLoaderColor(color: Int) {
        // BlendModeColorFilter needs API 29; older versions fall back to the deprecated PorterDuff
        // setter. With SRC_IN, the spinner's opaque pixels take the given color.
        if (Build.VERSION.SDK_INT >= 29) {
            binding.quavitroConvuiPreviewLinkLoader.indeterminateDrawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
        } else {
            @Suppress("DEPRECATION")
            binding.quavitroConvuiPreviewLinkLoader.indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    fun showResult(previewLinkResult: PreviewLinkResult) {
        binding.quavitroConvuiPreviewLinkLoader.visibility = View.GONE
        binding.quavitroConvuiPreviewLinkContentGroup.visibility = View.VISIBLE

        when (previewLinkResult) {
            is PreviewLink -> {
                binding.quavitroConvuiPreviewLinkTitle.text = previewLinkResult.title
                // The description is made visible again because the error branch may have hidden
                // it on an earlier call.
                binding.quavitroConvuiPreviewLinkDescription.visibility = View.VISIBLE
                binding.quavitroConvuiPreviewLinkDescription.text = previewLinkResult.description
                configuration?.typeface?.let {
                    // The title keeps a bold style in the configured typeface, while the
                    // description uses its normal style.
                    binding.quavitroConvuiPreviewLinkTitle.setTypeface(it, Typeface.BOLD)
                    binding.quavitroConvuiPreviewLinkDescription.setTypeface(it)
                }

                // The placeholder shows while loading, and the same drawable is used on failure.
                val requestOptions = RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.quavitro_convui_image_placeholder)
                    .error(R.drawable.quavitro_convui_image_placeholder)

                // Shows or hides the image area depending on the load outcome
                val requestListener = object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        updateImageLayout(false)
                        // Returning false lets Glide go on with its own handling, so the error
                        // drawable is still set on the image view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        updateImageLayout(true)
                        return false
                    }
                }

                // Loading into the same ImageView replaces any earlier Glide request for it.
                Glide.with(context)
                    .load(previewLinkResult.imageUrl)
                    .apply(requestOptions)
                    .listener(requestListener)
                    .into(binding.quavitroConvuiPreviewLinkImage)

                binding.quavitroConvuiPreviewLink.visibility = View.VISIBLE
            }

            is PreviewLinkError -> {
                // host is null when the url has no host part, and the text view then shows
                // nothing.
                val host = Uri.parse(previewLinkResult.url).host
                // True when the error carries a non-blank title. A title such as "Not found" shows
                // above the host. A null or whitespace-only title puts the host in the title and
                // hides the description.
                val hasError = !previewLinkResult.title.isNullOrBlank()
                if (hasError) {
                    binding.quavitroConvuiPreviewLinkTitle.text = previewLinkResult.title
                    binding.quavitroConvuiPreviewLinkDescription.text = host
                    binding.quavitroConvuiPreviewLinkDescription.visibility = View.VISIBLE
                } else {
                    binding.quavitroConvuiPreviewLinkTitle.text = host
                    binding.quavitroConvuiPreviewLinkDescription.visibility = View.GONE
                }

                configuration?.typeface?.let {
                    binding.quavitroConvuiPreviewLinkTitle.setTypeface(it, Typeface.BOLD)
                    binding.quavitroConvuiPreviewLinkDescription.setTypeface(it)
                }
                // Unlike the success branch, no network load happens here; the placeholder is set
                // directly and the image area is collapsed at once.
                binding.quavitroConvuiPreviewLinkImage.setImageResource(R.drawable.quavitro_convui_image_placeholder)
                updateImageLayout(false)

                binding.quavitroConvuiPreviewLink.visibility = View.VISIBLE
            }
        }
    }

    // Collapses the image to zero height when it should not be displayed
    private fun updateImageLayout(shouldDisplay: Boolean) {
        val layoutParams = binding.quavitroConvuiPreviewLinkImage.layoutParams
        // WRAP_CONTENT lets the loaded drawable set the height, while 0 keeps the view in the
        // layout but takes no space.
        layoutParams.height = if (shouldDisplay) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            0
        }
        // Assigning the params back makes the view apply the changed height on the next layout.
        binding.quavitroConvuiPreviewLinkImage.layoutParams = layoutParams
        binding.quavitroConvuiPreviewLinkImageDivider.visibility = if (shouldDisplay) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun applyAlignment(view: PreviewLinkView, alignment: Alignment, verticalPosition: Position) {
            view.binding.quavitroConvuiPreviewLink.setBubbleBackground(
                color = null,
                strokeColor = ContextCompat.getColor(view.context, R.color.quavitro_convui_dividerColor),
                alignment = alignment,
                verticalPosition = verticalPosition
            )

            view.binding.quavitroConvuiPreviewLinkImage.setBubbleShape(
                alignment = alignment,
                position = verticalPosition,
                null,
                isRail = true
            )
        }
    }
}
