package io.agora.openvcall.model;

/** The engine's settings for the current join: the local uid, channel and profile. */
public class EngineConfig {
    public int mUid;
    public String mChannel;
    public int mVideoProfile;

    public void reset() {
        mChannel = null;
    }
}
