/*
 * Lets the user choose one of three join settings and returns the choice as the activity result.
 * The values are 1 for automatic, 2 for disallowed and 3 for ask. Because finish() always sets
 * RESULT_OK, leaving by back press also returns the current choice.
 */
package com.bellalia.agoravideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bellalia.agoravideo.R;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.imsdk.activities.ImBaseActivity;

public class VMeetingJoinTypeActivity extends ImBaseActivity implements View.OnClickListener {

    private ViewHolder mHolder;
    private int tempJoinSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_join_type);
        mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));
        // Starting value comes from the int "classId" extra and defaults to 1 when the extra is
        // absent.
        tempJoinSetting = getIntent().getIntExtra("classId", 1);
        updateJoinMenuForTemp();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_auto) {
            tempJoinSetting = 1;
            updateJoinMenuForTemp();
        } else if (id == R.id.layout_ask) {
            tempJoinSetting = 3;
            updateJoinMenuForTemp();
        } else if (id == R.id.layout_disallow) {
            tempJoinSetting = 2;
            updateJoinMenuForTemp();
        }
    }

    private void updateJoinMenuForTemp() {
        // Array order matches the values, so value - 1 is the index: 1 gives layout_auto, 2 gives
        // layout_disallow and 3 gives layout_ask.
        int[] pics = {R.id.layout_auto, R.id.layout_disallow, R.id.layout_ask};
        // An out-of-range value such as 0 or 4 is reset to 1 before indexing, so
        // pics[tempJoinSetting - 1] stays in bounds.
        if (tempJoinSetting <= 0 || tempJoinSetting > 3) {
            tempJoinSetting = 1;
        }
        int checkId = pics[tempJoinSetting - 1];
        for (int pic : pics) {
            View item = mHolder.getView(pic);
            // Only the row for the chosen value is activated and the other two are cleared.
            item.setActivated(pic == checkId);
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, tempJoinSetting);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
