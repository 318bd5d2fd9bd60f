/*
 * Stacks five full-size overlay boxes, all built hidden in the constructor, and switches their
 * visibility to show loading, buffering, mobile-network, error and replay tips. The show methods
 * for net loading, net change, error and replay call hideAll first, so each replaces whatever tip
 * was showing. showBufferLoadingTipView does not call hideAll, so buffering can appear over
 * another tip. Buttons only forward to OnTipClickListener, and no tip is hidden here when a button
 * is clicked.
 */
package com.aliyun.vodplayerview.view.mini_tipsview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aliyun.vodplayerview.widget.R;

/**
 * 播放器上的提示层：首次加载、缓冲进度、移动网络提示、错误（重试）、播放结束（重播）。同一时间只显示一种。
 */
public class TipsView extends FrameLayout {
    private LinearLayout mNetLoadingView;
    private LinearLayout mBufferLoadingView;
    private TextView mBufferPercentView;
    private LinearLayout mNetChangeView;
    private LinearLayout mErrorView;
    private TextView mErrorMsgView;
    private TextView mErrorCodeView;
    private LinearLayout mReplayView;
    private int mErrorCode;
    private OnTipClickListener mOnTipClickListener;

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay();

        void onReplay();

        void onRefreshSts();
    }

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Boxes are added in this order, so later boxes draw above earlier ones when more than one
        // is visible.
        mNetLoadingView = box(context);
        mNetLoadingView.addView(new ProgressBar(context));
        mNetLoadingView.addView(text(context, context.getString(R.string.alivc_loading)));

        mBufferLoadingView = box(context);
        mBufferLoadingView.addView(new ProgressBar(context));
        // Starts empty; updateLoadingPercent fills it in.
        mBufferPercentView = text(context, "");
        mBufferLoadingView.addView(mBufferPercentView);

        mNetChangeView = box(context);
        mNetChangeView.addView(text(context, context.getString(R.string.alivc_tips_not_wifi)));
        TextView continuePlay = button(context, R.id.alivc_tip_continue_play, context.getString(R.string.alivc_tips_continue_play));
        continuePlay.setOnClickListener(v -> {
            if (mOnTipClickListener != null) mOnTipClickListener.onContinuePlay();
        });
        mNetChangeView.addView(continuePlay);
        TextView stopPlay = button(context, R.id.alivc_tip_stop_play, context.getString(R.string.alivc_tips_stop_play));
        stopPlay.setOnClickListener(v -> {
            if (mOnTipClickListener != null) mOnTipClickListener.onStopPlay();
        });
        mNetChangeView.addView(stopPlay);

        mErrorView = box(context);
        mErrorMsgView = text(context, "");
        mErrorView.addView(mErrorMsgView);
        mErrorCodeView = text(context, "");
        mErrorView.addView(mErrorCodeView);
        TextView retry = button(context, R.id.alivc_tip_retry, context.getString(R.string.alivc_tips_retry));
        retry.setOnClickListener(v -> {
            if (mOnTipClickListener != null) mOnTipClickListener.onRetryPlay();
        });
        mErrorView.addView(retry);

        mReplayView = box(context);
        TextView replay = button(context, R.id.alivc_tip_replay, context.getString(R.string.alivc_tips_replay));
        replay.setOnClickListener(v -> {
            if (mOnTipClickListener != null) mOnTipClickListener.onReplay();
        });
        mReplayView.addView(replay);
    }

    private LinearLayout box(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setVisibility(GONE);
        // Every box fills the tips view and starts GONE, so nothing shows until a show method
        // runs.
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return box;
    }

    private TextView text(Context context, String s) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setText(s);
        return tv;
    }

    private TextView button(Context context, int id, String s) {
        TextView tv = text(context, s);
        tv.setId(id);
        tv.setBackgroundResource(R.drawable.alivc_tip_button_bg);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        // Horizontal padding is twice the vertical: at density 2.0, 8 dp gives 32 px left and
        // right and 16 px top and bottom.
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        return tv;
    }

    public void setOnTipClickListener(OnTipClickListener l) {
        mOnTipClickListener = l;
    }

    public void showNetLoadingTipView() {
        hideAll();
        mNetLoadingView.setVisibility(VISIBLE);
    }

    public void hideNetLoadingTipView() {
        mNetLoadingView.setVisibility(GONE);
    }

    public void showBufferLoadingTipView() {
        // Shows again the percentage text that setOnlyLoading may have hidden, so to show only the
        // spinner, call setOnlyLoading after this.
        mBufferPercentView.setVisibility(VISIBLE);
        mBufferLoadingView.setVisibility(VISIBLE);
    }

    public void hideBufferLoadingTipView() {
        mBufferLoadingView.setVisibility(GONE);
    }

    /**
     * 只显示转圈，不显示缓冲百分比。
     */
    public void setOnlyLoading() {
        mBufferPercentView.setVisibility(GONE);
    }

    public void updateLoadingPercent(int percent) {
        // The percent is passed as a format argument to the alivc_loading_percent string resource.
        mBufferPercentView.setText(getContext().getString(R.string.alivc_loading_percent, percent));
    }

    public void showNetChangeTipView() {
        hideAll();
        mNetChangeView.setVisibility(VISIBLE);
    }

    public void hideNetErrorTipView() {
        // Hides the mobile-network tip, the one shown by showNetChangeTipView.
        mNetChangeView.setVisibility(GONE);
    }

    public void showErrorTipView(int errorCode, String errorEvent, String errorMsg) {
        hideAll();
        mErrorCode = errorCode;
        mErrorMsgView.setText(errorMsg);
        // The code and event go into one line through the alivc_error_code format string; the
        // message has its own line.
        mErrorCodeView.setText(getContext().getString(R.string.alivc_error_code, errorCode, errorEvent));
        mErrorView.setVisibility(VISIBLE);
    }

    public void hideErrorTipView() {
        mErrorView.setVisibility(GONE);
    }

    public boolean isErrorShow() {
        // Checks only the error box, so hideAll or any other show method that hides it makes this
        // false.
        return mErrorView.getVisibility() == VISIBLE;
    }

    public void showReplayTipView() {
        hideAll();
        mReplayView.setVisibility(VISIBLE);
    }

    public void hideAll() {
        mNetLoadingView.setVisibility(GONE);
        mBufferLoadingView.setVisibility(GONE);
        mNetChangeView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mReplayView.setVisibility(GONE);
    }
}
