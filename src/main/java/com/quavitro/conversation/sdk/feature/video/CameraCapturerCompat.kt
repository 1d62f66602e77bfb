package com.quavitro.conversation.sdk.feature.video

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.twilio.video.Camera2Capturer
import com.twilio.video.VideoCapturer

/**
 * Captures from the front camera (the back one when there is no front camera) and switches
 * between the two. Throws NullPointerException when the device has no camera at all.
 */
class CameraCapturerCompat(context: Context) {
    enum class Source { FRONT_CAMERA, BACK_CAMERA }

    private val cameraIds: Map<Source, String>
    private val camera2Capturer: Camera2Capturer

    var source = Source.FRONT_CAMERA
        private set

    val videoCapturer: VideoCapturer
        get() = camera2Capturer

    init {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // The first camera of each facing is kept.
        cameraIds = cameraManager.cameraIdList.mapNotNull { id ->
            when (cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)) {
                CameraCharacteristics.LENS_FACING_FRONT -> Source.FRONT_CAMERA to id
                CameraCharacteristics.LENS_FACING_BACK -> Source.BACK_CAMERA to id
                else -> null
            }
        }.reversed().toMap()
        if (Source.FRONT_CAMERA !in cameraIds) source = Source.BACK_CAMERA
        camera2Capturer = Camera2Capturer(context, cameraIds[source]!!)
    }

    /** Moves to the other camera; does nothing when the device has only one. */
    fun switchCamera() {
        val other = if (source == Source.FRONT_CAMERA) Source.BACK_CAMERA else Source.FRONT_CAMERA
        cameraIds[other]?.let {
            camera2Capturer.switchCamera(it)
            source = other
        }
    }
}
