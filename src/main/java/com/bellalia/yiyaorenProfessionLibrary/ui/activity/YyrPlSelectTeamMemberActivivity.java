/*
 * Shows one team's members for selection, building on YyrPlSelectPeopleActivity's list, the
 * listsHorizon selected strip and their adapters. onCreate reads the team from the "pageInfo"
 * extra and the preselected people from the router intent, then adds those people to listsHorizon.
 * It then hands the result of TeamNetUtils.queryTeamMembers to processData. The search box opens
 * YyrPlSearchTeamMembersActivity for a result, and its picks are merged into list and listsHorizon
 * and set the change flag. Confirming returns getBackData() with "backfinish", while going back
 * returns "change" only if search picks arrived.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.model.ProfessionPeople;
import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.proxy.YiyaorenProfessionLibraryapiPaths;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorenProfessionLibrary.view.SideBar;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class YyrPlSelectTeamMemberActivivity extends YyrPlSelectPeopleActivity {
    private static JoinPoint.StaticPart onCreatePart;
    private static JoinPoint.StaticPart onClickPart;

    SideBar sideBar;
    TeamHomePageResponse info;
    /**
     * True from onCreate until the end of the first onStart, so the reselect pass in onStart only
     * runs on later starts.
     */
    boolean create;
    /**
     * Set once search returns at least one person; dataChange then reports it to the caller.
     */
    boolean change = false;

    static {
        initJoinPoints();
    }

    // Static join point descriptions passed to the tracking aspects
    private static void initJoinPoints() {
        Factory factory = new Factory("YyrPlSelectTeamMemberActivivity.java", YyrPlSelectTeamMemberActivivity.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectTeamMemberActivivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 49);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectTeamMemberActivivity", "android.view.View",
                "v", "", "void"), 112);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        JoinPoint joinPoint = Factory.makeJP(onCreatePart, this, this, arg0);
        ActivityStartTimeTrack.aspectOf().onCreate(joinPoint);
        super.onCreate(arg0);
        adapter.notifyDataSetChanged();
        findViewById(R.id.more_img).setVisibility(View.GONE);
        // The launching intent must carry "pageInfo", because info.teamName and the member query
        // below both dereference it.
        info = (TeamHomePageResponse) this.getIntent().getSerializableExtra("pageInfo");
        defaultSelectPeople = (ArrayList<ProfessionPeople>) YiyaorenProfessionLibraryapiPaths.PROFESSION_SELECT_COLLEAGUE.with(YyrPlSelectTeamMemberActivivity.this.getIntent()).getPeopleSelected();
        if (defaultSelectPeople != null) {
            for (int i = 0; i < defaultSelectPeople.size(); i++) {
                ProfessionPeople item = defaultSelectPeople.get(i);
                YyrPlBasePersonData data = new YyrPlBasePersonData();
                data.userType = item.userType;
                data.headPicFileName = item.headPicFileName;
                data.userId = item.userId;
                data.isSelect = true;
                data.otherSelectType = otherSelectType;
                // Each preselected person becomes a selected YyrPlBasePersonData with the
                // inherited otherSelectType. It is skipped if listsHorizon already holds an equal
                // entry, and added only when hListIncludeOther(otherSelectType) is true.
                if (!listsHorizon.contains(data)) {
                    if (hListIncludeOther(otherSelectType))
                        listsHorizon.add(data);
                }
            }
            addAdapter.notifyDataSetChanged();
        }
        setTitle(info.teamName);
        create = true;
        findViewById(R.id.layout_search).setOnClickListener(this);
        TeamNetUtils.queryTeamMembers(info, new TeamNetUtils.InterfaceGetData() {

            @Override
            public void getData(Object object) {
                // Only a List result is passed on; it is handed to processData with the type "16".
                if (object instanceof List<?>) {
                    ArrayList data = (ArrayList) object;
                    processData(data, "16");
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every listsHorizon entry is compared. With listsHorizon [A, B] and both A and B in
        // list, both A and B are marked selected again.
        if (!create)
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof YyrPlBasePersonData) {
                    YyrPlBasePersonData data = (YyrPlBasePersonData) list.get(i);
                    for (int j = 0; j < listsHorizon.size(); j++) {
                        YyrPlBasePersonData myData = (YyrPlBasePersonData) listsHorizon.get(j);
                        if (TextUtils.equals(data.userId, myData.userId))
                            data.isSelect = true;
                    }
                }
            }
        // Both adapters are refreshed on every start, including the first one.
        adapter.notifyDataSetChanged();
        addAdapter.notifyDataSetChanged();
        create = false;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, v);
        try {
            int id = v.getId();
            if (id == R.id.layout_search) {
                Intent it = new Intent(this, YyrPlSearchTeamMembersActivity.class);
                it.putExtra("pageInfo", info);
                // Uses the request code defined by YyrPlSelectFriendOrTeamActivivity, which
                // onActivityResult checks for.
                startActivityForResult(it, YyrPlSelectFriendOrTeamActivivity.requestCodeSelectPepple);
            } else if (id == R.id.back_step_btn) {
                dataChange();
            } else if (id == R.id.btn_add) {
                addAdapter.notifyDataSetChanged();
                Intent i = new Intent();
                // Returns getBackData() with "backfinish" set and closes this screen.
                i.putExtra("data", getBackData());
                i.putExtra("backfinish", true);
                setResult(Activity.RESULT_OK, i);
                finish();
            } else {
                super.onClick(v);
            }
        } finally {
            ViewTrack.aspectOf().onClick(joinPoint);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returned person is marked selected, then it replaces an equal element in list or is
        // appended to list. The same is done in listsHorizon. For example, if search returns A and
        // C, A overwrites its old entry and C is added to both lists.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == YyrPlSelectFriendOrTeamActivivity.requestCodeSelectPepple) {
                if (data != null && data.getSerializableExtra("item") != null) {
                    ArrayList<YyrPlBasePersonData> picked = (ArrayList<YyrPlBasePersonData>) data.getSerializableExtra("item");
                    if (picked != null && picked.size() > 0) {
                        change = true;
                        for (int i = 0; i < picked.size(); i++) {
                            YyrPlBasePersonData person = picked.get(i);
                            person.isSelect = true;
                            int indexlist = list.indexOf(person);
                            if (indexlist >= 0)
                                list.set(indexlist, person);
                            else
                                list.add(person);
                            int indexAdd = listsHorizon.indexOf(person);
                            if (indexAdd >= 0)
                                listsHorizon.set(indexAdd, person);
                            else
                                listsHorizon.add(person);
                        }
                    }
                    // Runs whenever an "item" extra was present, even if it held no people.
                    updataAddBtn();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the "change" result, if any, before the default back handling runs.
        dataChange();
        super.onBackPressed();
    }

    /**
     * The "change" result is set only when search picks arrived; otherwise the screen finishes
     * without setting a result.
     */
    public void dataChange() {
        if (change) {
            Intent i = new Intent();
            i.putExtra("change", true);
            setResult(Activity.RESULT_OK, i);
        }
        finish();
    }
}
