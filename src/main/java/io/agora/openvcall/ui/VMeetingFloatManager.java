/*
 * Shows a video layout in a floating overlay window that is added straight to the WindowManager
 * and can be dragged around the screen. showFloatVideo inflates the view once and places it from
 * the top-right corner. It attaches a click listener that starts AgoraVChatTestLiveActivity and a
 * touch listener that drags the window and snaps it to a side on release. Both listeners share
 * hasMoved, so a tap that ends a drag is ignored. hideFloatVideo removes and clears the view,
 * while lpInMeeting is kept, so the next show reuses the last position.
 */
package io.agora.openvcall.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bellalia.agoravideo.R;

public class VMeetingFloatManager {

    public AgoraTestLiveCore mCore;
    public Context mContext;
    public WindowManager mWindowManager;

    public View vFloatVideo;
    /**
     * Reset on ACTION_DOWN and set once the finger strays past 10 px from the down point; the
     * click listener reads it.
     */
    private boolean hasMoved;

    /**
     * Built on the first show and never cleared, so the dragged position carries across hide and
     * show.
     */
    private WindowManager.LayoutParams lpInMeeting;
    private int mViewWidth;

    /**
     * Raw coordinates of the previous touch event, used to turn each MOVE into a delta.
     */
    public float mLastX;
    public float mLastY;
    /**
     * Down point, used only for the drag threshold.
     */
    private float mDownX;
    private float mDownY;

    public VMeetingFloatManager(AgoraTestLiveCore core) {
        mCore = core;
        mContext = mCore.mContext;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mViewWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dp_160);
    }

    private long mShownTs;

    public void showFloatVideo() {
        if (vFloatVideo == null) {
            vFloatVideo = LayoutInflater.from(mContext).inflate(R.layout.float_vmeeting_video, null);
            // Only null on the first show; later shows keep the last x and y.
            if (lpInMeeting == null) {
                lpInMeeting = makeDefParam();
                // With RIGHT gravity, x counts leftward from the right edge, which is why drags
                // subtract deltaX.
                lpInMeeting.gravity = Gravity.RIGHT | Gravity.TOP;
                lpInMeeting.y = 350;
            }
            mWindowManager.addView(vFloatVideo, lpInMeeting);
            mShownTs = System.currentTimeMillis();

            mContext.getPackageName();

            vFloatVideo.findViewById(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The touch listener returns false, so the click still fires after a drag and
                    // must be dropped here.
                    if (hasMoved) {
                        return;
                    }
                    if (vFloatVideo != null) {
                        vFloatVideo.findViewById(R.id.layout_click_wait).setVisibility(View.VISIBLE);

                        Context appContext = mContext.getApplicationContext();
                        appContext.startActivity(new Intent(
                                appContext, AgoraVChatTestLiveActivity.class
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            });

            vFloatVideo.findViewById(R.id.layout_content).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (vFloatVideo != null) {
                            // x is measured from the right edge; snap to the nearer side
                            float rawX = motionEvent.getRawX();
                            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                            // Example: screenWidth 1080 and mViewWidth 480; a release at rawX 300
                            // (< 540) gives x = 600, putting the view flush left; a release at 800
                            // gives x = 0, flush right.
                            lpInMeeting.x = (rawX < screenWidth / 2f) ? (screenWidth - mViewWidth) : 0;
                            mWindowManager.updateViewLayout(vFloatVideo, lpInMeeting);
                        }
                        mLastX = lpInMeeting.x;
                        mLastY = motionEvent.getRawY();
                        return false;
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        hasMoved = false;
                        mDownX = motionEvent.getRawX();
                        mDownY = motionEvent.getRawY();
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        float deltaX = motionEvent.getRawX() - mLastX;
                        float deltaY = motionEvent.getRawY() - mLastY;
                        if (!hasMoved) {
                            float dragX = motionEvent.getRawX() - mDownX;
                            float dragY = motionEvent.getRawY() - mDownY;
                            // Either axis beyond ±10 px counts as a drag; dragX 4 and dragY -12
                            // gives min -12 < -10, so the gesture is a move.
                            if (Math.max(dragX, dragY) > 10 || Math.min(dragX, dragY) < -10) {
                                hasMoved = true;
                            }
                        }
                        // x subtracts deltaX because it is measured from the right; y adds deltaY
                        // because of TOP gravity.
                        lpInMeeting.x = Math.round(lpInMeeting.x - deltaX);
                        lpInMeeting.y = Math.round(lpInMeeting.y + deltaY);
                        if (vFloatVideo != null) {
                            mWindowManager.updateViewLayout(vFloatVideo, lpInMeeting);
                        }
                    }
                    // Updated after every event so the next MOVE delta is relative to this one.
                    mLastX = motionEvent.getRawX();
                    mLastY = motionEvent.getRawY();
                    return false;
                }
            });
        }
    }


    /**
     * Chooses the overlay type by API level, with the later checks overriding earlier ones;
     * FLAG_NOT_FOCUSABLE leaves key input to the windows behind.
     */
    public WindowManager.LayoutParams makeDefParam() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * Does nothing when no view is shown; lpInMeeting stays, so the position is kept.
     */
    public void hideFloatVideo() {
        if (vFloatVideo != null) {
            mWindowManager.removeView(vFloatVideo);
            vFloatVideo = null;
        }
    }

    public boolean showingFloatVideo() {
        return (vFloatVideo != null);
    }
}
