/*
 * Plays a single video full screen in a NiceVideoPlayer using the IJK engine. init reads the URL,
 * length and status tag from the intent and configures a TxVideoPlayerController with them. It
 * also loads a cover image derived from the URL into the controller's image view, then attaches
 * the controller. The activity's back button and the controller's title and back views all finish
 * the activity, and each reports its click join point to the tracker. Returning to the activity
 * clicks the controller's full-screen button again, and stopping it releases the player held by
 * NiceVideoPlayerManager.
 */
package com.bellalia.microschool.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.microschool.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import bellalia.aspectjx.track.ViewTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VideoPlayActivity extends BaseActivity {
    // 埋点统计用的切入点
    private static final JoinPoint.StaticPart ON_CREATE_PART;
    private NiceVideoPlayer mNiceVideoPlayer;
    private TxVideoPlayerController controller;
    /**
     * Replaced by the intent value in init; mTitle is never read from the intent, so the
     * controller always gets its initial value.
     */
    private String mVideoUrl = "";
    private String mTitle = "";
    /**
     * Intent extra keys that callers use to pass the video URL, its length, ids and status tag.
     */
    public final static String VIDEO_URL = "videoUrl";
    public final static String VIDEO_TIME="time";
    public final static String BIZ_ID = "bizId";
    public final static String MEETING_ID = "meeting_id";
    public final static String RECORD_ID = "record_id";
    public static final String VIDEO_STATUS_TAG = "video_status_tag";
    private long videoLength;
    private String bizId,meetingId,recordId;
    private String videoStatusTag;

    static {
        Factory factory = new Factory("VideoPlayActivity.java", VideoPlayActivity.class);
        ON_CREATE_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.bellalia.microschool.ui.VideoPlayActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 38);
    }

    // 为匿名点击监听生成埋点切入点
    private static JoinPoint.StaticPart makeClickPart(Class<?> listenerClass, String declaringType,
            String parameterName, int line) {
        Factory factory = new Factory("VideoPlayActivity.java", listenerClass);
        return factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", declaringType,
                "android.view.View", parameterName, "", "void"), line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ON_CREATE_PART, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxt_activity_video_fullcsreen);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            mVideoUrl = intent.getStringExtra(VIDEO_URL);
            // A missing length extra gives 0.
            videoLength = intent.getLongExtra(VIDEO_TIME,0);
            bizId = intent.getStringExtra(BIZ_ID);
            meetingId = intent.getStringExtra(MEETING_ID);
            recordId = intent.getStringExtra(RECORD_ID);
            videoStatusTag= intent.getStringExtra(VIDEO_STATUS_TAG);
        }
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            // Created once per listener instance, not once per click.
            private final JoinPoint.StaticPart clickPart = makeClickPart(getClass(),
                    "com.bellalia.microschool.ui.VideoPlayActivity$1", "v", 57);

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(clickPart, this, this, v);
                try {
                    // Listeners below call finish() unqualified; both forms finish this activity,
                    // because the listener interface has no finish of its own.
                    VideoPlayActivity.this.finish();
                } finally {
                    ViewTrack.aspectOf().onClick(point);
                }
            }
        });
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
        mNiceVideoPlayer.setUp(mVideoUrl, null);
        controller = new TxVideoPlayerController(this);
        controller.setTitle(mTitle);
        controller.setLenght(videoLength);
        controller.setVideoStatusTag(videoStatusTag);
        // false means playback starts from the beginning rather than from a saved position.
        mNiceVideoPlayer.continueFromLastPosition(false);

        String imagePath = mVideoUrl;
        // Every occurrence of "_mp4" is removed; for example, ".../a_mp4" becomes ".../a" before
        // the suffix is added, and a URL without it gets the suffix directly.
        if (mVideoUrl.contains("_mp4")){
            imagePath = mVideoUrl.replace("_mp4", "");
        }
        // A fixed query suffix is appended, and the resulting URL is loaded as the cover image
        // below.
        imagePath =imagePath + "?vframe/jpg/offset/0/rotate/auto";

        Glide.with(this)
                .load(imagePath)
                .into(controller.imageView());

        // Attached only after title, length, status tag and cover are set on the controller.
        mNiceVideoPlayer.setController(controller);


        controller.mTitle.setOnClickListener(new View.OnClickListener() {
            private final JoinPoint.StaticPart clickPart = makeClickPart(getClass(),
                    "com.bellalia.microschool.ui.VideoPlayActivity$2", "view", 81);

            @Override
            public void onClick(View view) {
                JoinPoint point = Factory.makeJP(clickPart, this, this, view);
                try {
                    finish();
                } finally {
                    ViewTrack.aspectOf().onClick(point);
                }
            }
        });
        controller.mBack.setOnClickListener(new View.OnClickListener() {
            private final JoinPoint.StaticPart clickPart = makeClickPart(getClass(),
                    "com.bellalia.microschool.ui.VideoPlayActivity$3", "view", 87);

            @Override
            public void onClick(View view) {
                JoinPoint point = Factory.makeJP(clickPart, this, this, view);
                try {
                    finish();
                } finally {
                    ViewTrack.aspectOf().onClick(point);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 返回界面时重新切换全屏
        if (controller != null) {
            // Clicking the full-screen control puts the player back into full screen after the
            // activity comes to the front again.
            controller.mFullScreen.performClick();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing the shared player in onStop stops playback once the activity is no longer
        // visible; onRestart then only restores full screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
