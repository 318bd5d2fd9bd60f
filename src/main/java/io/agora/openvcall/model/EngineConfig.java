package io.agora.openvcall.model;

/** The engine's settings for the current join: the local uid, channel, profile and token. */
public class EngineConfig {
    public int mUid;
    public String mChannel;
    public int mVideoProfile;
    public String mToken;

    public void reset() {
        mChannel = null;
        mToken = null;
    }
}
