/*
 * Records a video through a MyPreView camera preview and returns the recorded file's URI. onCreate
 * sets up a full-screen window that keeps the screen on, adds the preview, wires the switch-camera
 * and record buttons, looks up the accelerometer, and calls switchCamera once. The record button
 * starts or stops recording through takePicturePressed and shows cancel and submit only while not
 * recording. The same button arms or cancels a five-minute handler message that toggles recording
 * again when it fires. broadcastFile is public and stores a finished file's URI in mUri, which
 * submit returns as result data; resume, pause and accelerometer events are passed on to the
 * preview.
 */
package com.bellalia.microschool.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.microschool.R;

import bellalia.aspectjx.track.ViewTrack;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VideoRecordActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_RESULT_FILE_PATH = "result_file_path";
    public static final String EXTRA_RESULT_TIME_LEN = "result_time_len";
    public static final String EXTRA_RESULT_FILE_SIZE = "result_file_size";
    public static final String EXTRA_TIME_LIMIT = "time_limit";
    private static final String TAG = VideoRecordActivity.class.getSimpleName();
    /**
     * The what value of the delayed message that stops recording automatically.
     */
    private static final int Msg_stop_video = 1;
    // 埋点统计用的切入点
    private static final JoinPoint.StaticPart ON_CREATE_PART;
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    private SensorManager mSensorManager = null;
    /**
     * Stays null when the device has no accelerometer.
     */
    private Sensor mSensorAccelerometer = null;
    /**
     * Created in code and owned by this activity; it receives lifecycle, sensor and button events
     * from here.
     */
    private MyPreView mMyPreView;
    private Button mTakeVideoBtn,mSwitchCameraBtn;

    /**
     * Visible only while no recording is in progress, so a result can be submitted or dropped once
     * recording stops.
     */
    private TextView cancel_btn, submit_btn;

    static {
        Factory factory = new Factory("VideoRecordActivity.java", VideoRecordActivity.class);
        ON_CREATE_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.bellalia.microschool.ui.VideoRecordActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 85);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bellalia.microschool.ui.VideoRecordActivity",
                "android.view.View", "v", "", "void"), 263);
    }

    // 为匿名点击监听生成埋点切入点
    private static JoinPoint.StaticPart makeClickPart(Class<?> listenerClass, String declaringType, int line) {
        // Each anonymous listener calls this once from its field initializer, passing its own
        // class so it gets its own tracking static part.
        Factory factory = new Factory("VideoRecordActivity.java", listenerClass);
        return factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", declaringType,
                "android.view.View", "v", "", "void"), line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ON_CREATE_PART, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(point);
        // 全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake for the whole time this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.wxt_activity_video_record);
        cancel_btn = (TextView) findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        submit_btn = (TextView) findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);
        mMyPreView = new MyPreView(this);
        ViewGroup cameraContainer = (ViewGroup) this.findViewById(R.id.preview_layout);
        // The preview is created in code and added to the container from the layout.
        cameraContainer.addView(mMyPreView);
        mTakeVideoBtn = (Button) findViewById(R.id.take_video_btn);
        mSwitchCameraBtn = (Button) findViewById(R.id.switch_camera_btn);
        mSwitchCameraBtn.setOnClickListener(new View.OnClickListener() {
            private final JoinPoint.StaticPart clickPart = makeClickPart(getClass(),
                    "com.bellalia.microschool.ui.VideoRecordActivity$2", 103);

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(clickPart, this, this, v);
                try {
                    // The camera is switched inside the preview.
                    mMyPreView.switchCamera();
                } finally {
                    ViewTrack.aspectOf().onClick(point);
                }
            }
        });
        long time = System.currentTimeMillis();
        mTakeVideoBtn.setOnClickListener(new View.OnClickListener() {
            private final JoinPoint.StaticPart clickPart = makeClickPart(getClass(),
                    "com.bellalia.microschool.ui.VideoRecordActivity$3", 112);

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(clickPart, this, this, v);
                try {
                    Log.e(TAG, "mTakeVideoBtn click......");
                    Log.e(TAG, "mTakeVideoBtn click......isPressed:" + mMyPreView.isPressed());
                    Log.e(TAG, "mTakeVideoBtn click......isPressed:" + mMyPreView.isActivated());
                    Log.e(TAG, "mTakeVideoBtn click......isPressed:" + mMyPreView.isOpaque());
                    Log.e(TAG, "mTakeVideoBtn click......isPressed:" + mMyPreView.isShown());
                    // Toggles recording. Example: a press from idle starts recording, so
                    // isTakingPhotoOrOnTimer becomes true and cancel and submit are hidden; the
                    // next press stops it and shows them again.
                    mMyPreView.takePicturePressed();
                    if (!mMyPreView.isTakingPhotoOrOnTimer()) {
                        cancel_btn.setVisibility(View.VISIBLE);
                        submit_btn.setVisibility(View.VISIBLE);
                    } else {
                        cancel_btn.setVisibility(View.GONE);
                        submit_btn.setVisibility(View.GONE);
                    }
                    Log.e(TAG, "mTakeVideoBtn click......hasMessages:" + timerHander.hasMessages(Msg_stop_video));
                    // 1000 * 60 * 5 = 300000 ms, five minutes. A press that starts recording finds
                    // no pending message and arms it. A press that stops recording within five
                    // minutes removes it, so the timer cannot later toggle a new recording on.
                    if (!timerHander.hasMessages(Msg_stop_video)) {
                        timerHander.sendEmptyMessageDelayed(Msg_stop_video, 1000 * 60 * 5);
                    } else {
                        timerHander.removeMessages(Msg_stop_video);
                    }
                    Log.e(TAG, "mTakeVideoBtn click......hasMessages:" + timerHander.hasMessages(Msg_stop_video));
                } finally {
                    ViewTrack.aspectOf().onClick(point);
                }
            }
        });

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            Log.d(TAG, "found accelerometer");
            mSensorAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } else {
            Log.d(TAG, "no support for accelerometer");
        }
        // Called once at startup, so the preview sets up its camera before the first resume.
        mMyPreView.switchCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume and unregistered on pause, so sensor updates reach the preview only
        // while it is in the foreground.
        mSensorManager.registerListener(accelerometerListener, mSensorAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        mMyPreView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(accelerometerListener);
        mMyPreView.onPause();
    }

    /**
     * Bound to the looper of the thread that creates the activity. When the five minutes pass it
     * toggles recording just like a button press and sets cancel and submit visibility to match
     * the new state.
     */
    private Handler timerHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if ((msg != null) && (msg.what == Msg_stop_video)) {
                Log.e(TAG, "时间到了 == Msg_stop_video");
                mMyPreView.takePicturePressed();
                if (mMyPreView.isTakingPhotoOrOnTimer()) {
                    cancel_btn.setVisibility(View.GONE);
                    submit_btn.setVisibility(View.GONE);
                } else {
                    cancel_btn.setVisibility(View.VISIBLE);
                    submit_btn.setVisibility(View.VISIBLE);
                }
            }
            super.handleMessage(msg);
        }
    };

    private SensorEventListener accelerometerListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Every accelerometer reading is passed straight to the preview; accuracy changes are
            // ignored.
            mMyPreView.onAccelerometerSensorChanged(event);
        }
    };

    /**
     * A null or missing file only gives a record_failed toast and leaves mUri unchanged; a
     * directory is skipped without any broadcast or URI.
     */
    public void broadcastFile(File file, boolean isPicture, boolean isVideo, long time) {
        // File doesn't exist
        if (file == null || !file.exists()) {
            ToastUtil.showToast(this, R.string.record_failed);
            return;
        }
        // Broadcast Intents
        if (!file.isDirectory()) {
            // add to media store
            MediaScannerConnection.scanFile(this, new String[] {
                    file.getAbsolutePath() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.d("ExternalStorage", "Scanned " + path + ":");
                            Log.d("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            Uri uri;
            if(android.os.Build.VERSION.SDK_INT>=24){
                 uri = FileProvider.getUriForFile(this, RequesPermission.getPackageName(this) + ".fileProvider", file);
            }else {
                 uri = Uri.fromFile(file);
            }
            // When both flags are true the picture broadcasts win; a picture is announced under
            // two actions, a video under one.
            if ((isPicture) || (isVideo)) {
                if (isPicture) {
                    Intent intent = new Intent("android.hardware.action.NEW_PICTURE");
                    intent.setData(uri);
                    sendBroadcast(intent);
                    Intent intent_1 = new Intent("com.android.camera.NEW_PICTURE");
                    intent_1.setData(uri);
                    sendBroadcast(intent_1);
                } else {
                    Intent intent = new Intent("android.hardware.action.NEW_VIDEO");
                    intent.setData(uri);
                    sendBroadcast(intent);
                }
            }
            // Stored for every existing non-directory file, even when neither flag is set.
            mUri = uri;
        }
    }

    private Uri mUri;

    @Override
    public void onBackPressed() {
        // Back while recording stops the recording instead of leaving; a second back then finishes
        // the activity.
        if (this.mMyPreView.isTakingPhotoOrOnTimer()) {
            mMyPreView.takePicturePressed();
            timerHander.removeMessages(Msg_stop_video);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ON_CLICK_PART, this, this, v);
        try {
            int id = v.getId();
            if (id == R.id.submit_btn) {
                Intent data = new Intent();
                // mUri is null if broadcastFile has not stored a file, so the returned intent then
                // carries no data URI.
                data.setData(mUri);
                setResult(RESULT_OK, data);
                this.finish();
            } else if (id == R.id.cancel_btn) {
                // Finishing without setResult gives the caller the default RESULT_CANCELED.
                finish();
            }
        } finally {
            ViewTrack.aspectOf().onClick(point);
        }

    }
}
