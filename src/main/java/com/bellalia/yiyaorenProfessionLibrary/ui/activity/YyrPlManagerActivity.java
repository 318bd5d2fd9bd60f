/*
 * Shows a team's managers and, when the viewer's role in the team is 1, lets them add managers or
 * remove selected ones. onCreate reads the team from the "pageInfo" extra, binds the adapter to
 * peopleList and asks the server for the viewer's role. onStart then loads the list through
 * getTeamManager, so coming back from the add screen reloads it. Tapping the header text toggles
 * the shared edit flag: the first tap makes every row editable and the second sends the selected
 * rows to deleteManager, whose success reloads the list and posts a RefreshDataEvent. In edit mode
 * the back button cancels editing instead of closing the screen.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlPeopleAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.request.MemberIds;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamRole;
import com.bellalia.yiyaorenProfessionLibrary.response.YyrPlPersonList;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YyrPlManagerActivity extends PlBaseActivity{
    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll
     * rather than replaced.
     */
    List<YyrPlBasePersonData> peopleList;
    YyrPlPeopleAdapter adapter;
    TextView top_left_txt;
    /**
     * False by default; true between the first and second header tap, and while true item taps do
     * not open the contact page.
     */
    boolean edit;
    RecyclerView yyr_pl_recycleview_members;
    LinearLayout yyr_pl_addmanager;
    /**
     * Can be null when the extra is missing, which skips both the role query and the list load;
     * deleteManager reads info.id unguarded but is reachable only from the header text, which gets
     * its listener only inside the role query run when info is non-null.
     */
    TeamHomePageResponse info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_colleaguemembers_activity);
        setTitle(R.string.yyr_pl_managers);
        peopleList = new ArrayList<>();
        adapter = new YyrPlPeopleAdapter(YyrPlManagerActivity.this, peopleList);
        adapter.setType(YyrPlPeopleAdapter.Type.NOTButton.getType());
        yyr_pl_addmanager = (LinearLayout) findViewById(R.id.yyr_pl_addmanager);
        top_left_txt = (TextView) findViewById(R.id.top_left_txt);
        info = (TeamHomePageResponse) getIntent().getSerializableExtra("pageInfo");
        yyr_pl_recycleview_members = (RecyclerView) findViewById(R.id.yyr_pl_recycleview_members);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        yyr_pl_recycleview_members.setLayoutManager(manager);
        yyr_pl_recycleview_members.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (info != null) {
            // The answer arrives asynchronously; only a TeamRole with roleType 1 reveals the edit
            // text and add row and attaches click handling, so other viewers stay read-only.
            TeamNetUtils.queryMyRoleInTeam(info.id, new TeamNetUtils.InterfaceGetData() {
                @Override
                public void getData(Object data) {
                    if (data instanceof TeamRole) {
                        TeamRole res = (TeamRole) data;
                        if (res.roleType == 1) {//1代表管理者
                            top_left_txt.setVisibility(View.VISIBLE);
                            top_left_txt.setText(getResources().getString(R.string.yyr_edit));
                            // The activity itself is the listener; onClick tells the views apart
                            // by id.
                            top_left_txt.setOnClickListener(YyrPlManagerActivity.this);
                            yyr_pl_addmanager.setVisibility(View.VISIBLE);
                            yyr_pl_addmanager.setOnClickListener(YyrPlManagerActivity.this);
                        }
                    }
                }
            });
        }
        adapter.setOnRadionButtonClickListener(new YyrPlPeopleAdapter.OnButtonCLick() {
            @Override
            public void setOnButtonClickListener(int pos) {
                YyrPlBasePersonData bean = peopleList.get(pos);
                // Rows with roleType 1 refuse selection with a toast, so their isSelect never
                // becomes true and deleteManager never sends them.
                if (bean.roleType == 1) {
                    ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_cannotdeletemanager));
                    return;
                }
                bean.isSelect = !bean.isSelect;
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemClickListener(new YyrPlPeopleAdapter.OnItemClick() {
            @Override
            public void setOnItemClickListener(int pos) {
                // In edit mode taps are ignored so that only the selection control acts on a row.
                if (!edit) {
                    YyrPlBasePersonData bean = peopleList.get(pos);
                    ContactDetailActivity.startContactDetailActivity(context, bean.userId);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible, including on return from
        // YyrPlTeamAddManagersActivity.
        if (info != null) {
            getTeamManager(info.id);
        }
    }
    /**
     * Gathers the id field (not userId) of every selected row; with rows A, B and C and only B and
     * C selected, memberIds is [B.id, C.id], serialized with teamId into a JSON body.
     */
    public void deleteManager(List<YyrPlBasePersonData> list) {//删除管理者的接口
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();

        // The same token is sent under both the hyphen and the underscore key.
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        List<String> memberList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect) {
                memberList.add(list.get(i).id);
            }
        }
        // The early return comes before showDilog, so an empty selection leaves no dialog open and
        // sends no request.
        if (memberList.size() == 0) {//如果删除时，一个人都没选择，给个提示
            ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_notselectpeople_str));
            return;
        }
        showDilog();
        MemberIds.Params params = new MemberIds.Params();
        params.memberIds = memberList;
        params.teamId = info.id;
        String s = GsonUtil.getGson().toJson(params);
        // Unlike getTeamManager's form POST, this request uses the "JSON" method with the
        // serialized params as its body.
        RequestBean.Builder builder1 = RequestBean.builder()
                .setMethod("JSON")
                .setParams(builder)
                .setUrl("/company/teamMember/removeManager")
                .putParamJson(s);

        DcNet.with(YyrPlManagerActivity.this).doAsynRequest(builder1, new NormalResponseCallback<Object>(){

            @Override public void onSuccessful(String resultDesc, Object response) {
                dismissDialog();
                RefreshDataEvent event = new RefreshDataEvent();
                // Other EventBus subscribers receive these two values to decide what to refresh.
                event.type = 10004;
                event.tab = 90002;
                EventBus.getDefault().post(event);
                ToastUtil.showToast(mThis,getResources().getString(R.string.yyr_pl_deletefriendsuccess));
                // Reloading replaces every row, so the old isSelect flags vanish along with the
                // removed managers.
                if (info != null){
                    getTeamManager(info.id);
                }
            }

            @Override public void onFailure(int errCode, String failMsg, String data, ResponseBean<Object> rb) {
                // On failure the list and its selections stay as they were, though edit mode has
                // already been left.
                dismissDialog();
                ToastUtil.showToast(mThis,getResources().getString(R.string.yyr_pl_deletefriendfail));
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_step_btn) {
            // Cancelling edit mode: edit is still true here, so each row's canedit becomes 0
            // before the flag flips back to false.
            if (edit) {
                top_left_txt.setText(getResources().getString(R.string.yyr_edit));
                yyr_pl_addmanager.setVisibility(View.VISIBLE);
                setLeftText(0);
                setLeftIcon(R.drawable.back_exit);
                for (int i = 0; i < peopleList.size(); i++) {
                    int canedit = !edit ? 1 : 0;
                    peopleList.get(i).canedit = canedit;

                }
                adapter.notifyDataSetChanged();
                edit = !edit;
            } else {
                finish();
            }
        } else if (id == R.id.yyr_pl_addmanager) {
            Intent intent = new Intent(this, YyrPlTeamAddManagersActivity.class);
            intent.putExtra("pageInfo", info);//给当前页面携带上团队信息
            startActivity(intent);

        } else if (id == R.id.top_left_txt) {
            // canedit is computed from the old flag: when leaving view mode edit is false, so
            // every row gets 1, then edit becomes true.
            for (int i = 0; i < peopleList.size(); i++) {
                int canedit = !edit ? 1 : 0;
                peopleList.get(i).canedit = canedit;

            }
            adapter.notifyDataSetChanged();
            edit = !edit;
            if (edit) {
                top_left_txt.setText(getResources().getString(R.string.yyr_pl_delete));
                yyr_pl_addmanager.setVisibility(View.GONE);
                setLeftText(R.string.cancel);
                setLeftIcon(0);
            } else {
                top_left_txt.setText(getResources().getString(R.string.yyr_edit));
                yyr_pl_addmanager.setVisibility(View.VISIBLE);
                // Runs after the flag has flipped to false; the whole list is passed and
                // deleteManager itself keeps only the selected rows.
                deleteManager(peopleList);
                setLeftText(0);
                setLeftIcon(R.drawable.back_exit);
            }
        }
    }
    /**
     * Fetches the managers as form parameters; onSuccessful ignores the typed response and
     * re-parses resultDesc as a YyrPlPersonList.
     */
    public void getTeamManager(String teamId) {
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();

        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("teamId", teamId);

        RequestBean.Builder builder1 = RequestBean.builder()
                .setMethod("POST")
                .setParams(builder)
                .setUrl("/company/teamMember/queryTeamMamager");

        DcNet.with(YyrPlManagerActivity.this).doAsynRequest(builder1, new NormalResponseCallback<List<YyrPlBasePersonData>>(){

            @Override public void onSuccessful(String resultDesc, List<YyrPlBasePersonData> response) {
                YyrPlPersonList personList = GsonUtil.getGson().fromJson(resultDesc, YyrPlPersonList.class);
                List<YyrPlBasePersonData> personDataList = personList.data;
                // Cleared before the null check, so a missing or empty data list leaves the screen
                // empty rather than stale.
                peopleList.clear();
                if (personDataList != null && personDataList.size() > 0) {
                    for (int i = 0; i < personDataList.size(); i++) {
                        // Every row is stamped with type 1 and userType "16" before the adapter
                        // sees it.
                        personDataList.get(i).type = 1;
                        personDataList.get(i).userType = "16";

                    }
                    peopleList.addAll(personDataList);
                }
                adapter.notifyDataSetChanged();
            }

            // Failures are swallowed and the previous list stays on screen.
            @Override public void onFailure(int errCode, String failMsg, String data, ResponseBean<List<YyrPlBasePersonData>> rb) {

            }
        });

    }
}
