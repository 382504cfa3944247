package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Stand-in for Agora RTC's engine (Agora is not rebuilt here; no media flows). One engine at a
 * time, as in the SDK. Joining a channel reports join success to the handler; leaving, muting and
 * camera switches are kept as state that getChannel, isLocalAudioMuted and isFrontCamera read.
 */
public class RtcEngine {
    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean videoEnabled;
    private boolean speakerphone;
    private boolean localAudioMuted;
    private boolean frontCamera = true;
    private String channel;
    private VideoEncoderConfiguration encoderConfiguration;
    private VideoCanvas localCanvas;
    private VideoCanvas remoteCanvas;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    /**
     * Stands for the other side of the call (no media flows here): a remote user joins the channel
     * and its first video frame is decoded.
     */
    public static void remoteUserJoined(final int uid) {
        final IRtcEngineEventHandler h = instance == null ? null : instance.handler;
        if (h != null) {
            instance.mainHandler.post(() -> {
                h.onUserJoined(uid, 0);
                h.onFirstRemoteVideoDecoded(uid, 640, 480, 0);
            });
        }
    }

    /** Stands for the other side of the call leaving the channel. */
    public static void remoteUserLeft(final int uid, final int reason) {
        final IRtcEngineEventHandler h = instance == null ? null : instance.handler;
        if (h != null) {
            instance.mainHandler.post(() -> h.onUserOffline(uid, reason));
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    /** Joins the channel; the handler hears join success with the given uid (1 when 0 is passed). */
    public int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        final int localUid = uid == 0 ? 1 : uid;
        mainHandler.post(() -> handler.onJoinChannelSuccess(channelName, localUid, 0));
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    /** The channel joined and not yet left, or null. */
    public String getChannel() {
        return channel;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
