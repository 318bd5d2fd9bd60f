package com.bellalia.agoravideo;

import android.view.View;
import android.view.ViewGroup;

import io.agora.rtc.RtcEngine;

/** Small helpers of the in-call screens. */
public class AgoraVUtils {

    /** Takes a view out of its parent so that it can be added elsewhere. */
    public static void stripView(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    public static RtcEngine rtcEngine() {
        return AgoraVChatManager.getInstance().getVideoManager().rtcEngine();
    }
}
