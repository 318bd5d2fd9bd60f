/*
 * Renders the time left until a given moment in four boxes, each followed by its unit label.
 * setStopTime cancels any earlier timer, shows the remainder at once, then lets a CountDownTimer
 * refresh the boxes each second and call the listener on finish. The owner calls destory to stop
 * the timer early.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to a start time: days, hours, minutes and seconds, each in its own box. When the
 * time is reached the listener is told once.
 */
public class CountDownView extends LinearLayout {

    public interface OnCountDownOverListener {
        void onCountDownOver();
    }

    /**
     * Days, hours, minutes and seconds, in that order, matching units.
     */
    private final TextView[] boxes = new TextView[4];
    private CountDownTimer timer;
    private OnCountDownOverListener listener;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Each number box gets its own label view after it, so the layout interleaves eight
        // children.
        String[] units = {"天", "时", "分", "秒"};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setText("00");
            addView(boxes[i]);
            TextView unit = new TextView(context);
            unit.setText(units[i]);
            addView(unit);
        }
    }

    public void setTextViewPadding(int left, int top, int right, int bottom) {
        for (TextView box : boxes) {
            box.setPadding(left, top, right, bottom);
        }
    }

    public void setCountDownOverListener(OnCountDownOverListener listener) {
        this.listener = listener;
    }

    /** stopTime: the moment (ms) the count reaches zero. */
    public void setStopTime(long stopTime) {
        // Cancelling first keeps an earlier timer from writing into the boxes or calling the
        // listener as well.
        destory();
        long left = stopTime - System.currentTimeMillis();
        // A moment already past shows zeros and calls the listener synchronously, with no timer
        // made.
        if (left <= 0) {
            show(0);
            if (listener != null) listener.onCountDownOver();
            return;
        }
        show(left);
        // Ticks every 1000 ms; the count shown comes from millisUntilFinished, truncated to whole
        // seconds.
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                if (listener != null) listener.onCountDownOver();
            }
        };
        timer.start();
    }

    private void show(long ms) {
        long s = ms / 1000;
        // 90061000 ms is 90061 s, giving 1 day, 1 h, 1 min, 1 s; days over 99 print in three
        // digits.
        long[] parts = {s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(String.format(Locale.getDefault(), "%02d", parts[i]));
        }
    }

    /**
     * Stops the count without calling the listener; safe to call when no timer runs.
     */
    public void destory() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
