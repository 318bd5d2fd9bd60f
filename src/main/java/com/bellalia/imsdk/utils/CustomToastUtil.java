/*
 * Shows a long toast with the text in the shared im_common_toast layout, stretched across the
 * screen's width and placed 100 pixels below the top.
 */
package com.bellalia.imsdk.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalia.imsdk.R;

public class CustomToastUtil {
    public static void showToast(Context mContext,String content){
        View view = View.inflate(mContext, R.layout.im_common_toast, null);
        Toast toast = new Toast(mContext);
        toast.setView(view);
        TextView tvToastContent = (TextView) view.findViewById(R.id.common_toast_tv);
        tvToastContent.setText(content);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 100);
        toast.show();
    }
}
