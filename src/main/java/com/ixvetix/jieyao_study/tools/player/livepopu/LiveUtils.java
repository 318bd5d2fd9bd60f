/*
 * Shows a floating overlay window that plays a URL through AliyunVodPlayerView and can be dragged
 * around the screen. initLive builds the window parameters, checks the overlay permission, adds
 * the inflated layout, configures the player, and wires click and touch listeners. Tapping the
 * video opens the live play screen, and the close control removes the window. remove pauses, stops
 * and destroys the player, then detaches the window. All state is static, so only one floating
 * window can exist at a time. The two touch listeners share the same drag fields and params, and
 * isInit tells callers whether a window was set up.
 */
package com.ixvetix.jieyao_study.tools.player.livepopu;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.utils.DensityUtil;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.aliyun.vodplayerview.widget.R;
import com.socks.library.KLog;

public class LiveUtils {
     private static WindowManager windowManager;
     /**
      * Shared with the touch listeners, which change x and y while dragging and push the new
      * values with updateViewLayout.
      */
     private static WindowManager.LayoutParams params;
     private static ImageView imageViewClose;
     public static AliyunVodPlayerView playerView;
     private static int statusBarHeight = -1;
     private static int count = 0;
     private static long firstClick = 0;
     private static long secondClick = 0;
     private static float start_X = 0;
     private static float start_Y = 0;
     private static float lastX = 0;
     private static float lastY = 0;
     private static boolean isMoved = false;
     /**
      * The movement tolerance in pixels (2dp) within which a press still counts as a tap. For
      * example, at density 3 it is 6 px.
      */
     private static int offset;
     private static final int totalTime = 1000;
     private static View popuView;
     public static boolean isInit=false;

     public static void initLive(Context context, String url, long seekPosition, final String id) {
          try {
               windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
               params = new WindowManager.LayoutParams();

               // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; earlier
               // versions use TYPE_PHONE.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
               } else {
                    params.type = WindowManager.LayoutParams.TYPE_PHONE;
               }
               params.format = PixelFormat.RGBA_8888;
               //悬浮窗不获取焦点
               params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
               params.gravity = Gravity.LEFT | Gravity.TOP;//调整悬浮窗口至左上角

               int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
               if (resourceId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
               }
               offset = DensityUtil.dip2px(context, 2);
               //以屏幕左上角为原点，设置x、y初始值，相对于gravity
               params.x = getScreenWidth(context) - DensityUtil.dip2px(context, 200);
               params.y = getScreenHeight(context) - DensityUtil.dip2px(context, 172);
               //指定floatingView的大小
               params.width = DensityUtil.dip2px(context, 195);
               params.height = DensityUtil.dip2px(context, 130);

               // Without the overlay permission the method returns here: no view is added and
               // isInit keeps its previous value.
               if (Settings.canDrawOverlays(context)) {
                    popuView = LayoutInflater.from(context).inflate(R.layout.float_layout, null);
                    windowManager.addView(popuView, params);
               } else {
                    return;
               }

               KLog.i("===================================initLive==");
               playerView = popuView.findViewById(R.id.aliyunVodPlayerView);
               playerView.setNoinitGestureView(true);
               playerView.setAutoPlay(true);
               playerView.setKeepScreenOn(true);
               playerView.setControlBarCanShow(false);
               // The long position is cast to int before seeking.
               playerView.seekTo((int) seekPosition);
               UrlSource urlSource = new UrlSource();
               urlSource.setUri(url);
               playerView.setLocalSource(urlSource);

               //点击小窗口进入直播播放页并关闭小窗口
               playerView.setOnClickListener((v) -> {
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("VIDEO_TYPE", "livetv");
                    intent.setClassName(context, "com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_");
                    context.startActivity(intent);
                    remove();
               });

               ((RelativeLayout) popuView.findViewById(R.id.live_close)).setOnClickListener(v -> remove());

               popuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

               // Raw screen coordinates are used because the view moves with the finger, so
               // view-relative coordinates would shift under it. Each MOVE adds the delta since
               // the previous event to params. On UP, a press that stays within offset on both
               // axes counts as a tap and returns false, so the click can still fire. For example,
               // a press from (100,100) to (104,101) with offset 6 is a tap.
               popuView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                         switch (event.getAction()) {
                              case MotionEvent.ACTION_DOWN:
                                   isMoved = false;
                                   lastX = event.getRawX();
                                   lastY = event.getRawY();
                                   start_X = event.getRawX();
                                   start_Y = event.getRawY();
                                   break;
                              case MotionEvent.ACTION_MOVE:
                                   isMoved = true;
                                   float mTouchStartX = event.getRawX();
                                   float mTouchStartY = event.getRawY();
                                   int x = (int) (mTouchStartX - lastX);
                                   int y = (int) (mTouchStartY - lastY);
                                   params.x += x;
                                   params.y += y;
                                   if (popuView != null)
                                        windowManager.updateViewLayout(popuView, params);
                                   lastX = mTouchStartX;
                                   lastY = mTouchStartY;
                                   break;
                              case MotionEvent.ACTION_UP:
                                   if (Math.abs(event.getRawX() - start_X) < offset && Math.abs(event.getRawY() - start_Y) < offset) {
                                        isMoved = false;
                                   } else {
                                        isMoved = true;
                                   }
                                   break;
                         }
                         KLog.i("============================isMoved====" + isMoved);
                         return isMoved;
                    }
               });

               // Touches that land on the player are delivered to this listener, so it repeats the
               // drag logic to let the window be dragged from anywhere over the video as well.
               playerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                         switch (event.getAction()) {
                              case MotionEvent.ACTION_DOWN:
                                   isMoved = false;
                                   lastX = event.getRawX();
                                   lastY = event.getRawY();
                                   start_X = event.getRawX();
                                   start_Y = event.getRawY();
                                   break;
                              case MotionEvent.ACTION_MOVE:
                                   isMoved = true;
                                   float mTouchStartX = event.getRawX();
                                   float mTouchStartY = event.getRawY();
                                   int x = (int) (mTouchStartX - lastX);
                                   int y = (int) (mTouchStartY - lastY);
                                   params.x += x;
                                   params.y += y;
                                   if (popuView != null)
                                        windowManager.updateViewLayout(popuView, params);
                                   lastX = mTouchStartX;
                                   lastY = mTouchStartY;
                                   break;
                              case MotionEvent.ACTION_UP:
                                   if (Math.abs(event.getRawX() - start_X) < offset && Math.abs(event.getRawY() - start_Y) < offset) {
                                        isMoved = false;
                                   } else {
                                        isMoved = true;
                                   }
                                   break;
                         }
                         return isMoved;
                    }
               });

               if (imageViewClose != null) {
                    imageViewClose.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                              remove();
                         }
                    });
               }
         } catch (Exception e) {
              e.printStackTrace();
         }
         // Reached after a successful setup and also after a caught exception, but not after the
         // early return for a missing permission.
         isInit=true;
     }

     public static void remove() {
          if (windowManager != null) {
               // Clearing popuView makes a second call do nothing. windowManager stays set, so a
               // later initLive can simply reassign it.
               if (popuView != null) {
                    // The player is paused, stopped and destroyed before its window is detached,
                    // so playback does not continue after the view is gone.
                    playerView.pause();
                    playerView.onStop();
                    playerView.onDestroy();
                    windowManager.removeView(popuView);
                    popuView = null;
                    isInit=false;
               }
          }
     }

     //获取屏幕宽度
     private static int getScreenWidth(Context context) {
          // Full display width in pixels from the context's resources, used only for the starting
          // x position.
          return context.getResources().getDisplayMetrics().widthPixels;
     }

     //获取屏幕高度
     private static int getScreenHeight(Context context) {
          return context.getResources().getDisplayMetrics().heightPixels;
     }
}
