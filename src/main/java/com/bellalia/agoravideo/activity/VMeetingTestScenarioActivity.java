/*
 * Lets the user pick one of three audio scenario values, 0, 1 or 3, and stores the choice through
 * AgoraVideoSpUtils. After every tap, and on open, the three options are re-highlighted from the
 * stored value, so the screen always reflects what was saved.
 */
package com.bellalia.agoravideo.activity;

import android.os.Bundle;
import android.view.View;

import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.util.AgoraVideoSpUtils;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.imsdk.activities.ImBaseActivity;

public class VMeetingTestScenarioActivity extends ImBaseActivity implements View.OnClickListener {
    private ViewHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_test_scenario);
        View viewById = findViewById(android.R.id.content);
        mHolder = ViewHolder.get(mThis, viewById);
        refreshScenario();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 保存所选的音频场景值
        if (id == R.id.tv_default) {
            AgoraVideoSpUtils.saveAudioScenario(0);
        } else if (id == R.id.tv_chatroom_enter) {
            AgoraVideoSpUtils.saveAudioScenario(1);
        } else if (id == R.id.tv_game_stream) {
            AgoraVideoSpUtils.saveAudioScenario(3);
        }
        // Clicks on any other view save nothing but still refresh the highlight.
        refreshScenario();
    }

    private void refreshScenario() {
        // Exactly one option is activated when the stored value is 0, 1 or 3; any other stored
        // value leaves all three inactive.
        int valueSaved = AgoraVideoSpUtils.getAudioScenario();
        mHolder.setActivated(R.id.tv_default, (valueSaved == 0));
        mHolder.setActivated(R.id.tv_chatroom_enter, (valueSaved == 1));
        mHolder.setActivated(R.id.tv_game_stream, (valueSaved == 3));
    }
}
