/*
 * Stand-in for Twilio Video (com.twilio:video-android): a native media engine and Twilio's video cloud,
 * neither of which exists here. Plain stand-in with only the members this project calls: a call
 * "connects" with the credentials handed to it, carries no media and never sees a remote participant.
 */
package com.twilio.video;

import android.content.Context;

/** Captures from the camera with the given Camera2 id; switchCamera moves to another id. */
public class Camera2Capturer implements VideoCapturer {
    private String cameraId;

    public Camera2Capturer(Context context, String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void switchCamera(String newCameraId) {
        this.cameraId = newCameraId;
    }
}
