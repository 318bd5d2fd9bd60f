/*
 * The controls laid over a NiceVideoPlayer: a top bar with back button, title and the video's
 * status tag, the cover image shown until the picture plays, a centre button that starts, pauses
 * and resumes, a loading circle while the video opens, and a bottom bar with the video's length
 * and the full-screen button. The player reports each state change through onPlayStateChanged.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener {

    public ImageView mBack;
    public TextView mTitle;
    public ImageView mFullScreen;
    private TextView mStatusTag;
    private ImageView mImage;
    private ImageView mCenterStart;
    private ProgressBar mLoading;
    private TextView mLength;
    private TextView mError;
    private NiceVideoPlayer mNiceVideoPlayer;

    public TxVideoPlayerController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.nice_tx_video_player_controller, this, true);
        mBack = findViewById(R.id.nice_back);
        mTitle = findViewById(R.id.nice_title);
        mStatusTag = findViewById(R.id.nice_status_tag);
        mImage = findViewById(R.id.nice_image);
        mCenterStart = findViewById(R.id.nice_center_start);
        mLoading = findViewById(R.id.nice_loading);
        mLength = findViewById(R.id.nice_length);
        mFullScreen = findViewById(R.id.nice_full_screen);
        mError = findViewById(R.id.nice_error);
        mCenterStart.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mError.setOnClickListener(this);
        setOnClickListener(this);
    }

    void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** The video's length in milliseconds, shown as mm:ss (hh:mm:ss from an hour on). */
    public void setLenght(long length) {
        long seconds = length / 1000;
        long hours = seconds / 3600;
        mLength.setText(hours > 0
                ? String.format(Locale.CHINA, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60)
                : String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }

    /** The tag shown beside the title; none is shown for an empty one. */
    public void setVideoStatusTag(String videoStatusTag) {
        mStatusTag.setText(videoStatusTag);
        mStatusTag.setVisibility(TextUtils.isEmpty(videoStatusTag) ? View.GONE : View.VISIBLE);
    }

    /** The cover image view, shown until the video plays. */
    public ImageView imageView() {
        return mImage;
    }

    void onPlayStateChanged(int state) {
        mLoading.setVisibility(state == NiceVideoPlayer.STATE_PREPARING ? View.VISIBLE : View.GONE);
        mError.setVisibility(state == NiceVideoPlayer.STATE_ERROR ? View.VISIBLE : View.GONE);
        mImage.setVisibility(state == NiceVideoPlayer.STATE_IDLE || state == NiceVideoPlayer.STATE_PREPARING
                ? View.VISIBLE : View.GONE);
        mCenterStart.setVisibility(state == NiceVideoPlayer.STATE_IDLE || state == NiceVideoPlayer.STATE_PAUSED
                || state == NiceVideoPlayer.STATE_COMPLETED ? View.VISIBLE : View.GONE);
    }

    void onPlayModeChanged(boolean fullScreen) {
        mFullScreen.setSelected(fullScreen);
    }

    @Override
    public void onClick(View v) {
        if (mNiceVideoPlayer == null) {
            return;
        }
        if (v == mCenterStart) {
            if (mNiceVideoPlayer.getState() == NiceVideoPlayer.STATE_IDLE) {
                mNiceVideoPlayer.start();
            } else {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mError) {
            mNiceVideoPlayer.restart();
        } else if (v == mFullScreen) {
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else {
                mNiceVideoPlayer.enterFullScreen();
            }
        } else if (v == this) {
            // A tap on the playing picture pauses it.
            mNiceVideoPlayer.pause();
        }
    }
}
