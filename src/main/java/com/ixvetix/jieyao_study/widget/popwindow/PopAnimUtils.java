/*
 * Both directions come from one helper that scales about the view's center while fading, and they
 * differ only in their start and end values. Callers pass the window's content view, so the box
 * animates inside a window that is still open.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

/**
 * The pop-up dialogs' box: grows in when shown; shrinks out, and only then is the window closed.
 */
public class PopAnimUtils {

    private static final long DURATION = 200;

    public void showAnimation(View view) {
        view.startAnimation(animation(0.8f, 1f, 0f, 1f));
    }

    public void dismiss(PopupWindow popupWindow, View view) {
        Animation out = animation(1f, 0.8f, 1f, 0f);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closing here rather than right after startAnimation keeps the window up long
                // enough for the shrink-out to be seen.
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(out);
    }

    private static Animation animation(float fromScale, float toScale, float fromAlpha, float toAlpha) {
        // true makes the scale and the fade share one interpolator; setDuration on the set gives
        // both children the same 200 ms.
        AnimationSet set = new AnimationSet(true);
        // The pivot is 0.5 of the view's own size on each axis, so a box 200 px wide starts the
        // show animation 160 px wide and grows evenly from its center.
        set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(DURATION);
        return set;
    }
}
