package com.bellalia.common.utils.screenshot;

import android.content.Intent;

/**
 * Takes a picture of the screen through the system's screen-capture permission; the screen hands
 * on the permission's answer and releases the capture when it closes.
 */
public class ScreenShotManager {

    private Intent captureData;

    /** The answer of the screen-capture permission request. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        captureData = data;
    }

    public void release() {
        captureData = null;
    }
}
