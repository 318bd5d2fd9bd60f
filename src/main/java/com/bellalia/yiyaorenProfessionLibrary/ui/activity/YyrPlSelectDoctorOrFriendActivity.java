/*
 * A menu screen that routes the user to either the friend/team picker or the multi-doctor picker.
 * It clears listsHorizon on creation, then loads the initial selection. Each route gets the
 * current selection through getBackData, and both start for a result with requestCodeSelectPepple.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;

/**
 * 选择人员
 */
public class YyrPlSelectDoctorOrFriendActivity extends YyrPlSelectFriendOrTeamActivivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.yyr_pl_rl_choicefriend).setOnClickListener(this);
        findViewById(R.id.yyr_pl_rl_choicedoctor).setOnClickListener(this);
        // The shared selection is cleared before initSelectData, so it starts from that method's
        // data and not from a list left by an earlier screen.
        listsHorizon.clear();
        setTitle(R.string.yyr_pl_choicepeople);
        initSelectData();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.yyr_pl_selectdoctororfriend);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.yyr_pl_rl_choicefriend) {
            Intent intent = new Intent(this, YyrPlSelectFriendOrTeamActivivity.class);
            // Passing false for isFristSelect stops the child screen from clearing the selection
            // handed over in "peopleSelected".
            intent.putExtra(YyrPlSelectPeopleActivity.isFristSelect, false);
            intent.putExtra("peopleSelected", getBackData());
            // Only the friend route passes the self and other selection types, both set to the
            // not-default-selected variants.
            intent.putExtra("selectSelfType",
                    YyrPlSelectPeopleActivity.selectTypeEnum.SELFT_NOTDEFAULT_SELECT.getSelectType());
            intent.putExtra("selectOtherType",
                    YyrPlSelectPeopleActivity.selectTypeEnum.OTHER_NOTDEFAULT_SELECT.getSelectType());
            startActivityForResult(intent, requestCodeSelectPepple);
        } else if (id == R.id.yyr_pl_rl_choicedoctor) {
            Intent intent = new Intent(this, YyrPlSelectDoctorMulActivity.class);
            intent.putExtra(YyrPlSelectPeopleActivity.isFristSelect, false);
            intent.putExtra("peopleSelected", getBackData());
            startActivityForResult(intent, YyrPlSelectDoctorOrFriendActivity.requestCodeSelectPepple);
        } else
            super.onClick(v);
    }
}
