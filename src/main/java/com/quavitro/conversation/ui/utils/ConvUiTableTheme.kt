/*
 * Styles Markwon Markdown tables on top of buildWithDefaults: borders and header rows keep the
 * incoming paint colour with reduced alpha, row backgrounds are cleared, and sizes are converted
 * from dp to pixels.
 */
package com.quavitro.conversation.ui.utils

import android.content.Context
import android.graphics.Paint
import io.noties.markwon.ext.tables.TableTheme
import io.noties.markwon.utils.ColorUtils
import io.noties.markwon.utils.Dip

/**
 * Markdown table style
 */
internal class ConvUiTableTheme(private val context: Context) :
    TableTheme(buildWithDefaults(context)) {

    override fun applyTableBorderStyle(paint: Paint) {
        // applyAlpha keeps the colour's RGB but sets alpha to 22 of 255, giving a faint border
        // fill.
        paint.color = ColorUtils.applyAlpha(paint.color, 22)
        paint.style = Paint.Style.FILL
    }

    override fun tableBorderWidth(paint: Paint): Int {
        return Dip.create(context).toPx(2)
    }

    override fun applyTableHeaderRowStyle(paint: Paint) {
        paint.color = ColorUtils.applyAlpha(paint.color, 75)
        paint.style = Paint.Style.FILL
    }

    override fun applyTableEvenRowStyle(paint: Paint) {
        // 0x00 is fully transparent, so even rows, like odd rows, get no background.
        paint.color = 0x00
        paint.style = Paint.Style.FILL
    }

    override fun applyTableOddRowStyle(paint: Paint) {
        paint.color = 0x00
        paint.style = Paint.Style.FILL
    }

    override fun tableCellPadding(): Int {
        return Dip.create(context).toPx(4)
    }
}
