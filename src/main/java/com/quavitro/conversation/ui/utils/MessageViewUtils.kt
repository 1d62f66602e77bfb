/*
 * Builds message bubble backgrounds and image shapes whose four corner radii depend on the
 * message's alignment and its place in a sequence, and formats message timestamps. The three
 * background setters all go through createBubbleDrawable, which gets its corner sizes from
 * computeBubbleRadius. setBubbleShape applies the same radii to a ShapeableImageView, so images
 * and text bubbles match. formatMessageTimestamp stands apart: it joins a day label and a time and
 * bolds the day label.
 */
package com.quavitro.conversation.ui.utils

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorInt
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.quavitro.conversation.sdk.R
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Gives the view two bubble drawables of identical shape that differ only in fill, so pressed,
 * selected and activated states swap the colour without changing the corners. Rail is off and
 * there is no horizontal position, so only alignment and vertical position shape the corners.
 */
internal fun View.setStateBubbleBackground(
    @ColorInt backgroundColor: Int,
    @ColorInt pressedColor: Int,
    @ColorInt strokeColor: Int?,
    alignment: Alignment,
    position: Position
) {
    val backgroundDrawable = createBubbleDrawable(
        this,
        backgroundColor,
        strokeColor,
        alignment,
        position,
        horizontalPosition = null,
        isRail = false
    )
    val pressedDrawable = createBubbleDrawable(
        this,
        pressedColor,
        strokeColor,
        alignment,
        position,
        horizontalPosition = null,
        isRail = false
    )

    // A StateListDrawable uses the first entry whose state set matches, so the empty set must be
    // added last as the fallback; added first, it would match every state and the pressed colour
    // would never show.
    val stateListDrawable = StateListDrawable()
    stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
    stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), pressedDrawable)
    stateListDrawable.addState(intArrayOf(android.R.attr.state_activated), pressedDrawable)
    stateListDrawable.addState(intArrayOf(), backgroundDrawable)
    background = stateListDrawable
}

/**
 * A null colour skips setColor on the drawable, and a null strokeColor adds no stroke; isRail sets
 * both bottom corners to zero.
 */
internal fun View.setBubbleBackground(
    @ColorInt color: Int?,
    @ColorInt strokeColor: Int?,
    alignment: Alignment,
    verticalPosition: Position,
    horizontalPosition: Position? = null,
    isRail: Boolean = false
) {
    background = createBubbleDrawable(
        this,
        color,
        strokeColor,
        alignment,
        verticalPosition,
        horizontalPosition,
        isRail
    )
}

/**
 * setBubbleBackground with no rail; a null colour leaves the fill unset.
 */
internal fun View.setBubbleBackgroundWithDefaults(
    @ColorInt backgroundColor: Int?,
    @ColorInt strokeColor: Int?,
    alignment: Alignment,
    position: Position,
    horizontalPosition: Position? = null
) {
    setBubbleBackground(backgroundColor, strokeColor, alignment, position, horizontalPosition)
}

/**
 * Builds a rectangular GradientDrawable with an optional stroke, an optional fill and per-corner
 * radii from computeBubbleRadius.
 */
private fun createBubbleDrawable(
    view: View,
    @ColorInt color: Int?,
    @ColorInt strokeColor: Int?,
    alignment: Alignment,
    verticalPosition: Position,
    horizontalPosition: Position?,
    isRail: Boolean
): GradientDrawable {
    val backgroundDrawable = GradientDrawable()
    backgroundDrawable.shape = GradientDrawable.RECTANGLE
    // The stroke width comes from a dimension resource in pixels and is applied only when a stroke
    // colour is given.
    if (strokeColor != null) {
        backgroundDrawable.setStroke(
            view.context.resources.getDimensionPixelSize(R.dimen.quavitro_convui_common_stroke_width),
            strokeColor
        )
    }
    color?.let(backgroundDrawable::setColor)
    // cornerRadii takes eight values, an x and y pair per corner in the order top-left, top-right,
    // bottom-right, bottom-left; each pair repeats one radius, so every corner is a circular arc.
    val radius = computeBubbleRadius(
        view.context,
        alignment,
        verticalPosition,
        horizontalPosition,
        isRail
    )

    (backgroundDrawable.mutate() as GradientDrawable)
        .cornerRadii = floatArrayOf(
        radius.topLeft.toFloat(),
        radius.topLeft.toFloat(),
        radius.topRight.toFloat(),
        radius.topRight.toFloat(),
        // Flatten corners if on rails
        if (isRail) 0f else radius.bottomRight.toFloat(),
        if (isRail) 0f else radius.bottomRight.toFloat(),
        // Flatten corners if on rails
        if (isRail) 0f else radius.bottomLeft.toFloat(),
        if (isRail) 0f else radius.bottomLeft.toFloat()
    )

    return backgroundDrawable
}

/**
 * Picks big or small radii per corner from alignment and vertical position, then merges in the
 * horizontal position if one is given. ALONE in either axis adds no small corners. A horizontal
 * MIDDLE makes all four corners small whatever the vertical position. When isRail is true, both
 * bottom corners become 0.
 */
internal fun computeBubbleRadius(
    context: Context,
    alignment: Alignment,
    verticalPosition: Position,
    horizontalPosition: Position?,
    isRail: Boolean
): Radius {
    val smallRadius =
        context.resources.getDimensionPixelSize(R.dimen.quavitro_convui_message_bubble_small_radius)
    val bigRadius =
        context.resources.getDimensionPixelSize(R.dimen.quavitro_convui_message_bubble_large_radius)
    // These read the same resources as smallRadius and bigRadius and hold equal values, which is
    // why the merge below can compare horizontal radii against smallRadius.
    val smallRadius2 =
        context.resources.getDimensionPixelSize(R.dimen.quavitro_convui_message_bubble_small_radius)
    val bigRadius2 =
        context.resources.getDimensionPixelSize(R.dimen.quavitro_convui_message_bubble_large_radius)

    // Every alignment other than LEFT takes the mirrored branch: LEFT puts small radii in the
    // first and third argument slots, the others in the second and fourth.
    val verticalRadius = when (alignment) {
        Alignment.LEFT -> {
            when (verticalPosition) {
                Position.ALONE -> Radius(bigRadius, bigRadius, bigRadius, bigRadius)
                Position.START -> Radius(bigRadius, bigRadius, smallRadius, bigRadius)
                Position.MIDDLE -> Radius(smallRadius, bigRadius, smallRadius, bigRadius)
                Position.END -> Radius(smallRadius, bigRadius, bigRadius, bigRadius)
            }
        }

        else -> {
            when (verticalPosition) {
                Position.ALONE -> Radius(bigRadius, bigRadius, bigRadius, bigRadius)
                Position.START -> Radius(bigRadius, bigRadius, bigRadius, smallRadius)
                Position.MIDDLE -> Radius(bigRadius, smallRadius, bigRadius, smallRadius)
                Position.END -> Radius(bigRadius, smallRadius, bigRadius, bigRadius)
            }
        }
    }

    // Example: vertical ALONE gives all big radii. Horizontal START then makes the second and
    // fourth slots small, so the merged result has small radii exactly there.
    return if (horizontalPosition != null) {
        val horizontalRadius = when (horizontalPosition) {
            Position.ALONE -> Radius(bigRadius2, bigRadius2, bigRadius2, bigRadius2)
            Position.START -> Radius(bigRadius2, smallRadius2, bigRadius2, smallRadius2)
            Position.MIDDLE -> Radius(smallRadius2, smallRadius2, smallRadius2, smallRadius2)
            Position.END -> Radius(smallRadius2, bigRadius2, smallRadius2, bigRadius2)
        }

        // A corner is small as soon as either position asks for it
        val topLeft = if (horizontalRadius.topLeft == smallRadius ||
            verticalRadius.topLeft == smallRadius
        ) smallRadius else bigRadius
        val topRight = if (horizontalRadius.topRight == smallRadius ||
            verticalRadius.topRight == smallRadius
        ) smallRadius else bigRadius
        val bottomLeft = if (horizontalRadius.bottomLeft == smallRadius ||
            verticalRadius.bottomLeft == smallRadius
        ) smallRadius else bigRadius
        val bottomRight = if (horizontalRadius.bottomRight == smallRadius ||
            verticalRadius.bottomRight == smallRadius
        ) smallRadius else bigRadius

        Radius(
            topLeft = topLeft,
            topRight = topRight,
            bottomLeft = if (isRail) 0 else bottomLeft,
            bottomRight = if (isRail) 0 else bottomRight
        )
    } else {
        Radius(
            topLeft = verticalRadius.topLeft,
            topRight = verticalRadius.topRight,
            bottomLeft = if (isRail) 0 else verticalRadius.bottomLeft,
            bottomRight = if (isRail) 0 else verticalRadius.bottomRight
        )
    }
}

/**
 * toBuilder keeps the image view's other shape settings and replaces only the four corners. A rail
 * sets the bottom corners to a rounded radius of 0, which makes them square.
 */
internal fun ShapeableImageView.setBubbleShape(
    alignment: Alignment,
    position: Position,
    horizontalPosition: Position?,
    isRail: Boolean
) {
    val radius = computeBubbleRadius(
        context,
        alignment,
        position,
        horizontalPosition,
        isRail
    )

    shapeAppearanceModel = shapeAppearanceModel.toBuilder()
        .setTopLeftCorner(CornerFamily.ROUNDED, radius.topLeft.toFloat())
        .setTopRightCorner(CornerFamily.ROUNDED, radius.topRight.toFloat())
        .setBottomLeftCorner(CornerFamily.ROUNDED, radius.bottomLeft.toFloat())
        .setBottomRightCorner(CornerFamily.ROUNDED, radius.bottomRight.toFloat())
        .build()
}

/**
 * Returns "day time" with the day part in bold. Today's and yesterday's dates get a relative day
 * label from DateUtils at day resolution. Every other date, including a future one, gets a plain
 * formatted date.
 */
internal fun formatMessageTimestamp(context: Context, date: Date): SpannableString {
    val time = DateUtils.formatDateTime(context, date.time, DateUtils.FORMAT_SHOW_TIME)
    val day: String = if (DateUtils.isToday(date.time)) {
        DateUtils.getRelativeTimeSpanString(
            date.time,
            System.currentTimeMillis(),
            DateUtils.DAY_IN_MILLIS,
            DateUtils.FORMAT_SHOW_DATE
        ).toString()
    } else {
        // Yesterday is found by stepping the current calendar back one day. Comparing year, month
        // and day of month then handles month and year boundaries, such as a message from 31
        // December read on 1 January.
        val yesterday = Calendar.getInstance()
        yesterday.add(Calendar.DATE, -1)

        val msgDate = Calendar.getInstance()
        msgDate.timeInMillis = date.time

        if (yesterday.get(Calendar.YEAR) == msgDate.get(Calendar.YEAR) &&
            yesterday.get(Calendar.MONTH) == msgDate.get(Calendar.MONTH) &&
            yesterday.get(Calendar.DATE) == msgDate.get(Calendar.DATE)
        ) {
            DateUtils.getRelativeTimeSpanString(
                date.time,
                System.currentTimeMillis(),
                DateUtils.DAY_IN_MILLIS,
                DateUtils.FORMAT_SHOW_DATE
            ).toString()
        } else {
            DateUtils.formatDateTime(context, date.time, DateUtils.FORMAT_SHOW_DATE)
        }
    }

    // The bold span runs from 0 to day.length, which covers only the day label and not the space
    // or the time. For example, a five-character label bolds characters 0 to 4.
    val str = String.format(Locale.getDefault(), "%s %s", day, time)
    val sp = SpannableString(str)
    sp.setSpan(StyleSpan(Typeface.BOLD), 0, day.length, 0)
    return sp
}
