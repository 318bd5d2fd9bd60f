package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.yiyaoren.myinfo.R;

/**
 * System message notices (from Settings' "消息提醒" row, whose tip shows while the app's
 * notifications are off): shows whether the system lets the app notify and opens the system's
 * notification settings for the app. The state is read again each time the screen shows.
 */
public class SysMsgSwitchActivity extends BellaLiaBaseActivity {
    private TextView mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_activity_sys_msg_switch);
        mStatus = findViewById(R.id.sys_msg_status);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.sys_msg_open).setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean enabled = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
        mStatus.setText(enabled ? R.string.sys_msg_enabled : R.string.sys_msg_disabled);
    }
}
