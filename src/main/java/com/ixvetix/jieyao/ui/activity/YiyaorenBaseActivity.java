/*
 * Adds two steps to BaseMp3Activity's onCreate: the isPortrait flag is cleared on API 26 only,
 * then app start is reported to the Umeng push agent.
 */
package com.ixvetix.jieyao.ui.activity;

import android.os.Build;
import android.os.Bundle;

import com.umeng.message.PushAgent;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

public class YiyaorenBaseActivity extends BaseMp3Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION_CODES.O == android.os.Build.VERSION.SDK_INT) {
            isPortrait = false;
        }
        PushAgent.getInstance(this).onAppStart();
    }
}
