/*
 * Message compose bar: a text field with send, translate, image and file buttons, whose layout
 * switches between an empty state (hint shown, send hidden) and a text state (hint cleared, send
 * shown). The text watcher and click handlers are wired in onAttachedToWindow, and the watcher is
 * removed on detach. Each edit runs reloadComposeViewState, which compares the sanitized text
 * against hadText and, only when that changes, applies a ConstraintSet animated by an
 * AutoTransition. Text handed to the send and translate listeners comes from getText, which masks
 * card-like numbers and trims. Child view states and the four flags are saved in one Bundle, not
 * in the shared container.
 */
package com.quavitro.conversation.ui.views

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.databinding.QuavitroConvuiComposeViewBinding

internal class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Whether the last reload saw non-empty sanitized text. It starts false, so attaching with an
     * empty field changes nothing and the layout's own hint and send visibility stay in place.
     */
    private var hadText: Boolean = false
    /**
     * Latest animation handed to TransitionManager. Once set it stays non-null, so every later
     * animated reload first ends running transitions on the compose root.
     */
    private var currentTransition: AutoTransition? = null
    private var textWatcher: TextWatcher? = null
    private val binding: QuavitroConvuiComposeViewBinding =
        QuavitroConvuiComposeViewBinding.inflate(LayoutInflater.from(context), this)

    var textChangedListener: TextChangedListener? = null
    var textFocusChangedListener: TextFocusChangedListener? = null
    var sendButtonClickListener: SendButtonClickListener? = null
    var translateButtonClickListener: TranslateButtonClickListener? = null
    var imageButtonClickListener: ImageButtonClickListener? = null
    var fileButtonClickListener: FileButtonClickListener? = null

    /**
     * The setter shows or hides the translate button at once, whatever the text state;
     * reloadComposeViewState sets that visibility again when the text state flips.
     */
    var isTranslationActivated: Boolean = false
        set(value) {
            field = value
            binding.quavitroConvuiTranslateButton.visibility = if (field) View.VISIBLE else View.GONE
        }

    var isImageButtonVisible: Boolean = true
        set(value) {
            field = value
            binding.quavitroConvuiImageButton.visibility = if (field) View.VISIBLE else View.GONE
        }

    var isFileButtonVisible: Boolean = true
        set(value) {
            field = value
            binding.quavitroConvuiFileButton.visibility = if (field) View.VISIBLE else View.GONE
        }

    /**
     * Only toggles the enabled state; the disabled look comes from the state-list drawable built
     * in setSendButtonColor.
     */
    var isSendButtonEnabled: Boolean = true
        set(value) {
            field = value
            binding.quavitroConvuiSendButton.isEnabled = field
        }

    private companion object {

        const val ANIM_DURATION_MS = 150L

        const val SUPER_STATE = "ComposeView.SUPER_STATE"
        const val SPARSE_STATE = "ComposeView.SPARSE_STATE"
        const val IS_TRANSLATION_ACTIVATED = "ComposeView.IS_TRANSLATION_ACTIVATED"
        const val IS_IMAGE_BUTTON_VISIBLE = "ComposeView.IS_IMAGE_BUTTON_VISIBLE"
        const val IS_FILE_BUTTON_VISIBLE = "ComposeView.IS_FILE_BUTTON_VISIBLE"
        const val IS_SEND_BUTTON_ENABLED = "ComposeView.IS_SEND_BUTTON_ENABLED"

        /**
         * Alpha for the disabled send background: 128 of 255, about half opacity.
         */
        const val HALF_ALPHA = 128
        const val CREDIT_CARD_NUMBER_REPLACEMENT = "xxxx-xxxx-xxxx-xxxx"

        /**
         * Matches Amex-shaped (4-6-5) and Visa/Mastercard-shaped (4-4-4-4) digit groups with one
         * separator kind (space, dash or none), reused through backreferences. It rejects groups
         * made of one repeated digit and runs such as 1234. Example: "4539 1488 0343 6467" becomes
         * "xxxx-xxxx-xxxx-xxxx", while "4539-1488 0343 6467" (mixed separators) and "4111 1111
         * 1111 1111" (second group all ones) stay as typed.
         */
        val CREDIT_CARD_NUMBER_REGEXP =
            ("\\b(3[47]\\d{2}([ -]?)(?!(\\d)\\3{5}|123456|234567|345678)\\d{6}\\2(?!(\\d)\\4{4})\\d{5}" + // American Express
                    "|((4\\d|5[1-5]|65)\\d{2}|6011)([ -]?)(?!(\\d)\\8{3}|1234|3456|5678)\\d{4}\\7(?!(\\d)\\9{3})\\d{4}\\7\\d{4})" + // Visa - Mastercard
                    "\\b").toRegex()

        const val TAG = "ComposeView"
    }

    /**
     * Returns early when the emptiness of the sanitized text is unchanged, so ordinary typing does
     * not restart the animation. On a change it clones the root's current constraints and sets the
     * send visibility and hint. It then either animates or directly sets the translate button
     * before applying the set. Whitespace-only input counts as empty because getText trims: "   "
     * keeps the hint shown and send hidden.
     */
    private fun reloadComposeViewState(withAnimation: Boolean = true) {
        val hasText = getText().isNotEmpty()
        // reload view only if has text state changed
        if (hasText != hadText) {
            hadText = hasText

            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.quavitroConvuiComposeRoot) // apply ConstraintSet on compose_root

            if (hasText) {
                binding.quavitroConvuiComposeEdit.hint = ""
                constraintSet.setVisibility(R.id.quavitro_convui_send_button, View.VISIBLE)
            } else {
                binding.quavitroConvuiComposeEdit.setHint(R.string.quavitro_conversation_compose_hint)
                constraintSet.setVisibility(R.id.quavitro_convui_send_button, View.GONE)
            }

            if (withAnimation) {
                //stop current animation if any
                if (currentTransition != null) {
                    // Ending running transitions jumps them to their end state, so the new
                    // transition starts from settled views.
                    TransitionManager.endTransitions(binding.quavitroConvuiComposeRoot)
                }

                // animate changes
                val transition = AutoTransition()
                currentTransition = transition
                transition.duration = ANIM_DURATION_MS

                // With translation on, the translate button disappears at the start when text is
                // removed and appears only at the end when text is added. This makes it follow the
                // send button's animation.
                if (isTranslationActivated) {
                    transition.addListener(object : Transition.TransitionListener {

                        override fun onTransitionStart(transition: Transition) {
                            // hide the Translate button when the send button disappears
                            if (!hasText) {
                                binding.quavitroConvuiTranslateButton.visibility = View.GONE
                            }
                        }

                        override fun onTransitionEnd(transition: Transition) {
                            // show the Translate button when all the Text State has been changed
                            if (hasText) {
                                binding.quavitroConvuiTranslateButton.visibility = View.VISIBLE
                            }
                        }

                        override fun onTransitionCancel(transition: Transition) {
                            //no-op
                        }

                        override fun onTransitionPause(transition: Transition) {
                            //no-op
                        }

                        override fun onTransitionResume(transition: Transition) {
                            //no-op
                        }
                    })
                } else {
                    //hide the Translate button
                    binding.quavitroConvuiTranslateButton.visibility = View.GONE
                }

                // Must run before constraintSet.applyTo below: the transition records the current
                // layout now and animates to the layout produced by applyTo.
                TransitionManager.beginDelayedTransition(binding.quavitroConvuiComposeRoot, currentTransition)
            } else {
                // Without animation, the translate button follows isTranslationActivated alone,
                // not the text state.
                binding.quavitroConvuiTranslateButton.visibility =
                    if (isTranslationActivated) View.VISIBLE else View.GONE
            }

            constraintSet.applyTo(binding.quavitroConvuiComposeRoot)
        }
    }

    /**
     * Each child reads its own entry, by view id, from the array built by saveChildViewStates.
     */
    private fun restoreChildViewStates(root: ViewGroup, childViewStates: SparseArray<Parcelable>) {
        for (child in root.children) {
            child.restoreHierarchyState(childViewStates)
        }
    }

    private fun saveChildViewStates(root: ViewGroup): SparseArray<Parcelable> {
        val childViewStates = SparseArray<Parcelable>()
        for (child in root.children) {
            child.saveHierarchyState(childViewStates)
        }
        return childViewStates
    }

    /**
     * Only this view's own state goes through the shared container. Child states travel inside the
     * Bundle from onSaveInstanceState, so same-id children of another ComposeView instance do not
     * overwrite them.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Card-shaped numbers are replaced before outer whitespace is trimmed. Example: " hi 4539 1488
     * 0343 6467 " returns "hi xxxx-xxxx-xxxx-xxxx".
     */
    fun getText(): String {
        // Sanitize user input: trim spaces and hide credit card numbers
        val dirtyText = binding.quavitroConvuiComposeEdit.text.toString()
        return dirtyText.replace(CREDIT_CARD_NUMBER_REGEXP, CREDIT_CARD_NUMBER_REPLACEMENT).trim()
    }

    fun setText(text: CharSequence) {
        binding.quavitroConvuiComposeEdit.setText(text)
    }

    fun setSelection(index: Int) {
        binding.quavitroConvuiComposeEdit.setSelection(index)
    }

    fun hasTextFocus() = binding.quavitroConvuiComposeEdit.hasFocus()

    fun clearText() {
        binding.quavitroConvuiComposeEdit.text.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // afterTextChanged reloads the layout, then passes the raw field text to
        // textChangedListener, without the masking and trimming of getText.
        textWatcher = object : TextWatcher {
            override fun afterTextChanged(editText: Editable?) {
                reloadComposeViewState()
                textChangedListener?.onTextChanged(editText?.toString().orEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit
        }
        binding.quavitroConvuiComposeEdit.addTextChangedListener(textWatcher)

        binding.quavitroConvuiComposeEdit.setOnFocusChangeListener { _, hasFocus ->
            textFocusChangedListener?.onTextFocusChanged(hasFocus)
        }

        // The listener receives the sanitized text before the field is cleared. Clearing fires the
        // text watcher, which hides the send button again with animation.
        binding.quavitroConvuiSendButton.setOnClickListener {
            sendButtonClickListener?.onSendButtonClicked(getText())
            clearText()
        }

        binding.quavitroConvuiTranslateButton.setOnClickListener {
            translateButtonClickListener?.onTranslateButtonClicked(getText())
        }

        binding.quavitroConvuiImageButton.setOnClickListener {
            imageButtonClickListener?.onImageButtonClicked()
        }

        binding.quavitroConvuiFileButton.setOnClickListener {
            fileButtonClickListener?.onFileButtonClicked()
        }

        // Syncs the layout to any text already present without animating.
        reloadComposeViewState(false) // initialize state without animation
    }

    override fun onDetachedFromWindow() {
        TransitionManager.endTransitions(binding.quavitroConvuiComposeRoot)

        // A new watcher is created on each attach, so removing this one keeps watchers from
        // stacking when the view is attached again.
        binding.quavitroConvuiComposeEdit.removeTextChangedListener(textWatcher)
        textWatcher = null

        textChangedListener = null
        textFocusChangedListener = null
        sendButtonClickListener = null

        super.onDetachedFromWindow()
    }

    /**
     * Unwraps the Bundle from onSaveInstanceState. Child states are restored first, then the four
     * flags go through their setters so the buttons update, then the wrapped super state goes to
     * FrameLayout. A missing flag key reads as false; a non-Bundle state is passed through
     * unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val realState = if (state is Bundle) {
            state.getSparseParcelableArray<Parcelable>(SPARSE_STATE)?.let { sparseState ->
                restoreChildViewStates(this, sparseState)
            }
            isTranslationActivated = state.getBoolean(
                IS_TRANSLATION_ACTIVATED,
                false
            )
            isImageButtonVisible = state.getBoolean(
                IS_IMAGE_BUTTON_VISIBLE,
                false
            )
            isFileButtonVisible = state.getBoolean(
                IS_FILE_BUTTON_VISIBLE,
                false
            )
            isSendButtonEnabled = state.getBoolean(
                IS_SEND_BUTTON_ENABLED,
                false
            )
            state.getParcelable<Parcelable>(SUPER_STATE)
        } else {
            state
        }
        super.onRestoreInstanceState(realState)
    }

    /**
     * Wraps FrameLayout's own state, the children's states and the four flags in one Bundle under
     * the companion keys.
     */
    override fun onSaveInstanceState(): Parcelable =
        Bundle().also { bundle ->
            bundle.putParcelable(SUPER_STATE, super.onSaveInstanceState())
            bundle.putSparseParcelableArray(SPARSE_STATE, saveChildViewStates(this))
            bundle.putBoolean(
                IS_TRANSLATION_ACTIVATED,
                isTranslationActivated
            )
            bundle.putBoolean(
                IS_IMAGE_BUTTON_VISIBLE,
                isImageButtonVisible
            )
            bundle.putBoolean(
                IS_FILE_BUTTON_VISIBLE,
                isFileButtonVisible
            )
            bundle.putBoolean(
                IS_SEND_BUTTON_ENABLED,
                isSendButtonEnabled
            )
        }

    /**
     * Builds a state-list drawable for the send button from two shapes. The default shape gets
     * color, and the disabled shape gets the same color at half alpha, e.g. 0xFF2196F3 becomes
     * 0x802196F3. The casts require both drawables to be layer lists whose named layer is a shape.
     */
    fun setSendButtonColor(color: Int) {
        val background = ContextCompat.getDrawable(
            context,
            R.drawable.quavitro_convui_compose_send_button_default
        ) as LayerDrawable

        val backgroundShape = background.findDrawableByLayerId(
            R.id.quavitro_convui_compose_send_button_default_background
        ) as GradientDrawable

        backgroundShape.setColor(color)

        val disabledColor = ColorUtils.setAlphaComponent(color, HALF_ALPHA)

        val disabled = ContextCompat.getDrawable(
            context,
            R.drawable.quavitro_convui_compose_send_button_disabled
        ) as LayerDrawable

        val disabledShape = disabled.findDrawableByLayerId(
            R.id.quavitro_convui_compose_send_button_disabled_background
        ) as GradientDrawable

        disabledShape.setColor(disabledColor)

        // The disabled entry must come first: a state list uses the first matching entry, and the
        // empty state set matches every state.
        val drawable = StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_enabled), disabled)
            addState(intArrayOf(), background)
        }

        binding.quavitroConvuiSendButton.setImageDrawable(drawable)
    }

    fun setTypeFace(typeface: Typeface?) {
        binding.quavitroConvuiComposeEdit.typeface = typeface
    }

    /**
     * Callback interfaces set through the public listener properties; each is optional and called
     * only when set.
     */
    interface TextChangedListener {
        fun onTextChanged(text: String)
    }

    interface TextFocusChangedListener {
        fun onTextFocusChanged(hasFocus: Boolean)
    }

    interface SendButtonClickListener {
        fun onSendButtonClicked(text: String)
    }

    interface TranslateButtonClickListener {
        fun onTranslateButtonClicked(text: String)
    }

    interface ImageButtonClickListener {
        fun onImageButtonClicked()
    }

    interface FileButtonClickListener {
        fun onFileButtonClicked()
    }
}
