/*
 * Each instance builds one PopupWindow around a single text label and reuses it; every show()
 * rebinds the label's click handler to the message passed in, then places the bubble over the
 * anchor.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvetix.jieyao_study.utils.ToastUtil;

/**
 * A "复制" bubble above a chat message; tapping it puts the message text on the clipboard.
 */
public class PopChatCopyUtil {

    private final Context context;
    private final PopupWindow popupWindow;
    private final TextView textViewCopy;

    public PopChatCopyUtil(Context context) {
        this.context = context;
        textViewCopy = new TextView(context);
        textViewCopy.setText("复制");
        textViewCopy.setTextColor(Color.WHITE);
        textViewCopy.setBackgroundColor(Color.parseColor("#CC333333"));
        textViewCopy.setPadding(24, 12, 24, 12);
        // Focusable is true, so the bubble takes touches while it is open; with a background
        // drawable set and outside touches enabled, a tap outside closes it.
        popupWindow = new PopupWindow(textViewCopy, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void show(View anchor, String content) {
        // Set again on every show so that a tap copies the latest content rather than a message
        // from an earlier call.
        textViewCopy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("chat_message", content));
            ToastUtil.showToast(context, "已复制");
            popupWindow.dismiss();
        });
        // The y offset counts from the anchor's bottom edge; for a 60 px anchor it is -120, which
        // puts the bubble's top 60 px above the anchor's top.
        popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() * 2);
    }
}
