/*
 * Camera preview and video recorder used by VideoRecordActivity: a SurfaceView showing the device
 * camera (android.hardware.Camera) that records to a file through MediaRecorder. takePicturePressed
 * starts or stops recording; a finished file is handed to the activity's broadcastFile. Without a
 * camera it does nothing.
 */
package com.bellalia.microschool.ui;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;

public class MyPreView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = MyPreView.class.getSimpleName();
    private Camera mCamera;
    /**
     * -1 means no camera has been chosen: onResume opens nothing until switchCamera has picked
     * one, and the first switch moves to id 0.
     */
    private int mCameraId = -1;
    /**
     * Non-null exactly while recording; it is the only flag isTakingPhotoOrOnTimer reads.
     */
    private MediaRecorder mRecorder;
    private File mVideoFile;
    private long mStartTime;
    private int mRotation;
    /**
     * The camera can open before the surface exists, so the preview starts in whichever of
     * openCamera or surfaceCreated runs second.
     */
    private boolean mHasSurface;

    public MyPreView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /**
     * Opens the next camera (back first); does nothing while recording or without a camera.
     */
    public void switchCamera() {
        int count = Camera.getNumberOfCameras();
        if (count <= 0 || isTakingPhotoOrOnTimer()) {
            return;
        }
        // Cycles through the ids: with two cameras, -1 or 1 goes to 0, and 0 goes to 1. The old
        // camera is released before the next one opens.
        mCameraId = (mCameraId + 1) % count;
        closeCamera();
        openCamera();
    }

    public void onResume() {
        if (mCamera == null && mCameraId >= 0) {
            openCamera();
        }
    }

    public void onPause() {
        // Recording stops before the camera is released, so the file is finished and handed on
        // first.
        if (isTakingPhotoOrOnTimer()) {
            stopRecording();
        }
        closeCamera();
    }

    public boolean isTakingPhotoOrOnTimer() {
        return mRecorder != null;
    }

    public void takePicturePressed() {
        if (isTakingPhotoOrOnTimer()) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    /**
     * Keeps the device orientation, rounded to 90 degrees, for the recorded video's hint.
     */
    public void onAccelerometerSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        double angle = Math.toDegrees(Math.atan2(x, y));
        // atan2 gives the tilt from -180 to 180 degrees. Rounding to a quarter turn and adding 360
        // before the modulo keeps the result in 0 to 270. For example, -100 rounds to -90 and
        // becomes 270.
        mRotation = (int) ((Math.round(angle / 90.0) * 90 + 360) % 360);
    }

    private void openCamera() {
        try {
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera failed", e);
            mCamera = null;
            return;
        }
        if (mCamera != null && mHasSurface) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "start preview failed", e);
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void startRecording() {
        if (mCamera == null) {
            return;
        }
        // Falls back to internal storage when external app storage is unavailable. The file name
        // carries the current time in milliseconds.
        File dir = getContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        mVideoFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder can use the camera only once it is unlocked. It is locked again on
            // failure here, or in stopRecording, so the view regains it.
            mCamera.unlock();
            recorder.setCamera(mCamera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_HIGH));
            recorder.setOutputFile(mVideoFile.getAbsolutePath());
            recorder.setPreviewDisplay(getHolder().getSurface());
            recorder.setOrientationHint(mRotation);
            recorder.prepare();
            recorder.start();
            mRecorder = recorder;
            mStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            Log.e(TAG, "start recording failed", e);
            recorder.release();
            mCamera.lock();
        }
    }

    private void stopRecording() {
        MediaRecorder recorder = mRecorder;
        mRecorder = null;
        // The recorder reference is cleared first, so the view counts as stopped even if stop
        // throws. When stop does throw, as MediaRecorder does when nothing was recorded, the file
        // is deleted.
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop recording failed", e);
            mVideoFile.delete();
        }
        recorder.release();
        if (mCamera != null) {
            mCamera.lock();
        }
        // The file and the milliseconds since start go to the host only when this view's context
        // is a VideoRecordActivity.
        if (getContext() instanceof VideoRecordActivity) {
            ((VideoRecordActivity) getContext()).broadcastFile(mVideoFile, false, true,
                    System.currentTimeMillis() - mStartTime);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview stops with the surface, but the camera stays open, so surfaceCreated can
        // restart it.
        mHasSurface = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
