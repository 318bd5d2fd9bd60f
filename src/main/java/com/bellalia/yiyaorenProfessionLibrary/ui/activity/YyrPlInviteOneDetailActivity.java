/*
 * Shows one team invitation or join request and lets the user answer it. onCreate builds the
 * record from the intent, using either a passed YyrPlBasePersonData or one assembled from the
 * userId and bizId extras. It then chooses which buttons or status text to show from the record's
 * status and the inviteType extra. Agree and refuse post to the server through receiveInvate, or
 * through inviteFriendToTeam when inviteType is "3" or "4". A successful answer posts a RefreshDataEvent,
 * returns the updated record as the activity result and closes the screen, while initTeamData
 * refreshes the shared teamHome field that the header click passes on.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlPeopleAllInviteAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.request.InviteeMemberToTeam;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.YyrPlAllInviteToTeamListResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.TimeUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YyrPlInviteOneDetailActivity extends PlBaseActivity {

    Button agree_btn;
    TextView apply_txt;
    int blueColor;
    LinearLayout click_layout;
    TextView content_txt;
    /**
     * The record every handler works on; onCreate makes sure it is set, and the receive/reject
     * callback rewrites its status before handing it back as the result.
     */
    YyrPlBasePersonData dataDetail;
    EditText et_edit;
    ImageView head_img;
    /**
     * Raw code from the intent, compared against inviteTypeEnum values; when the extra is absent
     * it is null and none of the branches below match.
     */
    String inviteType;
    TextView name_txt;
    /**
     * True when the record was assembled from the userId and bizId extras rather than passed
     * whole.
     */
    boolean requestApply;
    /**
     * Team page data from the "pageInfo" extra, replaced when initTeamData succeeds and forwarded
     * to the detail screen when the header is clicked.
     */
    TeamHomePageResponse teamHome;
    TextView time_txt;
    TextView tvSubTitle;
    TextView yyr_pl_invitetextnum;
    ImageView yyr_pl_iv_vip_icon;
    TextView yyr_pl_status_txt;
    ImageView yyr_pl_userimage_certify;
    String workDes = "";//暂时显示的 描述
    String workUnit = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The empty initial values are replaced by localized default texts from resources.
        workDes = getResources().getString(R.string.yyr_pl_no_position);
        workUnit = getResources().getString(R.string.yyr_pl_no_company);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_applyaddtofriend_team);
        agree_btn = (Button) findViewById(R.id.agree_btn);
        // The activity itself is the listener; onClick dispatches by view id.
        agree_btn.setOnClickListener(this);
        initEmptyView(false);
        findViewById(R.id.refuse_btn).setOnClickListener(this);
        click_layout = (LinearLayout) findViewById(R.id.click_layout);

        // May be null, in which case the base-info fetch at the end of onCreate is skipped.
        teamHome = (TeamHomePageResponse) getIntent().getSerializableExtra("pageInfo");

        dataDetail = (YyrPlBasePersonData) getIntent().getSerializableExtra("datadetail");
        // Without a passed record, a minimal one holds only the user id and the bizId as its id,
        // which is all receiveInvate sends; the other fields keep their defaults, so no team name
        // is shown.
        if (dataDetail == null) {
            dataDetail = new YyrPlBasePersonData();
            String userId = getIntent().getStringExtra("userId");
            String bizId = getIntent().getStringExtra("bizId");
            dataDetail.userId = userId;
            dataDetail.id = bizId;
            requestApply = true;
        }
        et_edit = (EditText) findViewById(R.id.et_edit);
        yyr_pl_invitetextnum = (TextView) findViewById(R.id.yyr_pl_invitetextnum);
        head_img = (ImageView) findViewById(R.id.head_img);
        name_txt = (TextView) findViewById(R.id.name_txt);
        time_txt = (TextView) findViewById(R.id.time_txt);
        content_txt = (TextView) findViewById(R.id.content_txt);
        yyr_pl_iv_vip_icon = (ImageView) findViewById(R.id.yyr_pl_iv_vip_icon);
        yyr_pl_status_txt = (TextView) findViewById(R.id.yyr_pl_status_txt);
        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);

        if (dataDetail!=null) {
            ImageUtils.showHeadPic(head_img, dataDetail.headPicFileName, mThis);
        }
        yyr_pl_userimage_certify = (ImageView) findViewById(R.id.yyr_pl_userimage_certify);
        // Starts as "0" and switches to the "n/30" form on the first edit; typing "hi" shows
        // "2/30". The watcher only displays the count and does not cut the input.
        yyr_pl_invitetextnum.setText("0");
        et_edit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (s != null) {
                    yyr_pl_invitetextnum.setText(s.length() + "/30");
                } else {
                    yyr_pl_invitetextnum.setText("0/30");
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.yyr_pl_userinfo).setOnClickListener(this);

        apply_txt = (TextView) findViewById(R.id.apply_txt);

        setTitle(getResources().getString(R.string.yyr_pl_team_ivite_str));
        blueColor = context.getResources().getColor(R.color.color_4ba7f7);
        String inviteName = "" + UserInfo.getUserName();
        inviteType = getIntent().getStringExtra("inviteType");

        if (dataDetail != null) {
            if (!TextUtils.isEmpty(dataDetail.teamName)) {
                name_txt.setText(this.dataDetail.teamName);
            }

            tvSubTitle.setText(this.dataDetail.showInfo);

            // Falls back to the team page's updateTime when the record has none (0); if both are
            // missing, 0 itself is formatted.
            long updateTime = dataDetail.updateTime;
            if (0 == updateTime) {
                if (teamHome!=null){
                    updateTime=teamHome.updateTime;
                }
            }
            String pl_time = TimeUtils.getSimpleDate(updateTime);
            time_txt.setText(pl_time);
        }
        // Only the AGREE, HAVEADD and REJECT statuses change the layout; any other status leaves
        // the layout's defaults.
        if (TextUtils.equals(dataDetail.status, YyrPlPeopleAllInviteAdapter.Type.AGREE.value)) {

            // For a pending record, an applicant only sees a waiting label, an invitee gets both
            // buttons, and the manager-invite mode shows only the agree button relabelled as send.
            if (TextUtils.equals(inviteType, inviteTypeEnum.APPLY_INVITE_TYPE.getInviteType())) {
                click_layout.setVisibility(View.GONE);
                yyr_pl_status_txt.setVisibility(View.VISIBLE);
                yyr_pl_status_txt.setText(getResources().getString(R.string.yyr_pl_waitvarify));
                yyr_pl_status_txt.setTextColor(getResources().getColor(R.color.color_888888));
            } else if (TextUtils.equals(inviteType, inviteTypeEnum.BEEN_INVITE_TYPE.getInviteType())) {
                click_layout.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(inviteType, inviteTypeEnum.MANAGER_INVITE_OTHER_TYPE.getInviteType())) {
                click_layout.setVisibility(View.VISIBLE);
                findViewById(R.id.refuse_btn).setVisibility(View.GONE);
                agree_btn.setText(getResources().getString(R.string.yyr_pl_send));
            }
        } else if (TextUtils.equals(dataDetail.status, YyrPlPeopleAllInviteAdapter.Type.HAVEADD.value)) {
            click_layout.setVisibility(View.GONE);
            yyr_pl_status_txt.setVisibility(View.VISIBLE);
            yyr_pl_status_txt.setTextColor(getResources().getColor(R.color.gray_chat_text));
            yyr_pl_status_txt.setText(YyrPlPeopleAllInviteAdapter.Type.HAVEADD.des);
        } else if (TextUtils.equals(dataDetail.status, YyrPlPeopleAllInviteAdapter.Type.REJECT.value)) {
            click_layout.setVisibility(View.GONE);
            yyr_pl_status_txt.setVisibility(View.VISIBLE);
            yyr_pl_status_txt.setTextColor(getResources().getColor(R.color.color_888888));
            yyr_pl_status_txt.setText(YyrPlPeopleAllInviteAdapter.Type.REJECT.des);
        }
        // The formatted message highlights both the current user's name and the team name in blue.
        if(!TextUtils.isEmpty(dataDetail.teamName))
            content_txt.setText(CommonUtils.getColorSpannBuilder(blueColor, String.format(getString(R.string.yyr_pl_apply_msg_str), inviteName, "" + dataDetail.teamName), new String[]{inviteName, dataDetail.teamName}));

        // The base info is fetched by id only when a team page came in the intent.
        if(teamHome!=null)
            initTeamData(teamHome.id);
    }

    /**
     * Agree sends an invitation when inviteType is "3" or "4" and otherwise accepts; refuse always
     * rejects; the header opens the team detail with whatever teamHome holds at that moment.
     */
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.agree_btn) {
            if (TextUtils.equals(inviteType, "3")
                    || TextUtils.equals(inviteType, inviteTypeEnum.MANAGER_INVITE_OTHER_TYPE.getInviteType())) {
                inviteFriendToTeam(dataDetail);
            } else {
                receiveInvate(dataDetail, true);
            }
        } else if (i == R.id.refuse_btn) {
            receiveInvate(dataDetail, false);
        } else if (i == R.id.yyr_pl_userinfo) {
            Intent intent = new Intent(this, YyrPlDepartmentDetailActivity.class);
            intent.putExtra("pageInfo", teamHome);
            startActivity(intent);
        }
    }

    /**
     * Posts the record id to the receive or reject endpoint, chosen by receive, with the token
     * sent under both key spellings. A failure only closes the progress dialog and keeps the
     * screen open. On success the status becomes "1" for accept or "2" for reject, a refresh event
     * with tab 90002 goes out to other screens, and the record is returned under "pageInfo" with
     * RESULT_OK before the activity finishes.
     */
    public void receiveInvate(final YyrPlBasePersonData data, final boolean receive) {
        showDilog();
        RequestParams.Builder paramsBuilder = RequestParams.builder();
        String token = DcUserDB.getToken();
        paramsBuilder.putParam("access-token", token);
        paramsBuilder.putParam("access_token", token);
        paramsBuilder.putParam("id", data.id);

        // Reject is the default path; only receive == true switches to the accept endpoint.
        String fS = "/company/teamInvite/reject";
        if (receive) {
            fS = "/company/teamInvite/receive";
        }
        RequestBean.Builder mBuilder = RequestBean.builder().setMethod("POST").setParams(paramsBuilder).setUrl(fS);

        DcNet.with(this).doAsynRequest(mBuilder, new NormalResponseCallback<List<YyrPlAllInviteToTeamListResponse.Data>>() {
            @Override
            public void onFailure(int errorType, String errMsg, String errorCode, ResponseBean<List<YyrPlAllInviteToTeamListResponse.Data>> responseBean) {
                dismissDialog();
            }

            @Override
            public void onSuccessful(String message, List<YyrPlAllInviteToTeamListResponse.Data> result) {
                data.status = "1";
                dismissDialog();

                if (receive) {
                    ToastUtil.showToast(mThis, mThis.getResources().getString(R.string.yyr_pl_addsucess));
                } else {
                    ToastUtil.showToast(mThis, mThis.getResources().getString(R.string.yyr_pl_rejectsucess));
                }
                RefreshDataEvent mRefreshDataEvent = new RefreshDataEvent();
                mRefreshDataEvent.tab = 90002;
                EventBus.getDefault().post(mRefreshDataEvent);

                Intent intent = new Intent();
                if (receive) {
                    dataDetail.status = "1";
                } else {
                    dataDetail.status = "2";
                }
                intent.putExtra("pageInfo", dataDetail);
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }

    /**
     * Fetches the team's base info and replaces teamHome only on a non-null result. The texts
     * already shown are not refreshed from it, so the new data only reaches the team detail screen
     * opened later.
     */
    public void initTeamData(String teamId) {
        showDilog();
        RequestParams.Builder paramsBuilder = RequestParams.builder();
        String token = DcUserDB.getToken();
        paramsBuilder.putParam("access-token", token);
        paramsBuilder.putParam("access_token", token);
        paramsBuilder.putParam("teamId", teamId);

        String fS = "/company/team/queryBaseInfo";
        RequestBean.Builder mBuilder = RequestBean.builder().setMethod("POST").setParams(paramsBuilder).setUrl(fS);

        DcNet.with(this).doAsynRequest(mBuilder, new NormalResponseCallback<TeamHomePageResponse>() {
            @Override
            public void onFailure(int errorType, String errMsg, String errorCode, ResponseBean<TeamHomePageResponse> responseBean) {

                dismissDialog();
            }

            @Override
            public void onSuccessful(String message, TeamHomePageResponse result) {
                dismissDialog();
                if(result!=null)
                    teamHome=result;
                System.err.println("ssssssssss="+message);
            }

        });
    }

    /**
     * Sends a JSON body made of the invitee's name and user id from data, the team id from
     * dataDetail and the typed message as inviteInfo, while the token still travels as params. On
     * failure the server message is toasted and the screen stays open; on success the screen
     * closes and a success toast is shown.
     */
    public void inviteFriendToTeam(final YyrPlBasePersonData data) {
        showDilog();
        RequestParams.Builder paramsBuilder = RequestParams.builder();
        String token = DcUserDB.getToken();
        paramsBuilder.putParam("access-token", token);
        paramsBuilder.putParam("access_token", token);
        InviteeMemberToTeam request = new InviteeMemberToTeam();
        if (dataDetail == null)
            return;
        request.inviteeName = data.name;
        request.teamId = dataDetail.teamId;
        request.inviteeUserId = data.userId;
        if (et_edit.getText() != null)
            request.inviteInfo = et_edit.getText().toString();
        String strJson = GsonUtil.getGson().toJson(request);
        RequestBean.Builder rb = RequestBean.builder().setMethod("JSON").setParams(paramsBuilder).setUrl("/company/teamInvite/inviteJoin").putParamJson(strJson);
        DcNet.with(this).doAsynRequest(rb, new NormalResponseCallback<Object>() {
            @Override
            public void onFailure(int errorType, String errMsg, String errorCode, ResponseBean<Object> responseBean) {
                dismissDialog();
                ToastUtil.showToast(context, errMsg);
            }
            @Override
            public void onSuccessful(String message, Object result) {
                System.err.println("ssssssssss="+message);
                dismissDialog();
                finish();
                ToastUtil.showToast(context, context.getResources().getString(R.string.yyr_pl_invitsucess));
            }

        });

    }

    /**
     * Maps the inviteType codes "1" to "4" carried in the intent; onCreate compares against these
     * values, while onClick compares against the literal "3" and the "4" value.
     */
    public enum inviteTypeEnum {
        //1 被邀请  2 申请加群  3 管理员接受并发出邀请  4 管理员直接发出邀
        BEEN_INVITE_TYPE("1"), APPLY_INVITE_TYPE("2"), MANAGER_HAVE_INVITE_OTHER_TYPE("3"), MANAGER_INVITE_OTHER_TYPE("4");

        public String inviteType;

        inviteTypeEnum(String inviteType) {
            this.inviteType = inviteType;
        }

        public String getInviteType() {
            return inviteType;
        }
    }
}
