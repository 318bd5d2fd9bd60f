/*
 * A full-size white cover built in code with a message and a retry button; the button forwards its
 * click to whichever listener was set last.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Covers a screen while there is no network: a notice and a retry button that calls the
 * screen's OnClickRetryListener.
 */
public class NetErrorView extends LinearLayout {

    public interface OnClickRetryListener {
        void onClickRetry();
    }

    private OnClickRetryListener onClickRetryListener;

    public NetErrorView(Context context) {
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Being clickable, the cover takes touches so views beneath it do not get them.
        setClickable(true);
        // Gives match-parent size when the view is added in code without other params.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView tips = new TextView(context);
        tips.setText("网络不给力，请检查网络设置");
        tips.setTextColor(Color.DKGRAY);
        addView(tips);
        Button retry = new Button(context);
        retry.setText("重新加载");
        // With no listener set, the tap does nothing.
        retry.setOnClickListener(v -> {
            if (onClickRetryListener != null) onClickRetryListener.onClickRetry();
        });
        addView(retry);
    }

    public void setOnClickRetryListener(OnClickRetryListener onClickRetryListener) {
        this.onClickRetryListener = onClickRetryListener;
    }
}
