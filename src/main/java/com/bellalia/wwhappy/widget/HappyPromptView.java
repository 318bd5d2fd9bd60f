package com.bellalia.wwhappy.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.wwhappy.R;

/**
 * The head of the answer page: the seconds left to answer, counted down once a second, and how
 * many answer sheets were handed in (pulsed when the count comes in live). At zero it tells its
 * listener once.
 */
public class HappyPromptView extends LinearLayout {

    public interface OnAnswerTimeFinishListener {
        void onAnswerTimeFinish();
    }

    private final TextView tvTime;
    private final TextView tvSubmitCount;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnAnswerTimeFinishListener listener;
    private long leftTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (leftTime > 0) leftTime--;
            showTime();
            if (leftTime > 0) {
                handler.postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onAnswerTimeFinish();
            }
        }
    };

    public HappyPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tvTime = new TextView(context);
        tvTime.setTextSize(20);
        addView(tvTime);
        tvSubmitCount = new TextView(context);
        addView(tvSubmitCount);
    }

    public void setOnAnswerTimeFinishListener(OnAnswerTimeFinishListener listener) {
        this.listener = listener;
    }

    /** Starts the countdown from leftTime seconds; at or below zero it ends on the next tick. */
    public void setAnswerTime(long leftTime) {
        handler.removeCallbacks(tick);
        this.leftTime = Math.max(leftTime, 0);
        showTime();
        handler.postDelayed(tick, this.leftTime > 0 ? 1000 : 0);
    }

    public void setSubmitCount(int count, boolean animate) {
        tvSubmitCount.setText(getContext().getString(R.string.wwhappy_act_submit_count, count));
        if (animate) {
            tvSubmitCount.setScaleX(1.3f);
            tvSubmitCount.setScaleY(1.3f);
            tvSubmitCount.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    }

    public void cancelTimerAndAllAnimation() {
        handler.removeCallbacks(tick);
        tvSubmitCount.animate().cancel();
    }

    private void showTime() {
        tvTime.setText(getContext().getString(R.string.wwhappy_act_left_time, leftTime));
    }
}
