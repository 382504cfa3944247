package io.agora.rtc;

/**
 * Stand-in for Agora RTC's event callbacks (Agora is not rebuilt here). Subclasses override what
 * they need; every callback does nothing by default.
 */
public abstract class IRtcEngineEventHandler {
    /** Call statistics. */
    public static class RtcStats {
        /** Seconds since the local user joined. */
        public int totalDuration;
        /** Users in the channel, the local user included. */
        public int users;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onRtcStats(RtcStats stats) {
    }
}
