package io.agora.rtc.video;

import android.view.View;

/**
 * Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk 3.x), the device-level real-time audio and
 * video engine, which is not served: only the members this app calls. It sends and renders nothing;
 * it keeps the switches it is given so the app reads back what it set.
 */
public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
