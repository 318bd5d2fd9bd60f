package com.bellalia.openbridges.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A number that counts up to its new value (the pay sheet's points and cash parts).
 */
public class CountNumberView extends AppCompatTextView {

    /** Told the end number once the count has finished. */
    public interface NumState {
        void state(int endNum);
    }

    public CountNumberView(Context context) {
        super(context);
    }

    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts from 0 to number, shown with format (a float format such as "%1$01.0f"). */
    public void showNumberWithAnimation(final int number, final String format, final NumState numState) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.format(format, (Float) animation.getAnimatedValue()));
                if (animation.getAnimatedFraction() >= 1f && numState != null) {
                    numState.state(number);
                }
            }
        });
        animator.start();
    }
}
