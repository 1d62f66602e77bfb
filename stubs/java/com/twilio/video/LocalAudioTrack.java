/*
 * Stand-in for Twilio Video (com.twilio:video-android): a native media engine and Twilio's video cloud,
 * neither of which exists here. Plain stand-in with only the members this project calls: a call
 * "connects" with the credentials handed to it, carries no media and never sees a remote participant.
 */
package com.twilio.video;

import android.content.Context;

/** The microphone track; no audio is captured here. */
public class LocalAudioTrack {
    private boolean enabled;
    private boolean released;

    private LocalAudioTrack(boolean enabled) {
        this.enabled = enabled;
    }

    public static LocalAudioTrack create(Context context, boolean enabled) {
        return new LocalAudioTrack(enabled);
    }

    public boolean isEnabled() {
        return enabled && !released;
    }

    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    public void release() {
        released = true;
    }
}
