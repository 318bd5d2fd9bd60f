/*
 * Shows short messages in a custom layout through one shared toast, built by getNewInstance and
 * reused by every later call to show.
 */
package com.ixvetix.jieyao_study.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvetix.jieyao_study.R;

public class CustomToast extends Toast {
  /**
   * Single shared toast; stays null until getNewInstance runs.
   */
  private static CustomToast mToast;
  /**
   * Context passed to the first getNewInstance call, kept for the life of the process.
   */
  private static Context mContext;

  /**
   * Builds the toast only on the first call; later calls, even with another context, change
   * nothing. It must run before show, which reads mToast without a null check.
   */
  public static synchronized void getNewInstance(Context context) {
    if (mToast == null) {
      mContext = context;
      mToast = new CustomToast(mContext);
    }
  }

  private CustomToast(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
    float density = dm.density;
    // Inflated with no parent, so the layout's root view is taken as the toast's whole view.
    View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.toast_layout, null);
    setView(toastRoot);
  }

  @SuppressLint("WrongConstant")
  public static void show(int id, int duration) {
    ((TextView) mToast.getView().findViewById(R.id.toast_tv)).setText(id);
    mToast.setDuration(duration);
    mToast.show();
  }
}
