package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

/**
 * Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk 3.x), the device-level real-time audio and
 * video engine, which is not served: only the members this app calls. It sends and renders nothing;
 * it keeps the switches it is given so the app reads back what it set.
 */
public class RtcEngine {
    private boolean speakerphone = true;
    private IRtcEngineEventHandler handler;
    private String channel;
    private int uid;

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine();
        engine.handler = handler;
        return engine;
    }
    private int nextStreamId = 1;

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int createDataStream(boolean reliable, boolean ordered) {
        return nextStreamId++;
    }

    public int sendStreamMessage(int streamId, byte[] message) {
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    public int setRemoteRenderMode(int uid, int renderMode, int mirrorMode) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    /** Joins at once: onJoinChannelSuccess is posted to the main thread. */
    public int joinChannel(String token, String channelName, String optionalInfo, final int uid) {
        this.channel = channelName;
        this.uid = uid;
        final IRtcEngineEventHandler h = handler;
        if (h != null) {
            new Handler(Looper.getMainLooper()).post(() -> h.onJoinChannelSuccess(channelName, uid, 0));
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel != null && handler != null) {
            channel = null;
            handler.onLeaveChannel();
        }
        return 0;
    }

    public int setEncryptionSecret(String secret) {
        return 0;
    }
}
