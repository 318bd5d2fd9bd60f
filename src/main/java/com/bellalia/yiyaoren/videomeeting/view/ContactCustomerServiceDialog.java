package com.bellalia.yiyaoren.videomeeting.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the user to contact customer service about a meeting room that cannot be upgraded from
 * the app, naming the room's number.
 */
public class ContactCustomerServiceDialog {
    private final AlertDialog dialog;

    public ContactCustomerServiceDialog(Context context, String meetingNumber) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("联系客服")
                .setMessage("会议室" + meetingNumber + "暂不支持在线升级，请联系客服办理")
                .setPositiveButton("知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
