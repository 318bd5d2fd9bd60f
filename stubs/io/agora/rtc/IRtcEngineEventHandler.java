package io.agora.rtc;

/**
 * Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk 3.x), the device-level real-time audio and
 * video engine, which is not served: only the members this app calls. It sends and renders nothing;
 * it keeps the switches it is given so the app reads back what it set.
 */
public abstract class IRtcEngineEventHandler {

    public static class ClientRole {
        public static final int CLIENT_ROLE_BROADCASTER = Constants.CLIENT_ROLE_BROADCASTER;
        public static final int CLIENT_ROLE_AUDIENCE = Constants.CLIENT_ROLE_AUDIENCE;
    }

    public static class LocalVideoStats {
        public int sentBitrate;
        public int sentFrameRate;
    }

    public static class RemoteVideoStats {
        public int uid;
        public int delay;
        public int width;
        public int height;
        public int receivedBitrate;
        public int rendererOutputFrameRate;
    }

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onLeaveChannel() {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }
}
