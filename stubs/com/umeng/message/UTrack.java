// Stand-in for Umeng push (com.umeng.message.UTrack): message receipts are only logged.
package com.umeng.message;

import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance() {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage msg) {
        Log.d("UTrack", "click " + msg.msg_id);
    }

    public void trackMsgDismissed(UMessage msg) {
        Log.d("UTrack", "dismissed " + msg.msg_id);
    }
}
