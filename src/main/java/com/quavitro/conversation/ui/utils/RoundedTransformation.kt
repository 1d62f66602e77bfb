/*
 * Glide transformation that redraws a bitmap with all four corners rounded by one fixed radius.
 * Identity in equals, hashCode and the disk cache key depends only on the class name and the
 * radius. Two instances with the same radius therefore share cached results.
 */
package com.quavitro.conversation.ui.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import java.nio.ByteBuffer
import java.security.MessageDigest

internal class RoundedTransformation : BitmapTransformation {

    /**
     * Used as both the x and y corner radius in transform, so corners are circular.
     */
    private val radius: Int

    private companion object {
        val ID = RoundedTransformation::class.java.name
        /**
         * Encoded with CHARSET, inherited from Glide's Key, so the cache key bytes stay the same
         * across devices.
         */
        val ID_BYTES: ByteArray = ID.toByteArray(CHARSET)
    }

    @SuppressWarnings("unused")
    constructor(radius: Int) {
        this.radius = radius
    }

    /**
     * Two instances are equal exactly when their radii match.
     */
    final override fun equals(obj: Any?): Boolean {
        if (obj is RoundedTransformation) {
            val other = obj as RoundedTransformation?
            return radius == other!!.radius
        }
        return false
    }

    /**
     * Combines the ID hash, the radius and two zero constants. These mirror the values written by
     * updateDiskCacheKey, so equal instances hash alike.
     */
    final override fun hashCode(): Int {
        return Util.hashCode(
            ID.hashCode(), Util.hashCode(
                radius, Util.hashCode(
                    0, Util.hashCode(0)
                )
            )
        )
    }

    /**
     * The output keeps the source size; outWidth and outHeight are not read. A CLAMP BitmapShader
     * paints the source pixels inside a rounded rectangle covering the whole bitmap. The pool
     * bitmap from get starts transparent, so the cut-off corners stay transparent.
     */
    override fun transform(pool: BitmapPool, source: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val bitmap = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawRoundRect(
            RectF(
                0f, 0f, source.width.toFloat(), source.height.toFloat()
            ), radius.toFloat(), radius.toFloat(), paint
        )
        return bitmap
    }

    /**
     * Writes the ID, then the radius and two zeros, each as four big-endian bytes. Any change here
     * must stay in step with equals and hashCode.
     */
    final override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
        messageDigest.update(ByteBuffer.allocate(4).putInt(0).array())
        messageDigest.update(ByteBuffer.allocate(4).putInt(0).array())
    }
}
