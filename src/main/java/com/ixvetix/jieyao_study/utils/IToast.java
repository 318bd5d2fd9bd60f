/*
 * Shows a custom toast centered on screen with a success or failure icon beside the given text.
 * Each call inflates the toast_layout view and passes duration straight to Toast.setDuration.
 */
package com.ixvetix.jieyao_study.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;

public class IToast {
    public static void show(Context mContext, String content, int duration, boolean isSuccess) {
        // The layout is inflated without a parent because the Toast owns the view once setView is
        // called.
        View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.toast_layout, null);
        ImageView iv = toastRoot.findViewById(R.id.toast_iv);
        if (isSuccess) {
            iv.setBackgroundResource(R.drawable.icon_tick_success);
        } else {
            iv.setBackgroundResource(R.drawable.icon_tick_fail);
            KLog.i("==============3====================");
        }
        KLog.i("===============4======================");


        TextView tv = toastRoot.findViewById(R.id.toast_tv);
        tv.setText(content);

        // Gravity CENTER with zero offsets places the toast in the middle of the screen, replacing
        // the default position.
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(toastRoot);
        toast.show();


    }
}
