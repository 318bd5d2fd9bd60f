/*
 * Loads the user's doctor friends and returns a choice to the caller. When showAdd is false, one
 * tap picks one doctor. A tap on the search bar opens a search screen, and any pick made there is
 * passed straight back. The pick travels in listsHorizon and comes back as getBackData under the
 * key "data".
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;

import java.util.List;

public class YyrPlSelectDoctorActivity extends YyrPlSelectPeopleActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so showAdd is already false while the parent sets
        // itself up.
        getShowAdd();
        super.onCreate(savedInstanceState);
        setTitle(R.string.yyr_pl_choicecustomer);
        adapter.setSelect(showAdd);
        // Only the first selection screen in a chain clears the shared listsHorizon; later screens
        // keep what was picked before.
        if (isFirstSelectPepleActivity)
            listsHorizon.clear();
        TeamNetUtils.doctorListFriend(mThis, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object o) {
                // Only a List response is processed, tagged with type "3"; any other callback
                // value is ignored.
                if (o instanceof List)
                    processData((List)o, "3");
            }
        });
    }

    public void getShowAdd() {
        showAdd = false;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (showAdd) {
            super.onItemClick(parent, view, position, id);
        } else {
            // The adapter index is the list position minus one, so the first data row sits at
            // position 1.
            BaseSearch item = adapter.getItem(position - 1);
            if (item instanceof YyrPlBasePersonData) {
                YyrPlBasePersonData data = (YyrPlBasePersonData) item;
                listsHorizon.add(data);
                Intent intent = new Intent();
                intent.putExtra("data", getBackData());
                setResult(RESULT_OK, intent);
                finish();
                // listsHorizon is cleared only after getBackData has built the result, so the
                // picked doctor stays out of the next selection.
                listsHorizon.clear();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_search) {
            Intent intent = new Intent(this, YyrPlSearchDoctorFriendsActivity.class);
            startActivityForResult(intent, YyrPlSelectFriendOrTeamActivivity.requestCodeSelectPepple);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick from the search screen is passed straight back as this screen's result, but only
        // when it holds a "data" extra.
        if (resultCode == RESULT_OK && requestCode == YyrPlSelectFriendOrTeamActivivity.requestCodeSelectPepple) {
            if (data != null && data.getSerializableExtra("data") != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
