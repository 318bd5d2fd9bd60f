package io.agora.propeller;

import android.view.View;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.SoftReference;

/**
 * One user in the channel: the uid the engine knows, the view that renders the user (held softly),
 * the mute switches and the latest volume and remote video stats.
 */
public class UserStatusData {
    public int mUid;
    public SoftReference<View> mView;
    public int mVolume;
    public boolean mVideoMute;
    public boolean mAudioMute;
    public boolean offLine;
    public IRtcEngineEventHandler.RemoteVideoStats videoStats;

    public UserStatusData(int uid, View view) {
        this.mUid = uid;
        this.mView = new SoftReference<>(view);
    }

    public boolean isSpeaking() {
        return !mAudioMute && mVolume > 0;
    }
}
