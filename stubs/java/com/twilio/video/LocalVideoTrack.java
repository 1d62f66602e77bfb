/*
 * Stand-in for Twilio Video (com.twilio:video-android): a native media engine and Twilio's video cloud,
 * neither of which exists here. Plain stand-in with only the members this project calls: a call
 * "connects" with the credentials handed to it, carries no media and never sees a remote participant.
 */
package com.twilio.video;

import android.content.Context;
import java.util.LinkedHashSet;
import java.util.Set;

/** The camera track fed by a VideoCapturer; its sinks are the views it would render into. */
public class LocalVideoTrack {
    private final Set<VideoSink> sinks = new LinkedHashSet<>();
    private boolean enabled;
    private boolean released;

    private LocalVideoTrack(boolean enabled) {
        this.enabled = enabled;
    }

    public static LocalVideoTrack create(Context context, boolean enabled, VideoCapturer videoCapturer) {
        return new LocalVideoTrack(enabled);
    }

    public boolean isEnabled() {
        return enabled && !released;
    }

    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    public void release() {
        released = true;
        sinks.clear();
    }
}
