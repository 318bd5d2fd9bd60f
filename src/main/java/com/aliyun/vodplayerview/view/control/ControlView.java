/*
 * Builds a bottom control bar and a separate lock button in code and draws them from a set of
 * state fields. Each state setter calls updateAllViews, which recomputes icons and visibility from
 * play state, screen mode, lock, quality and seek-bar flags. Button taps only forward to listener
 * interfaces, and state changes only through the setters, such as setPlayState. show and hide
 * switch the whole view and notify mOnControlViewHideListener, and mHideRunnable on a main-looper
 * handler hides the view after DELAY_TIME.
 */
package com.aliyun.vodplayerview.view.control;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.vodplayerview.utils.TimeFormater;
import com.aliyun.vodplayerview.view.interfaces.ViewAction;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.R;

/**
 * 播放器的控制栏：播放/暂停、进度条和时间、清晰度、倍速、全屏切换，全屏时的锁屏按钮。
 * 显示后 5 秒无操作自动隐藏。
 */
public class ControlView extends FrameLayout implements ViewAction {
    /**
     * Milliseconds without interaction before the automatic hide runs.
     */
    private static final int DELAY_TIME = 5 * 1000;

    public enum PlayState {
        Playing, NotPlaying
    }

    private PlayState mPlayState = PlayState.NotPlaying;
    private AliyunScreenMode mAliyunScreenMode = AliyunScreenMode.Small;
    /**
     * Changes only the lock icon and the bar's visibility; clicking the lock button does not
     * toggle it.
     */
    private boolean mScreenLocked = false;
    private MediaInfo mAliyunMediaInfo;
    /**
     * Stores the latest reported position even while the user drags, when the seek bar itself is
     * not moved.
     */
    private int mVideoPosition = 0;
    /**
     * True from the start to the end of a drag. It stops setVideoPosition from moving the thumb
     * and keeps the auto-hide timer cancelled.
     */
    private boolean mIsSeekBarTouching = false;
    /**
     * When true the quality button stays hidden whatever mCurrentQuality holds.
     */
    private boolean mForceQuality = false;
    private boolean mIsMtsSource = false;
    private String mCurrentQuality;
    /**
     * When false, show returns at once, so the view cannot reappear until this is set back to
     * true.
     */
    private boolean mControlBarCanShow = true;
    private boolean mSeekBarShown = true;
    private boolean mScreenModeBtnShown = true;

    private LinearLayout mControlBar;
    private ImageView mPlayStateBtn;
    private TextView mPositionText;
    private SeekBar mSeekBar;
    private TextView mDurationText;
    private TextView mQualityBtn;
    private TextView mSpeedBtn;
    private ImageView mScreenModeBtn;
    private ImageView mScreenLockBtn;

    private OnPlayStateClickListener mOnPlayStateClickListener;
    private OnSeekListener mOnSeekListener;
    private OnScreenLockClickListener mOnScreenLockClickListener;
    private OnScreenModeClickListener mOnScreenModeClickListener;
    private OnSpeedChangeClickListener mOnSpeedChangeClickListener;
    private OnQualityBtnClickListener mOnQualityBtnClickListener;

    /**
     * Bound to the main looper, so the hide runnable runs on the UI thread.
     */
    private final Handler mHideHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide(HideType.Normal);
        }
    };

    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    public interface OnSeekListener {
        void onSeekEnd(int position);

        void onSeekStart();
    }

    public interface OnScreenLockClickListener {
        void onClick();
    }

    public interface OnScreenModeClickListener {
        void onClick();
    }

    public interface OnSpeedChangeClickListener {
        void onChange();
    }

    public interface OnQualityBtnClickListener {
        void onQualityBtnClick();
    }

    /**
     * 控制栏显示（false）或隐藏（true）时通知播放器，播放器再通知界面。
     */
    public interface OnControlViewHideListener {
        void onControlViewHide(boolean hidden);
    }

    private OnControlViewHideListener mOnControlViewHideListener;

    public void setOnControlViewHideListener(OnControlViewHideListener l) {
        mOnControlViewHideListener = l;
    }

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 8 dp converted to pixels; at density 2.0 this is 16 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mControlBar = new LinearLayout(context);
        mControlBar.setId(R.id.alivc_info_bar);
        mControlBar.setOrientation(LinearLayout.HORIZONTAL);
        mControlBar.setGravity(Gravity.CENTER_VERTICAL);
        mControlBar.setBackgroundResource(R.color.alivc_control_bar_bg);
        mControlBar.setPadding(pad, pad, pad, pad);

        mPlayStateBtn = new ImageView(context);
        mPlayStateBtn.setId(R.id.alivc_player_state);
        mPlayStateBtn.setImageResource(R.drawable.alivc_playstate_play);
        mPlayStateBtn.setContentDescription(context.getString(R.string.alivc_play));
        mPlayStateBtn.setOnClickListener(v -> {
            if (mOnPlayStateClickListener != null) mOnPlayStateClickListener.onPlayStateClick();
        });
        mControlBar.addView(mPlayStateBtn);

        // Position and duration read 00:00 until media info and progress arrive.
        mPositionText = label(context, R.id.alivc_info_small_position, TimeFormater.formatMs(0));
        mControlBar.addView(mPositionText);

        mSeekBar = new SeekBar(context);
        mSeekBar.setId(R.id.alivc_info_small_seekbar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setVideoPosition sets the text itself for programmatic progress, so only user
                // drags update it here.
                if (fromUser) {
                    mPositionText.setText(TimeFormater.formatMs(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsSeekBarTouching = true;
                // Cancelling the pending hide keeps the bar on screen for the whole drag.
                mHideHandler.removeCallbacks(mHideRunnable);
                if (mOnSeekListener != null) mOnSeekListener.onSeekStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsSeekBarTouching = false;
                // Progress is in milliseconds because setMediaInfo sets the seek bar maximum to
                // the duration, so this value is a playback time.
                if (mOnSeekListener != null) mOnSeekListener.onSeekEnd(seekBar.getProgress());
                // Restarts the five-second timer once the finger lifts.
                hideDelayed();
            }
        });
        // Zero width with weight 1 lets the seek bar fill whatever width the other children leave.
        mControlBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        mDurationText = label(context, R.id.alivc_info_small_duration, TimeFormater.formatMs(0));
        mControlBar.addView(mDurationText);

        mQualityBtn = label(context, R.id.alivc_info_quality, "");
        mQualityBtn.setOnClickListener(v -> {
            if (mOnQualityBtnClickListener != null) mOnQualityBtnClickListener.onQualityBtnClick();
        });
        mControlBar.addView(mQualityBtn);

        mSpeedBtn = label(context, R.id.alivc_info_speed, context.getString(R.string.alivc_speed));
        mSpeedBtn.setOnClickListener(v -> {
            if (mOnSpeedChangeClickListener != null) mOnSpeedChangeClickListener.onChange();
        });
        mControlBar.addView(mSpeedBtn);

        mScreenModeBtn = new ImageView(context);
        mScreenModeBtn.setId(R.id.alivc_screen_mode);
        mScreenModeBtn.setImageResource(R.drawable.alivc_screen_mode_large);
        mScreenModeBtn.setContentDescription(context.getString(R.string.alivc_full_screen));
        mScreenModeBtn.setOnClickListener(v -> {
            if (mOnScreenModeClickListener != null) mOnScreenModeClickListener.onClick();
        });
        mControlBar.addView(mScreenModeBtn);

        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(mControlBar, barParams);

        mScreenLockBtn = new ImageView(context);
        mScreenLockBtn.setId(R.id.alivc_screen_lock);
        mScreenLockBtn.setImageResource(R.drawable.alivc_screen_unlock);
        mScreenLockBtn.setContentDescription(context.getString(R.string.alivc_lock_screen));
        mScreenLockBtn.setOnClickListener(v -> {
            if (mOnScreenLockClickListener != null) mOnScreenLockClickListener.onClick();
        });
        // Added outside mControlBar, so it stays visible when a lock makes the bar invisible.
        addView(mScreenLockBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        // Must run last, because it reads every child created above.
        updateAllViews();
    }

    private TextView label(Context context, int id, String text) {
        TextView tv = new TextView(context);
        tv.setId(id);
        tv.setTextColor(Color.WHITE);
        tv.setText(text);
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    /**
     * The single drawing pass: a new state field must be applied here, and its setter must call
     * this method.
     */
    private void updateAllViews() {
        mPlayStateBtn.setImageResource(mPlayState == PlayState.Playing ? R.drawable.alivc_playstate_pause : R.drawable.alivc_playstate_play);
        mPlayStateBtn.setContentDescription(getContext().getString(mPlayState == PlayState.Playing ? R.string.alivc_pause : R.string.alivc_play));
        // Every mode other than Small counts as full screen, which switches to the shrink icon and
        // shows the lock button.
        boolean full = mAliyunScreenMode != AliyunScreenMode.Small;
        mScreenModeBtn.setImageResource(full ? R.drawable.alivc_screen_mode_small : R.drawable.alivc_screen_mode_large);
        mScreenModeBtn.setVisibility(mScreenModeBtnShown ? VISIBLE : GONE);
        mScreenLockBtn.setVisibility(full ? VISIBLE : GONE);
        mScreenLockBtn.setImageResource(mScreenLocked ? R.drawable.alivc_screen_lock : R.drawable.alivc_screen_unlock);
        // 锁屏时只留锁屏按钮
        mControlBar.setVisibility(mScreenLocked ? INVISIBLE : VISIBLE);
        // INVISIBLE keeps the seek bar's weighted space so the buttons to its right stay in place,
        // while the duration text is removed entirely.
        mSeekBar.setVisibility(mSeekBarShown ? VISIBLE : INVISIBLE);
        mDurationText.setVisibility(mSeekBarShown ? VISIBLE : GONE);
        // For example, quality "HD" with force off shows the button, while null or empty text, or
        // force on, hides it.
        mQualityBtn.setVisibility(mForceQuality || TextUtils.isEmpty(mCurrentQuality) ? GONE : VISIBLE);
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener l) {
        mOnPlayStateClickListener = l;
    }

    public void setOnSeekListener(OnSeekListener l) {
        mOnSeekListener = l;
    }

    public void setOnScreenLockClickListener(OnScreenLockClickListener l) {
        mOnScreenLockClickListener = l;
    }

    public void setOnScreenModeClickListener(OnScreenModeClickListener l) {
        mOnScreenModeClickListener = l;
    }

    public void setOnSpeedChangeClickListener(OnSpeedChangeClickListener l) {
        mOnSpeedChangeClickListener = l;
    }

    public void setOnQualityBtnClickListener(OnQualityBtnClickListener l) {
        mOnQualityBtnClickListener = l;
    }

    public void setPlayState(PlayState playState) {
        mPlayState = playState;
        updateAllViews();
    }

    public PlayState getPlayState() {
        return mPlayState;
    }

    /**
     * 时长来自媒体信息，进度条的最大值即为时长（毫秒）。
     */
    public void setMediaInfo(MediaInfo aliyunMediaInfo, String currentQuality) {
        mAliyunMediaInfo = aliyunMediaInfo;
        mCurrentQuality = currentQuality;
        // A null media info keeps the previous maximum and duration text but still stores the
        // quality and redraws.
        if (mAliyunMediaInfo != null) {
            mSeekBar.setMax(mAliyunMediaInfo.getDuration());
            mDurationText.setText(TimeFormater.formatMs(mAliyunMediaInfo.getDuration()));
        }
        updateAllViews();
    }

    public void setCurrentQuality(String quality) {
        mCurrentQuality = quality;
        updateAllViews();
    }

    public void setQualityBtnText(String text) {
        // Changes only the label; visibility still follows mCurrentQuality and mForceQuality.
        mQualityBtn.setText(text);
    }

    public void setForceQuality(boolean forceQuality) {
        mForceQuality = forceQuality;
        updateAllViews();
    }

    public void setIsMtsSource(boolean isMtsSource) {
        mIsMtsSource = isMtsSource;
    }

    /**
     * 拖动进度条时不被播放进度覆盖。
     */
    public void setVideoPosition(int position) {
        mVideoPosition = position;
        // During a drag the thumb and text keep showing the drag target, and the first update
        // after release moves them back to the playback position.
        if (!mIsSeekBarTouching) {
            mSeekBar.setProgress(position);
            mPositionText.setText(TimeFormater.formatMs(position));
        }
    }

    public int getVideoPosition() {
        return mVideoPosition;
    }

    public void setVideoBufferPosition(int position) {
        mSeekBar.setSecondaryProgress(position);
    }

    /**
     * 直播回看时显示的进度文字。
     */
    public void setLiveTvProgress(String time) {
        mPositionText.setText(time);
    }

    public void showSeekBar(boolean show) {
        mSeekBarShown = show;
        updateAllViews();
    }

    public void hideScreenModeBtn() {
        mScreenModeBtnShown = false;
        updateAllViews();
    }

    public void changeTextSpeed(float speed) {
        if (speed == 1.0f) {
            mSpeedBtn.setText(R.string.alivc_speed);
        } else {
            // For example, 1.5f shows "1.5X" and 2.0f shows "2.0X"; exactly 1.0f shows the default
            // label.
            mSpeedBtn.setText(speed + "X");
        }
    }

    public void setScreenLockStatus(boolean isLocked) {
        mScreenLocked = isLocked;
        updateAllViews();
    }

    public boolean ismScreenLocked() {
        return mScreenLocked;
    }

    public void setScreenModeStatus(AliyunScreenMode mode) {
        mAliyunScreenMode = mode;
        updateAllViews();
    }

    public void setControlBarCanShow(boolean canShow) {
        mControlBarCanShow = canShow;
        // Disabling hides the view at once, but enabling again shows nothing until show is called.
        if (!canShow) {
            setVisibility(GONE);
        }
    }

    @Override
    public void reset() {
        // Clears playback progress and play state but keeps quality, screen mode, lock state,
        // seek-bar maximum and duration text.
        mAliyunMediaInfo = null;
        mVideoPosition = 0;
        mPlayState = PlayState.NotPlaying;
        mIsSeekBarTouching = false;
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mPositionText.setText(TimeFormater.formatMs(0));
        updateAllViews();
    }

    @Override
    public void show() {
        if (!mControlBarCanShow) {
            return;
        }
        setVisibility(VISIBLE);
        if (mOnControlViewHideListener != null) mOnControlViewHideListener.onControlViewHide(false);
        // Each show restarts the timer, so repeated taps keep the bar up for five seconds after
        // the last one.
        hideDelayed();
    }

    @Override
    public void hide(HideType hideType) {
        // Removing the pending runnable first stops an older timer from sending a second hide
        // notification.
        mHideHandler.removeCallbacks(mHideRunnable);
        setVisibility(GONE);
        if (mOnControlViewHideListener != null) mOnControlViewHideListener.onControlViewHide(true);
    }

    private void hideDelayed() {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, DELAY_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a delayed hide from running and calling listeners after the view has left the
        // window.
        mHideHandler.removeCallbacks(mHideRunnable);
    }
}
