/*
 * Wraps the team, friend and invitation endpoints. Most public methods build their parameters with
 * params(), post through post(), and hand the reply to InterfaceGetData through a Back whose type
 * argument is the expected data type. receiveInvate is the exception that answers the raw body,
 * and updateTeamInfo answers no caller but posts a RefreshDataEvent on EventBus instead.
 */
package com.bellalia.yiyaorenProfessionLibrary.utils;

import android.app.Activity;
import android.content.Context;

import com.bellalia.dcenterpriseorg.entity.EnterPrises;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.net.response.ResponseCallback;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.MessageInfo;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.entity.YyrDepInfo;
import com.bellalia.yiyaorenProfessionLibrary.request.UpdateTeamInfo;
import com.bellalia.yiyaorenProfessionLibrary.response.OrgResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamInviteOneStatus;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamMemberStatus;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamRole;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The team and friend requests the contacts screens share. Each answers through
 * InterfaceGetData with the parsed data, or null when the request failed.
 */
public class TeamNetUtils {

    /**
     * The data arrives as Object, so callers test its type before casting. The list methods
     * deliver an ArrayList, which is why setPeople checks instanceof List.
     */
    public interface InterfaceGetData {
        void getData(Object data);
    }

    private static RequestParams.Builder params() {
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        builder.putParam("access-token", token);
        // Both spellings of the token key are sent on every request built here.
        builder.putParam("access_token", token);
        return builder;
    }

    private static <T> void post(Context context, String url, RequestParams.Builder params, ResponseCallback<T> callback) {
        RequestBean.Builder builder = RequestBean.builder().setMethod("POST").setParams(params).setUrl(url);
        // A null context falls back to DApplicationLike.app, which is why most methods here pass
        // null and need no activity.
        DcNet.with(context != null ? context : DApplicationLike.app).doAsynRequest(builder, callback);
    }

    /** Answers the data, or null on failure. */
    private static abstract class Back<T> extends NormalResponseCallback<T> {
        final InterfaceGetData back;

        /**
         * Back is abstract, so every use below writes an anonymous subclass with {} and fixes T
         * for that request.
         */
        Back(InterfaceGetData back) {
            this.back = back;
        }

        @Override
        public void onSuccessful(String msg, T data) {
            // A null back silently drops the reply.
            if (back != null) back.getData(data);
        }

        @Override
        public void onFailure(int code, String msg, String detail, ResponseBean<T> responseBean) {
            // The code, message and detail are discarded, so a failure and a successful reply with
            // null data both reach the caller as null.
            if (back != null) back.getData(null);
        }
    }

    /** My colleague friends (userType 16). */
    public static void ColleagueListFriend(InterfaceGetData back) {
        RequestParams.Builder p = params();
        p.putParam("friendType", "16");
        // This uses the same endpoint as doctorListFriend; only friendType differs, "16" here and
        // "3" there, and it runs without a context.
        post(null, "/health/user/common/friends", p, new Back<ArrayList<YyrPlBasePersonData>>(back) {});
    }

    /** My doctor friends (userType 3). */
    public static void doctorListFriend(Context context, InterfaceGetData back) {
        RequestParams.Builder p = params();
        p.putParam("friendType", "3");
        post(context, "/health/user/common/friends", p, new Back<ArrayList<YyrPlBasePersonData>>(back) {});
    }

    /** My teams. */
    public static void initDataMyTeam(Context context, InterfaceGetData back) {
        // The teams are delivered as an ArrayList of YyrDepInfo.
        post(context, "/company/team/teamList", params(), new Back<ArrayList<YyrDepInfo>>(back) {});
    }

    /** The departments and people of my organisation. */
    public static void initDataDepart(Context context, InterfaceGetData back) {
        // The whole organisation is delivered as a single OrgResponse object, not a list.
        post(context, "/company/team/queryOrg", params(), new Back<OrgResponse>(back) {});
    }

    /** The members of a team. */
    public static void initTeamData(String teamId, InterfaceGetData back) {
        RequestParams.Builder p = params();
        p.putParam("teamId", teamId);
        // Members are delivered as an ArrayList of YyrPlBasePersonData, the same type the friend
        // lists use, so the pickers can share them.
        post(null, "/company/teamMember/queryMembers", p, new Back<ArrayList<YyrPlBasePersonData>>(back) {});
    }

    public static void queryTeamMembers(TeamHomePageResponse team, InterfaceGetData back) {
        // team must be non-null; only its id is used.
        initTeamData(team.id, back);
    }

    /** The applications to join a team that wait for an answer. */
    public static void initApplyTeamData(String teamId, InterfaceGetData back) {
        RequestParams.Builder p = params();
        p.putParam("teamId", teamId);
        // The pending applications are parsed as person records, as the member list is.
        post(null, "/company/teamApply/queryWaitVerify", p, new Back<ArrayList<YyrPlBasePersonData>>(back) {});
    }

    /** A team's members and its open invitations. */
    public static void checkTeamStatus(String teamId, InterfaceGetData back) {
        RequestParams.Builder p = params();
        p.putParam("teamId", teamId);
        // The reply is parsed into a single TeamMemberStatus.
        post(null, "/company/teamMember/queryMemberStatus", p, new Back<TeamMemberStatus>(back) {});
    }

    public static void getTeamDetail(String teamId, InterfaceGetData back) {
        RequestParams.Builder p = params();
        p.putParam("teamId", teamId);
        // The reply is parsed into a TeamHomePageResponse, the type that
        // YyrPlSearchTeamMembersActivity reads from its "pageInfo" extra.
        post(null, "/company/team/queryHomePageInfo", p, new Back<TeamHomePageResponse>(back) {});
    }

    public static void queryMyRoleInTeam(String teamId, InterfaceGetData back) {
        RequestParams.Builder p = params();
        p.putParam("teamId", teamId);
        // This parses into TeamRole, the same type queryTeamCreater uses.
        post(null, "/company/teamMember/queryMyRole", p, new Back<TeamRole>(back) {});
    }

    public static void queryTeamCreater(String teamId, InterfaceGetData back) {
        RequestParams.Builder p = params();
        p.putParam("teamId", teamId);
        post(null, "/company/teamMember/queryTeamCreater", p, new Back<TeamRole>(back) {});
    }

    /** The state of an application (applyId) to a team. */
    public static void getApplyStatus(String teamId, String applyId, InterfaceGetData back) {
        RequestParams.Builder p = params();
        p.putParam("teamId", teamId);
        // The application id is sent under the key "id", next to teamId.
        p.putParam("id", applyId);
        post(null, "/company/teamApply/queryById", p, new Back<TeamInviteOneStatus>(back) {});
    }

    /** The text of an SMS / WeChat invitation to a team. */
    public static void getShareSms(String teamId, InterfaceGetData back) {
        RequestParams.Builder p = params();
        p.putParam("teamId", teamId);
        post(null, "/company/teamInvite/shareSms", p, new Back<MessageInfo>(back) {});
    }

    public static void getUserInfoListById(ArrayList<String> userIds, InterfaceGetData back) {
        RequestParams.Builder p = params();
        // The whole list of ids goes in as a single parameter, and the users come back as an
        // ArrayList of EnterPrises.
        p.putParam("userIds", userIds);
        post(null, "/health/user/getUserInfoListById", p, new Back<ArrayList<EnterPrises>>(back) {});
    }

    /**
     * Accepts (type "1") or refuses (type "2") the invitation or application of data; answers
     * the server's raw reply (a JSON string), or null when none came.
     */
    public static void receiveInvate(String type, YyrPlBasePersonData data, final InterfaceGetData back) {
        RequestParams.Builder p = params();
        // data must be non-null, because its id and teamId are read directly. type is passed
        // through unchecked.
        p.putParam("id", data.id);
        p.putParam("teamId", data.teamId);
        p.putParam("type", type);
        // SimpleResponseCallback gives the response body, which is handed on unparsed, so callers
        // must parse the JSON string themselves.
        post(null, "/company/teamInvite/receive", p, new SimpleResponseCallback<Object>() {
            @Override
            public void onSuccessful(String body, ResponseBean<Object> responseBean) {
                if (back != null) back.getData(body);
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<Object> responseBean) {
                if (back != null) back.getData(null);
            }
        });
    }

    /** Saves the set fields of a team; on success the team screens reload (RefreshDataEvent). */
    public static void updateTeamInfo(final UpdateTeamInfo info, final Activity activity) {
        // This request sends only the "access-token" key, not params(), and info goes as a JSON
        // body through putParamJson.
        RequestBean.Builder builder = RequestBean.builder().setMethod("POST").setUrl("/company/team/update")
                .putParam("access-token", DcUserDB.getToken()).putParamJson(info);
        // Only the success path is handled here; no caller callback exists, so the sole signal of
        // success is the posted event.
        DcNet.with(activity).doAsynRequest(builder, new NormalResponseCallback<Object>() {
            @Override
            public void onSuccessful(String msg, Object data) {
                RefreshDataEvent event = new RefreshDataEvent();
                event.type = 10006;
                event.tab = 90002;
                // The event carries the saved team's id in params, with fixed type and tab values,
                // and EventBus.post delivers it to RefreshDataEvent subscribers on the default
                // bus.
                event.params = info.teamId;
                EventBus.getDefault().post(event);
            }
        });
    }
}
