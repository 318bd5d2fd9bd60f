package io.agora.rtc;

/**
 * Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk 3.x), the device-level real-time audio and
 * video engine, which is not served: only the members this app calls. It sends and renders nothing;
 * it keeps the switches it is given so the app reads back what it set.
 */
public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;
}
