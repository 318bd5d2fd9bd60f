package com.bellalia.medicinemanpost.config;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The black frame a web page's full-screen video is shown in, on top of the whole window; it
 * keeps touches from reaching the screen below.
 */
public class FullscreenHolder extends FrameLayout {

    public FullscreenHolder(Context ctx) {
        super(ctx);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        return true;
    }
}
