/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.AliPlayer (the device video/audio player,
 * not served). It decodes and shows nothing; it keeps the state a player has (source, prepared,
 * started, paused, stopped, position, duration, speed, config) and calls the listeners the app sets,
 * on the main looper as the real player does: prepare -> onStateChanged(prepared), onPrepared (and
 * start when auto play is on); the first start after a prepare -> onRenderingStart; seekTo ->
 * onInfo(CurrentPosition), onSeekComplete, and onCompletion when the seek reaches the end; a source
 * with no address -> onError.
 */
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;

/**
 * A class here; in the SDK AliPlayer is an interface whose instances come from AliPlayerFactory.
 */
public class AliPlayer implements IPlayer {
    /** The length every prepared source is given, in ms (nothing is decoded to learn the real one). */
    public static long standInDuration = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Object source;
    private int state = idle;
    /**
     * Position stays put while started here, unlike the SDK, where playback moves it; only
     * prepare, seekTo and a restart after completion change it, so onCompletion comes only from a
     * seek to the end.
     */
    private long position;
    private long duration;
    private float speed = 1.0f;
    private boolean autoPlay;
    private boolean loop;
    private boolean rendered;
    private PlayerConfig config = new PlayerConfig();
    private MediaInfo mediaInfo;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private MirrorMode mirrorMode = MirrorMode.MIRROR_MODE_NONE;
    private RotateMode rotateMode = RotateMode.ROTATE_0;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    /**
     * The SEI, track-change and video-size listeners are only stored here; the SDK calls them as a
     * stream reports such data.
     */
    private OnSeiDataListener onSeiDataListener;
    private OnStateChangedListener onStateChangedListener;
    private OnTrackChangedListener onTrackChangedListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    AliPlayer(Context context) {
    }

    public void setDataSource(UrlSource urlSource) {
        setSource(urlSource);
    }

    public void setDataSource(VidSts vidSts) {
        setSource(vidSts);
    }

    public void setDataSource(VidAuth vidAuth) {
        setSource(vidAuth);
    }

    private void setSource(Object newSource) {
        source = newSource;
        position = 0;
        duration = 0;
        mediaInfo = null;
        setState(initalized);
    }

    public void prepare() {
        final Object preparing = source;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preparing != source) {
                    return;
                }
                // Only a missing source or a UrlSource with no address fails here; VidSts and
                // VidAuth sources always prepare, without the VOD service request the SDK makes to
                // resolve them.
                if (preparing == null || (preparing instanceof UrlSource && TextUtils.isEmpty(((UrlSource) preparing).getUri()))) {
                    setState(error);
                    if (onErrorListener != null) {
                        onErrorListener.onError(new ErrorInfo(ErrorCode.ERROR_UNKNOWN, "播放地址为空"));
                    }
                    return;
                }
                if (onLoadingStatusListener != null) {
                    onLoadingStatusListener.onLoadingBegin();
                    onLoadingStatusListener.onLoadingProgress(100, 0f);
                    onLoadingStatusListener.onLoadingEnd();
                }
                duration = standInDuration;
                position = 0;
                rendered = false;
                mediaInfo = new MediaInfo();
                mediaInfo.setDuration((int) duration);
                if (preparing instanceof UrlSource) {
                    mediaInfo.setCoverUrl(((UrlSource) preparing).getCoverPath());
                }
                setState(prepared);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (autoPlay && state == prepared) {
                    start();
                    info(InfoCode.AutoPlayStart, 0);
                }
            }
        });
    }

    public void start() {
        if (state == prepared || state == paused || state == completion || state == started) {
            if (state == completion) {
                position = 0;
            }
            setState(started);
            if (!rendered) {
                rendered = true;
                if (onRenderingStartListener != null) {
                    onRenderingStartListener.onRenderingStart();
                }
            }
        }
    }

    public void pause() {
        if (state == started) {
            setState(paused);
        }
    }

    public void stop() {
        if (state != idle && state != stopped) {
            setState(stopped);
        }
        rendered = false;
    }

    public void release() {
        stop();
        source = null;
        state = idle;
        handler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onLoadingStatusListener = null;
        onRenderingStartListener = null;
        onSeekCompleteListener = null;
        onSeiDataListener = null;
        onStateChangedListener = null;
        onTrackChangedListener = null;
        onVideoSizeChangedListener = null;
    }

    public void seekTo(long msec) {
        seekTo(msec, SeekMode.Inaccurate);
    }

    public void seekTo(final long msec, SeekMode seekMode) {
        if (state == idle || state == initalized || state == stopped || state == error) {
            return;
        }
        position = Math.max(0, Math.min(msec, duration));
        handler.post(new Runnable() {
            @Override
            public void run() {
                info(InfoCode.CurrentPosition, position);
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
                if (duration > 0 && position >= duration && state == started) {
                    if (loop) {
                        position = 0;
                        return;
                    }
                    setState(completion);
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion();
                    }
                }
            }
        });
    }

    private void info(InfoCode code, long value) {
        if (onInfoListener != null) {
            InfoBean infoBean = new InfoBean();
            infoBean.setCode(code);
            infoBean.setExtraValue(value);
            onInfoListener.onInfo(infoBean);
        }
    }

    private void setState(int newState) {
        state = newState;
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(newState);
        }
    }

    /** The stand-in's own state (what the real player reports through onStateChanged). */
    public int getState() {
        return state;
    }

    /** The stand-in's own position in ms (the real player reports it through onInfo). */
    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public TrackInfo currentTrack(TrackInfo.Type type) {
        // Always null here; the SDK returns the selected track of that type once a source is
        // prepared.
        return null;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setMirrorMode(MirrorMode mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public void setRotateMode(RotateMode rotateMode) {
        this.rotateMode = rotateMode;
    }

    /**
     * Ignored here; the SDK draws the video onto this surface.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void redraw() {
    }

    /**
     * Takes no image here; the SDK hands the captured frame to a snapshot listener.
     */
    public void snapshot() {
    }

    public void enableLog(boolean enable) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoadingStatusListener = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStartListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnSeiDataListener(OnSeiDataListener l) {
        onSeiDataListener = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChangedListener = l;
    }

    public void setOnTrackChangedListener(OnTrackChangedListener l) {
        onTrackChangedListener = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }
}
