/*
 * Stand-in for Twilio Video (com.twilio:video-android): a native media engine and Twilio's video cloud,
 * neither of which exists here. Plain stand-in with only the members this project calls: a call
 * "connects" with the credentials handed to it, carries no media and never sees a remote participant.
 */
package com.twilio.video;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/**
 * A room joined through Video.connect. The outcome is reported on the main thread, as the real SDK
 * does: a room with an access token and a name connects, anything else fails. No one else ever joins.
 */
public class Room {
    public enum State { CONNECTING, CONNECTED, DISCONNECTED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String name;
    private final Listener listener;
    private final List<RemoteParticipant> remoteParticipants = new ArrayList<>();
    private LocalParticipant localParticipant;
    private State state = State.CONNECTING;

    Room(ConnectOptions connectOptions, Listener listener) {
        this.name = connectOptions.getRoomName();
        this.listener = listener;
        handler.post(() -> connect(connectOptions));
    }

    private void connect(ConnectOptions connectOptions) {
        if (state != State.CONNECTING) {
            return;
        }
        String token = connectOptions.getAccessToken();
        if (token == null || token.trim().isEmpty() || name == null || name.trim().isEmpty()) {
            state = State.DISCONNECTED;
            listener.onConnectFailure(this, new TwilioException(20101, "Invalid Access Token"));
            return;
        }
        localParticipant = new LocalParticipant(connectOptions.getVideoTracks());
        state = State.CONNECTED;
        listener.onConnected(this);
    }

    /** Null until the room is connected. */
    public LocalParticipant getLocalParticipant() {
        return localParticipant;
    }

    public List<RemoteParticipant> getRemoteParticipants() {
        return remoteParticipants;
    }

    public void disconnect() {
        State previous = state;
        state = State.DISCONNECTED;
        if (previous == State.CONNECTED) {
            handler.post(() -> listener.onDisconnected(this, null));
        }
    }

    public interface Listener {
        void onConnected(Room room);

        void onConnectFailure(Room room, TwilioException twilioException);

        void onReconnecting(Room room, TwilioException twilioException);

        void onReconnected(Room room);

        void onDisconnected(Room room, TwilioException twilioException);

        void onParticipantConnected(Room room, RemoteParticipant remoteParticipant);

        void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant);

        void onRecordingStarted(Room room);

        void onRecordingStopped(Room room);
    }
}
