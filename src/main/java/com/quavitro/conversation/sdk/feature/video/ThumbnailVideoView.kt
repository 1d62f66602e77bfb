package com.quavitro.conversation.sdk.feature.video

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import com.quavitro.conversation.sdk.databinding.QuavitroSdkThumbnailVideoViewBinding
import com.quavitro.conversation.sdk.utility.sendEvent

/**
 * The call reduced to a small window drawn over other apps (it needs the overlay permission).
 * A tap on it runs onClick.
 */
internal class ThumbnailVideoView(context: Context, onClick: () -> Unit) : FrameLayout(context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val binding = QuavitroSdkThumbnailVideoViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        setOnClickListener { onClick() }
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        )
        params.gravity = Gravity.TOP or Gravity.END
        windowManager.addView(this, params)
    }

    /** Moves the call's video into this window, with the given mic and camera settings. */
    fun updateSettings(settings: VideoSettings) {
        sendEvent(VideoEvent.Load(primaryVideoView = binding.remoteView, thumbnailVideoView = binding.localView, settings = settings))
    }

    fun release() {
        windowManager.removeView(this)
    }
}
