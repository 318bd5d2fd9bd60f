/*
 * Shows one team invitation or join application and lets the user accept it, reject it, or send a
 * new invite, reusing the views and fields of the parent detail screen. onCreate builds a minimal
 * teamHome from the passed record if the parent left it empty, sets the title and status label,
 * then calls queryTeamInfo. queryTeamInfo picks the loading path by inviteType: the
 * manager-invite-other path fetches the apply status, the newest join record when the status is
 * "1", and the member list; every other type looks up the invite or apply record by bizId.
 * Responses fill the text views and overwrite teamHome.id and teamName, which the team-detail
 * click passes on. Each request shows a dialog that its callbacks dismiss.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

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
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.request.InviteeMemberToTeam;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamInviteOneStatus;
import com.bellalia.yiyaorenProfessionLibrary.response.YyrPlAllInviteToTeamListResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YyrPlInviteApplyToTeamOneDetailActivity extends YyrPlInviteOneDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no teamHome arrived, one is built from the record: teamId becomes id, the record's
        // own id becomes bizId (queried later by getStatus), and userId becomes applyId (used by
        // getApplyStatus and getAgreeTeamData).
        if (teamHome == null && dataDetail != null) {
            teamHome = new TeamHomePageResponse();
            teamHome.id = dataDetail.teamId;
            teamHome.bizId = dataDetail.id;
            teamHome.applyId = dataDetail.userId;
            content_txt.setText(dataDetail.showInfo);
        }
        ImageUtils.showHeadPic(head_img, dataDetail.headPicFileName, mThis);
        setTitle(getResources().getString(R.string.yyr_pl_team_ivite_str));

        // Details are loaded only when a teamHome exists, either passed in or built above;
        // otherwise the screen keeps what onCreate already set.
        if (teamHome != null)
            queryTeamInfo();

        // For the manager-invite-other and been-invite types, the record's status decides the
        // action area. "2" hides the buttons and shows grey waiting-for-verification text. The
        // HAVEADD value hides them and shows that type's description. Any other status leaves
        // click_layout as the parent set it.
        if (TextUtils.equals(inviteType, YyrPlInviteOneDetailActivity.inviteTypeEnum
                .MANAGER_INVITE_OTHER_TYPE.getInviteType())
                | TextUtils.equals(inviteType, YyrPlInviteOneDetailActivity.inviteTypeEnum
                .BEEN_INVITE_TYPE.getInviteType())) {
            setTitle(getResources().getString(R.string.yyr_pl_my_invite));
            if (TextUtils.equals(dataDetail.status, "2")) {
                click_layout.setVisibility(View.GONE);
                yyr_pl_status_txt.setVisibility(View.VISIBLE);
                yyr_pl_status_txt.setText(getResources().getString(R.string.yyr_pl_waitvarify));
                yyr_pl_status_txt.setTextColor(getResources().getColor(R.color.color_888888));
            } else if (TextUtils.equals(dataDetail.status, YyrPlPeopleAllInviteAdapter.Type.HAVEADD
                    .value)) {
                click_layout.setVisibility(View.GONE);
                yyr_pl_status_txt.setVisibility(View.VISIBLE);
                yyr_pl_status_txt.setTextColor(getResources().getColor(R.color.gray_chat_text));
                yyr_pl_status_txt.setText(YyrPlPeopleAllInviteAdapter.Type.HAVEADD.des);
            }
        }
    }

    /**
     * 同意、拒绝邀请或进入团队信息页面
     */
    @Override
    public void onClick(View v) {
        // In the manager-have-invite-other and manager-invite-other types, the agree button sends
        // a fresh invite instead of accepting. The team-detail row passes teamHome, whose id and
        // teamName may already have been replaced by server values in getStatus or
        // getAgreeTeamData; unmatched ids fall through to the parent.
        int id = v.getId();
        if (id == R.id.agree_btn) {
            if (TextUtils.equals(inviteType, YyrPlInviteOneDetailActivity.inviteTypeEnum
                    .MANAGER_HAVE_INVITE_OTHER_TYPE.getInviteType())
                    || TextUtils.equals(inviteType, YyrPlInviteOneDetailActivity.inviteTypeEnum
                    .MANAGER_INVITE_OTHER_TYPE.getInviteType())) {
                inviteFriendToTeam(dataDetail);
            } else {
                receiveInvate(dataDetail, true);
            }
        } else if (id == R.id.refuse_btn) {
            receiveInvate(dataDetail, false);
        } else if (id == R.id.yyr_pl_userinfo) {
            Intent intent = new Intent(this, YyrPlDepartmentDetailActivity.class);
            intent.putExtra("pageInfo", teamHome);
            startActivity(intent);
        } else {
            super.onClick(v);
        }
    }


    @Override
    public void receiveInvate(final YyrPlBasePersonData data, final boolean receive) {
        // The token goes under both "access-token" and "access_token". The record id picks the
        // invitation, and the receive flag alone chooses between the receive and reject endpoints.
        showDilog();
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("id", data.id);

        String url = "";
        if (receive) {
            url = "/company/teamInvite/receive";
        } else {
            url = "/company/teamInvite/reject";
        }
        RequestBean.Builder requestBuilder = RequestBean.builder()
                .setMethod("POST")
                .setParams(builder)
                .setUrl(url);
        DcNet.with(this).doAsynRequest(requestBuilder, new NormalResponseCallback<List<YyrPlAllInviteToTeamListResponse.Data>>() {
            @Override
            public void onFailure(
                    int stateCode,
                    String errorMessage,
                    String method,
                    ResponseBean<List<YyrPlAllInviteToTeamListResponse.Data>> responseBean) {
                dismissDialog();
                ToastUtil.showToast(mThis, errorMessage);
            }

            @Override
            public void onSuccessful(String successMsg, List<YyrPlAllInviteToTeamListResponse.Data> responseBean) {
                data.status = "1";
                dismissDialog();
                if (receive) {
                    ToastUtil.showToast(mThis, mThis.getResources().getString(R.string.yyr_pl_addsucess));
                } else {
                    ToastUtil.showToast(mThis, mThis.getResources().getString(R.string.yyr_pl_rejectsucess));
                }
                // Subscribers to RefreshDataEvent receive tab 90002. The caller then gets
                // RESULT_OK with the updated record under "pageInfo" before the screen closes.
                RefreshDataEvent refreshDataEvent = new RefreshDataEvent();
                refreshDataEvent.tab = 90002;
                EventBus.getDefault().post(refreshDataEvent);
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
     * Overridden with an empty body, so the parent's team-data handling is never run from this
     * screen.
     */
    @Override
    public void initTeamData(String resultStr) {

    }


    /**
     * 邀请成员加入团队
     *
     * @param data
     */
    @Override
    public void inviteFriendToTeam(YyrPlBasePersonData data) {
        // The token travels as request params, while the invite itself goes as a JSON body (method
        // "JSON" with putParamJson). That body holds the invitee's name and userId from data, the
        // teamId from dataDetail, and the typed message.
        showDilog();
        RequestParams.Builder params = RequestParams.builder();
        String token = DcUserDB.getToken();
        params.putParam("access-token", token);
        params.putParam("access_token", token);

        InviteeMemberToTeam inviteeReq = new InviteeMemberToTeam();
        if (dataDetail == null) {
            return;
        }
        inviteeReq.inviteeName = data.name;
        inviteeReq.teamId = dataDetail.teamId;
        inviteeReq.inviteeUserId = data.userId;
        // Concatenating with "" turns the Editable into a String; an empty field yields "".
        if (null != et_edit.getText()) inviteeReq.inviteInfo = et_edit.getText() + "";
        String bodyJson = GsonUtil.getGson().toJson(inviteeReq);

        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("JSON")
                .setParams(params)
                .setUrl("/company/teamInvite/inviteJoin")
                .putParamJson(bodyJson);
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<Object>() {
            @Override
            public void onFailure(
                    int stateCode,
                    String errorMessage,
                    String method,
                    ResponseBean<Object> responseBean) {
                dismissDialog();
                ToastUtil.showToast(context, errorMessage);

            }

            @Override
            public void onSuccessful(String successMsg, Object responseBean) {
                System.err.println("ssssssssss=" + successMsg);
                dismissDialog();
                // On success the screen finishes without setResult, so the caller receives the
                // default canceled result and no updated record.
                finish();
                ToastUtil.showToast(context, context.getResources().getString(R.string.yyr_pl_invitsucess));
            }
        });
    }

    /**
     * The subtitle's name comes from the first member whose roleType is 1, or "" if none has it.
     * For example, five members with the first roleType-1 member named Li give format arguments
     * "5" and "Li".
     */
    public void queryTeamMembers() {
        TeamNetUtils.queryTeamMembers(teamHome, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object obj) {
                dismissDialog();
                if (obj instanceof List) {
                    ArrayList<YyrPlBasePersonData> memberList = (ArrayList<YyrPlBasePersonData>) obj;
                    if (memberList != null) {
                        YyrPlBasePersonData roleBasePerson = null;
                        for (int i = 0; i < memberList.size(); i++) {
                            if (memberList.get(i).roleType == 1) {
                                roleBasePerson = memberList.get(i);
                                break;
                            }
                        }
                        String teamName = "";
                        if (roleBasePerson != null) {
                            teamName = roleBasePerson.name;
                        }

                        String countString = String.format(getString(R.string.yyr_pl_number_limit_strs), memberList.size() + "",
                                teamName + "");
                        tvSubTitle.setText(countString);
                    }
                }
            }
        });
    }

    /**
     * On the manager-invite-other path, up to three requests run at once: getApplyStatus,
     * getAgreeTeamData when the record's status is "1", and queryTeamMembers. Both of the first
     * two write apply_txt, content_txt and time_txt, so whichever response arrives last decides
     * what is shown.
     */
    public void queryTeamInfo() {
        if (TextUtils.equals(inviteType, YyrPlInviteOneDetailActivity.inviteTypeEnum
                .MANAGER_INVITE_OTHER_TYPE.getInviteType())) {
            TeamNetUtils.getApplyStatus(teamHome.id, teamHome.applyId, new TeamNetUtils.InterfaceGetData() {
                @Override
                public void getData(Object obj) {
                    dismissDialog();
                    if (obj instanceof TeamInviteOneStatus) {
                        TeamInviteOneStatus status = (TeamInviteOneStatus) obj;
                        // The formatted sentence inserts teamHome.teamName, or the status's team
                        // name when teamHome has none, and getColorSpannBuilder colours that name
                        // with blueColor.
                        String teamName = teamHome.teamName != null ? teamHome.teamName
                                : (status.teamName != null ? status.teamName : "");
                        SpannableStringBuilder spanBuilder = CommonUtils.getColorSpannBuilder(blueColor, String.format
                                (getString(R.string.yyr_pl_inviteyouaddteam), teamName), new String[]{teamName});
                        if (!TextUtils.equals(inviteType, YyrPlInviteOneDetailActivity.inviteTypeEnum
                                .APPLY_INVITE_TYPE.getInviteType()) && !TextUtils.equals(inviteType, YyrPlInviteOneDetailActivity.inviteTypeEnum
                                .BEEN_INVITE_TYPE.getInviteType())) {
                            //申请成员
                            apply_txt.setText(spanBuilder);
                        }
                        // Server text replaces the showInfo set in onCreate only when it is
                        // non-empty.
                        if (!TextUtils.isEmpty(status.inviteInfo)) {
                            content_txt.setText(status.inviteInfo);
                        }
                        String time = TimeUtils.getSimpleDate(status.inviteTime);
                        time_txt.setText(time);
                    }
                }
            });
            if (TextUtils.equals(dataDetail.status, "1")) {
                getAgreeTeamData(teamHome.id);
            }
            queryTeamMembers();
        } else {
            getStatus(teamHome.bizId);
        }
    }

    /**
     * inviteId is the bizId taken from the record. The apply type queries the teamApply record,
     * and every other type queries the teamInvite record.
     */
    public void getStatus(String inviteId) {
        RequestParams.Builder rBuilder = RequestParams.builder();
        String token = DcUserDB.getToken();
        rBuilder.putParam("access-token", token);
        rBuilder.putParam("access_token", token);
        String url = "";
        if (TextUtils.equals(inviteType, YyrPlInviteOneDetailActivity.inviteTypeEnum
                .APPLY_INVITE_TYPE.getInviteType())) {
            url = "/company/teamApply/queryById";
        } else {
            url = "/company/teamInvite/queryInviteById";
        }
        rBuilder.putParam("id", inviteId);
        showDilog();
        RequestBean.Builder requestBuilder = RequestBean.builder()
                .setMethod("POST")
                .setParams(rBuilder)
                .setUrl(url);
        DcNet.with(this).doAsynRequest(requestBuilder, new NormalResponseCallback<TeamInviteOneStatus>() {
            @Override
            public void onFailure(
                    int stateCode,
                    String errorMessage,
                    String method,
                    ResponseBean<TeamInviteOneStatus> responseBean) {
                dismissDialog();
                // Code 100 replaces the page with the dissolved-team empty view. Any other failure
                // only closes the dialog, leaving the data set in onCreate.
                if (stateCode == 100) {
                    showEmptyViewStr(null, getResources().getString(R.string.yyr_pl_team_dissolution));
                }
            }

            @Override
            public void onSuccessful(String successMsg, TeamInviteOneStatus resData) {
                dismissDialog();
                // The sentence format depends on the type: apply uses the apply-to-join string,
                // and been-invite uses the invited-you string. Other types leave apply_txt
                // untouched, and the team name is coloured blueColor either way.
                if (resData instanceof TeamInviteOneStatus) {
                    String teamName = resData.teamName;
                    if (TextUtils.equals(inviteType, YyrPlInviteOneDetailActivity.inviteTypeEnum
                            .APPLY_INVITE_TYPE.getInviteType())) {
                        SpannableStringBuilder spanBuilder = CommonUtils.getColorSpannBuilder(blueColor, String.format
                                (getString(R.string.yyr_pl_applyaddtoteam), teamName), new String[]{teamName});
                        apply_txt.setText(spanBuilder);
                    } else if (TextUtils.equals(inviteType, YyrPlInviteOneDetailActivity.inviteTypeEnum
                            .BEEN_INVITE_TYPE.getInviteType())) {
                        SpannableStringBuilder spanBuilder = CommonUtils.getColorSpannBuilder(blueColor, String.format
                                (getString(R.string.yyr_pl_inviteyouaddteam), teamName), new String[]{teamName});
                        apply_txt.setText(spanBuilder);
                    }
                    // showHead starts the member query for the subtitle and shows the team logo
                    // and name.
                    showHead(resData);

                    if (!TextUtils.isEmpty(resData.showInfo)) {
                        content_txt.setText(resData.showInfo);
                    }
                    String time = TimeUtils.getSimpleDate(resData.createTime);
                    time_txt.setText(time);
                    // These server values replace the ids built in onCreate, so a later
                    // team-detail click opens the team the record actually refers to.
                    teamHome.id = resData.teamId;
                    teamHome.teamName = resData.teamName;
                }
                dismissDialog();
            }
        });
    }


    /**
     * 已经添加过的团队
     */
    public void getAgreeTeamData(String teamId) {
        // The query asks for the newest join record of the applyId user in the given team. It is
        // reached only from queryTeamInfo when the record's status is "1".
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("userId", teamHome.applyId);
        builder.putParam("teamId", teamId);
        showDilog();
        RequestBean.Builder requestBuilder = RequestBean.builder()
                .setMethod("POST")
                .setParams(builder)
                .setUrl("/company/teamMember/queryNewlyJoinRecord");
        DcNet.with(this).doAsynRequest(requestBuilder, new NormalResponseCallback<TeamInviteOneStatus>() {
            @Override
            public void onFailure(
                    int stateCode,
                    String errorMessage,
                    String method,
                    ResponseBean<TeamInviteOneStatus> responseBean) {
                dismissDialog();
            }

            @Override
            public void onSuccessful(String successMsg, TeamInviteOneStatus resData) {
                dismissDialog();
                if (resData instanceof TeamInviteOneStatus) {
                    String teamName = resData.teamName;
                    // recordType "1" selects the apply-to-join sentence and "2" the invited-you
                    // sentence; any other value leaves apply_txt as it was.
                    if (TextUtils.equals(resData.recordType, "1")) {
                        SpannableStringBuilder spanBuilder = CommonUtils.getColorSpannBuilder(blueColor, String.format
                                (getString(R.string.yyr_pl_applyaddtoteam), teamName), new String[]{teamName});
                        apply_txt.setText(spanBuilder);
                    } else if (TextUtils.equals(resData.recordType, "2")) {
                        SpannableStringBuilder spanBuilder = CommonUtils.getColorSpannBuilder(blueColor, String.format
                                (getString(R.string.yyr_pl_inviteyouaddteam), teamName), new String[]{teamName});
                        apply_txt.setText(spanBuilder);
                    }
                    // Logo and name are set directly here, since queryTeamInfo has already started
                    // the member query on this path.
                    ImageUtils.showHeadPic(head_img, resData.logoImage, mThis);
                    name_txt.setText(resData.teamName);

                    if (!TextUtils.isEmpty(resData.showInfo)) {
                        content_txt.setText(resData.showInfo);
                    }
                    String time = TimeUtils.getSimpleDate(resData.createTime);
                    time_txt.setText(time);
                    // As in getStatus, teamHome takes the server's team id and name so the
                    // team-detail click uses them.
                    teamHome.id = resData.teamId;
                    teamHome.teamName = resData.teamName;

                }
                dismissDialog();
            }
        });
    }

    /**
     * Nothing happens when teamHome is null. The member query and the logo and name update always
     * run together.
     */
    public void showHead(TeamInviteOneStatus resData) {
        if (teamHome != null) {
            queryTeamMembers();
            ImageUtils.showHeadPic(head_img, resData.logoImage, mThis);
            name_txt.setText(resData.teamName);
        }
    }

}
