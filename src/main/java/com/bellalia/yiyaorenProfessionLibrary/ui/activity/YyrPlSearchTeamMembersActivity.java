/*
 * Searches the members of one team and returns the ticked ones. loadPeople fetches the members of
 * the team passed as "pageInfo", setPeople fills people and reruns the current search, and the add
 * button collects every person whose isSelect is set.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;

import java.util.ArrayList;

/**
 * Searches the members of one team (the "pageInfo" extra) by name. "确定" returns the people
 * ticked here as "item", which the team member picker merges into its list.
 */
public class YyrPlSearchTeamMembersActivity extends YyrPlSearchSameTradeFriendsActivity {

    @Override
    public void loadPeople() {
        // The "pageInfo" extra is required, because queryTeamMembers reads its id directly.
        TeamHomePageResponse info = (TeamHomePageResponse) getIntent().getSerializableExtra("pageInfo");
        TeamNetUtils.queryTeamMembers(info, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object data) {
                setPeople(data);
            }
        });
    }

    /**
     * Results are processed with type "16", whatever the user's own type is.
     */
    @Override
    public String sort() {
        return "16";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            ArrayList<YyrPlBasePersonData> picked = new ArrayList<>();
            // This scans the whole loaded list, not just the rows that match the current key.
            for (YyrPlBasePersonData person : people) {
                if (person.isSelect) {
                    picked.add(person);
                }
            }
            Intent data = new Intent();
            // The picks go back as a Serializable ArrayList under "item", and "backfinish" is not
            // set, unlike the parent's result.
            data.putExtra("item", picked);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            super.onClick(v);
        }
    }
}
