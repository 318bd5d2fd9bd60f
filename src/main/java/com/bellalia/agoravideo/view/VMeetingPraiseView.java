/*
 * Adds heart images at the bottom center of this frame and animates each one upward while it fades
 * out. Each heart removes itself from the frame when its animation ends. clearResource stops the
 * animations still running and empties the frame at once.
 */
package com.bellalia.agoravideo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bellalia.agoravideo.R;

/** The hearts that float up when someone praises the meeting. */
public class VMeetingPraiseView extends FrameLayout {

    public VMeetingPraiseView(Context context) {
        super(context);
    }

    public VMeetingPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Floats num hearts up; mine are the user's own praise. */
    public void addItem(int num, boolean mine) {
        for (int i = 0; i < num; i++) {
            final ImageView iv = new ImageView(getContext());
            iv.setImageResource(R.drawable.vmeeting_praise_heart);
            // The user's own hearts start fully opaque and others' at 70%, so the user's own
            // praise stands out. Both kinds fade to zero on the way up.
            iv.setAlpha(mine ? 1f : 0.7f);
            addView(iv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            // Each heart travels up by the frame's current height, so a frame not yet laid out
            // (height 0) fades its hearts in place. Each heart starts 150 ms after the one before:
            // with num 3 the last one starts at 300 ms and ends at 1800 ms.
            iv.animate().translationY(-getHeight()).alpha(0f).setStartDelay(i * 150L).setDuration(1500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removing the heart in the end callback stops finished hearts from
                            // piling up as children after repeated praise.
                            removeView(iv);
                        }
                    }).start();
        }
    }

    /**
     * Cancels each child's running animation before every child is removed.
     */
    public void clearResource() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }
}
