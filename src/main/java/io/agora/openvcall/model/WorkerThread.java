/*
 * Starts no thread of its own. Every method runs on the caller's thread, and start and exit only
 * flip the ready flag. The engine is created on first need and then reused. EngineConfig records
 * the token from configEngine and the channel and uid from joinChannel.
 */
package io.agora.openvcall.model;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * Owns the RTC engine for the current call and runs the channel operations on it (join, leave,
 * preview, encryption). The engine's callbacks go to the handler given when it was made.
 */
public class WorkerThread {
    private final Context mContext;
    private final IRtcEngineEventHandler mEventHandler;
    private final EngineConfig mEngineConfig = new EngineConfig();
    private RtcEngine mRtcEngine;
    /**
     * Set only by start and cleared only by exit; none of the engine calls here check it.
     */
    private boolean mReady;

    public WorkerThread(Context context, IRtcEngineEventHandler handler) {
        mContext = context.getApplicationContext();
        mEventHandler = handler;
    }

    public void start() {
        mReady = true;
    }

    public boolean isReady() {
        return mReady;
    }

    public RtcEngine getRtcEngine() {
        if (mRtcEngine == null) {
            // Created lazily with the communication channel profile and video enabled. Every later
            // call returns this same engine.
            mRtcEngine = RtcEngine.create(mContext, "", mEventHandler);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            mRtcEngine.enableVideo();
        }
        return mRtcEngine;
    }

    public EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    /**
     * Must run before joinChannel, which reads the stored token. A null or empty key leaves
     * encryption unchanged.
     */
    public void configEngine(String encryptionKey, String token) {
        mEngineConfig.mToken = token;
        if (encryptionKey != null && encryptionKey.length() > 0) {
            getRtcEngine().setEncryptionSecret(encryptionKey);
        }
    }

    public void joinChannel(String channel, int uid) {
        // Channel and uid are recorded only after the join call returns.
        getRtcEngine().joinChannel(mEngineConfig.mToken, channel, "", uid);
        mEngineConfig.mChannel = channel;
        mEngineConfig.mUid = uid;
    }

    public void leaveChannel(String channel) {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        // Clears only channel and token, and mUid stays. The next join therefore needs
        // configEngine again to supply a token.
        mEngineConfig.reset();
    }

    public void preview(boolean start, SurfaceView view, int uid) {
        if (start) {
            getRtcEngine().setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            getRtcEngine().startPreview();
        } else {
            // Stopping the preview creates the engine first if none exists yet.
            getRtcEngine().stopPreview();
        }
    }

    public void exit() {
        mReady = false;
        // Leaves the channel but neither destroys the engine nor resets the config, unlike
        // leaveChannel.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }
}
