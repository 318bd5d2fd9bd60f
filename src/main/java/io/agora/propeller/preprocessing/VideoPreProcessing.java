package io.agora.propeller.preprocessing;

/** Beauty pre-processing switch (a native plug-in in the sample); keeps the switch only. */
public class VideoPreProcessing {
    private boolean enabled;

    public void enablePreProcessing(boolean enable) {
        enabled = enable;
    }
}
