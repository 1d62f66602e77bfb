/*
 * Stand-in for Twilio Video (com.twilio:video-android): a native media engine and Twilio's video cloud,
 * neither of which exists here. Plain stand-in with only the members this project calls: a call
 * "connects" with the credentials handed to it, carries no media and never sees a remote participant.
 */
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

/** This device in the room, with the video tracks it publishes. */
public class LocalParticipant {
    private final List<LocalVideoTrack> videoTracks = new ArrayList<>();

    LocalParticipant(List<LocalVideoTrack> videoTracks) {
        for (LocalVideoTrack track : videoTracks) {
            if (track != null) {
                this.videoTracks.add(track);
            }
        }
    }

    public boolean publishTrack(LocalVideoTrack localVideoTrack) {
        if (videoTracks.contains(localVideoTrack)) {
            return false;
        }
        return videoTracks.add(localVideoTrack);
    }

    public boolean unpublishTrack(LocalVideoTrack localVideoTrack) {
        return videoTracks.remove(localVideoTrack);
    }
}
