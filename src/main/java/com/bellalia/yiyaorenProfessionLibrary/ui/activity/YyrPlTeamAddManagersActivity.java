/*
 * Lists a team's members so the user can pick some and make them managers, building on
 * YyrPlTeamMembersActivity and its info, peopleList and adapter. processTeamMembers leaves members
 * with roleType 1 or 2 out of peopleList, and a role query hides more_img when the current user's
 * own roleType is 1 or 2. A click on top_left_txt sends the selected ids as JSON to
 * "/company/teamMember/addManager". On success the screen posts a RefreshDataEvent and finishes.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.request.MemberIds;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamRole;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorenProfessionLibrary.view.YyrPlRightPopWindow;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class YyrPlTeamAddManagersActivity extends YyrPlTeamMembersActivity implements YyrPlRightPopWindow.OnItemClickListener {
    private static JoinPoint.StaticPart onCreatePart;
    private static JoinPoint.StaticPart onClickPart;

    static {
        initJoinPoints();
    }

    // Static join point descriptions passed to the tracking aspects
    private static void initJoinPoints() {
        Factory factory = new Factory("YyrPlTeamAddManagersActivity.java", YyrPlTeamAddManagersActivity.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlTeamAddManagersActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 40);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlTeamAddManagersActivity", "android.view.View",
                "v", "", "void"), 62);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        JoinPoint joinPoint = Factory.makeJP(onCreatePart, this, this, arg0);
        ActivityStartTimeTrack.aspectOf().onCreate(joinPoint);
        // Assigned before super.onCreate, so the value is already in place while the parent's
        // onCreate runs.
        incluceWaitVarifyAndNowMember = 6;
        super.onCreate(arg0);
        setTitle(R.string.yyr_pl_addmanager);
        setRightText(R.string.yyr_pl_add);
        // info is inherited and must be set by super.onCreate before this call reads info.id.
        TeamNetUtils.queryMyRoleInTeam(info.id, new TeamNetUtils.InterfaceGetData() {

            @Override
            public void getData(Object object) {
                if (object instanceof TeamRole) {
                    TeamRole role = (TeamRole) object;
                    if (role.roleType == 1 || role.roleType == 2)
                        findViewById(R.id.more_img).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, v);
        try {
            // top_left_txt submits the selection; every other view goes to the parent.
            if (v.getId() == R.id.top_left_txt) {
                addManager(peopleList);
            } else
                super.onClick(v);
        } finally {
            ViewTrack.aspectOf().onClick(joinPoint);
        }
    }

    /**
     * Collects the id field, not userId, of each selected person. If none are selected, it shows a
     * toast and sends no request.
     */
    public void addManager(List<YyrPlBasePersonData> peopleList) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < peopleList.size(); i++) {
            if (peopleList.get(i).isSelect)
                ids.add(peopleList.get(i).id);
        }
        if (ids.size() == 0) {
            ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_notselectpeople_str));
            return;
        }
        showDilog();
        RequestParams.Builder builder = RequestParams.builder();
        String accessToken = DcUserDB.getToken();
        // The token is sent under both the hyphen and the underscore parameter names, together
        // with status "1".
        builder.putParam("access-token", accessToken);
        builder.putParam("access_token", accessToken);
        builder.putParam("status", "1");
        MemberIds.Params params = new MemberIds.Params();
        params.memberIds = ids;
        params.teamId = info.id;
        // The body is MemberIds.Params serialized with Gson. For example, two selected people with
        // ids "a" and "b" give memberIds ["a","b"] plus the team id.
        String json = GsonUtil.getGson().toJson(params);
        RequestBean.Builder builder2 = RequestBean.builder()
                .setMethod("JSON")
                .setParams(builder)
                .setUrl("/company/teamMember/addManager")
                .putParamJson(json);
        DcNet.with(YyrPlTeamAddManagersActivity.this).
                doAsynRequest(builder2,
                        new NormalResponseCallback<Object>() {
                            @Override
                            public void onFailure(int statusCode, String errMsg,
                                                  String errorPrompt, ResponseBean<Object> response) {
                                // On failure the screen stays open with its selection, and the
                                // dialog is closed.
                                ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_addother_fail));
                                dismissDialog();
                            }

                            @Override
                            public void onSuccessful(String message, Object vo) {
                                dismissDialog();
                                System.err.println("ssssssssss=" + message);
                                // Subscribers to RefreshDataEvent can reload their team data
                                // before this screen finishes.
                                EventBus.getDefault().post(new RefreshDataEvent());
                                ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_addother_success));
                                adapter.notifyDataSetChanged();
                                finish();
                            }
                        });
    }

    @Override
    public void processTeamMembers(YyrPlBasePersonData person) {
        if (person.roleType != 1 && person.roleType != 2)
            peopleList.add(person);
    }
}
