/*
 * A video view that plays one URL through the device's MediaPlayer onto a TextureView. setUp gives
 * the URL (and optional request headers); start opens it once the surface is ready, registering
 * the view with NiceVideoPlayerManager so only one video plays at a time. The controller laid over
 * the picture is told of every state change. Full screen moves the picture into the activity's
 * content view in landscape, without action bar or status bar. With continueFromLastPosition(true)
 * the position reached is kept per URL and playback resumes from it.
 */
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int TYPE_IJK = 111;

    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_COMPLETED = 7;

    private static final String POSITIONS = "NICE_VIDEO_PLAYER_PLAY_POSITION";

    private int mPlayerType = TYPE_IJK;
    private int mCurrentState = STATE_IDLE;
    private boolean mFullScreen;
    private final FrameLayout mContainer;
    private TextureView mTextureView;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private TxVideoPlayerController mController;
    private String mUrl;
    private Map<String, String> mHeaders;
    private boolean continueFromLastPosition = true;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(Color.BLACK);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The engine asked for; playback goes through the device's MediaPlayer either way. */
    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void continueFromLastPosition(boolean continueFromLastPosition) {
        this.continueFromLastPosition = continueFromLastPosition;
    }

    public void setController(TxVideoPlayerController controller) {
        mContainer.removeView(mController);
        mController = controller;
        mController.setNiceVideoPlayer(this);
        mContainer.addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mController.onPlayStateChanged(mCurrentState);
    }

    String getUrl() {
        return mUrl;
    }

    int getState() {
        return mCurrentState;
    }

    /** Opens the URL and plays it; does nothing unless the player is idle. */
    void start() {
        if (mCurrentState != STATE_IDLE) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        }
        if (mTextureView == null) {
            mTextureView = new TextureView(getContext());
            mTextureView.setSurfaceTextureListener(this);
            mContainer.addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mSurfaceTexture != null) {
            openMediaPlayer();
        } else {
            // Opened in onSurfaceTextureAvailable.
            setState(STATE_PREPARING);
        }
    }

    /** Goes on after a pause; after the end or an error plays the video again. */
    void restart() {
        if (mCurrentState == STATE_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_COMPLETED || mCurrentState == STATE_ERROR) {
            mMediaPlayer.reset();
            openMediaPlayer();
        }
    }

    void pause() {
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    private void openMediaPlayer() {
        mContainer.setKeepScreenOn(true);
        setState(STATE_PREPARING);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (continueFromLastPosition) {
                    long position = positions().getLong(mUrl, 0);
                    if (position > 0) {
                        mp.seekTo((int) position);
                    }
                }
                setState(STATE_PLAYING);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mContainer.setKeepScreenOn(false);
                // Played to the end: the next start begins at the beginning.
                positions().edit().remove(mUrl).apply();
                setState(STATE_COMPLETED);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mContainer.setKeepScreenOn(false);
                setState(STATE_ERROR);
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(mUrl), mHeaders);
            if (mSurface == null) {
                mSurface = new Surface(mSurfaceTexture);
            }
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            mContainer.setKeepScreenOn(false);
            setState(STATE_ERROR);
        }
    }

    private void setState(int state) {
        mCurrentState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    private SharedPreferences positions() {
        return getContext().getSharedPreferences(POSITIONS, Context.MODE_PRIVATE);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surfaceTexture;
            if (mCurrentState == STATE_PREPARING && mMediaPlayer != null) {
                openMediaPlayer();
            }
        } else {
            // Moved to or from full screen: keep showing the same picture.
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Kept while the player lives so moving the view does not lose the picture.
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    boolean isFullScreen() {
        return mFullScreen;
    }

    /** Moves the picture over the whole activity, in landscape, without action and status bar. */
    void enterFullScreen() {
        if (mFullScreen) {
            return;
        }
        Activity activity = NiceUtil.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        NiceUtil.hideActionBar(activity);
        NiceUtil.setCustomizeStatusBarViewVis(activity, false);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        removeView(mContainer);
        content.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreen = true;
        if (mController != null) {
            mController.onPlayModeChanged(true);
        }
    }

    /** Puts the picture back into this view, in portrait, with the bars shown again. */
    void exitFullScreen() {
        if (!mFullScreen) {
            return;
        }
        Activity activity = NiceUtil.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        NiceUtil.showActionBar(activity);
        NiceUtil.setCustomizeStatusBarViewVis(activity, true);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.removeView(mContainer);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreen = false;
        if (mController != null) {
            mController.onPlayModeChanged(false);
        }
    }

    /** Stops playing and frees the MediaPlayer and the picture; keeps the position when asked to. */
    public void release() {
        if (mMediaPlayer != null) {
            if (continueFromLastPosition && (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED)) {
                positions().edit().putLong(mUrl, mMediaPlayer.getCurrentPosition()).apply();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTextureView != null) {
            mContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mContainer.setKeepScreenOn(false);
        setState(STATE_IDLE);
    }
}
