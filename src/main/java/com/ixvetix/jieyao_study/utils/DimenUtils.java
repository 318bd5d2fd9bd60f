/*
 * Converts between dp and pixels using the screen density, and reads screen size and status bar
 * height in pixels.
 */
package com.ixvetix.jieyao_study.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕密度转换工具类
 */

public class DimenUtils {
  /**
   * 把dip转px
   */
  public static int dip2px(Context context, float dipValue) {
    //获取屏幕密度
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5
    // = 5.0, so 5. Negative input is rounded toward zero instead.
    return (int)(dipValue * scale + 0.5f);
  }

  /**
   * 把px转dp
   */
  public static int px2dip(Context context, float pxValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Same rounding the other way: 5 px at density 1.5 gives about 3.33 + 0.5, which becomes 3.
    return (int)(pxValue / scale + 0.5f);
  }

  /**
   * 取得屏幕宽度
   */
  public static int screeWidth(Activity act) {
    WindowManager wm = (WindowManager)act.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    // Fills the metrics from the default display of this activity's window manager.
    wm.getDefaultDisplay().getMetrics(dm);
    int width = dm.widthPixels;
    return width;
  }

  /**
   * 取得屏幕高度
   */
  public static int screeHeight(Activity act) {
    WindowManager wm = (WindowManager)act.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    int height = dm.heightPixels;
    return height;
  }

  /**
   * 获取状态栏的高度
   */
  public static int getstatusBarHeight(Context context) {
    int statusBarHeight = 0;
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
      "android");
    // getIdentifier returns 0 when the system has no such dimension, so the method then returns 0.
    if (resourceId > 0) {
      statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
    }
    return statusBarHeight;
  }

}
