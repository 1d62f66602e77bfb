package com.quavitro.conversation.sdk.utility

import android.content.Context
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView

/** Sets the typeface read from the font file at [fontPath] in the assets. */
internal fun TextView.applyFont(assets: AssetManager, fontPath: String) {
    typeface = Typeface.createFromAsset(assets, fontPath)
}

/** Hides the soft keyboard opened for this view's window. */
internal fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/** Shows [drawableId] tinted with [tint] on a background tinted with [backgroundTint]. */
internal fun ImageButton.setButtonState(drawableId: Int, backgroundTint: Int, tint: Int) =
    setIconAndTint(iconRes = drawableId, tintColor = tint, backgroundColor = backgroundTint)

/** Shows [iconRes] tinted with [tintColor] on a background tinted with [backgroundColor]. */
internal fun ImageButton.setIconAndTint(iconRes: Int, tintColor: Int, backgroundColor: Int) {
    setImageResource(iconRes)
    imageTintList = ColorStateList.valueOf(tintColor)
    backgroundTintList = ColorStateList.valueOf(backgroundColor)
}
