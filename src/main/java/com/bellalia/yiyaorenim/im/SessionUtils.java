/*
 * Wraps group-member loading, member-picker launching, and the group create, invite, quit and
 * friend-list requests of the IM module. Member lists come from SessionGroup.getUsersByPage;
 * each getAllUserList load carries its own paging cursor and page accumulator, so overlapping
 * loads keep apart. Each fetched page is also written to GroupUserInfoDao on a background thread.
 * Group requests go through DcNet, and results return through the small callback interfaces or
 * as IMSetting events on the default EventBus.
 */
package com.bellalia.yiyaorenim.im;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.ImCallBack;
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dccommonlib.Utils.UserInfoUtils;
import com.bellalia.dcenterpriseorg.activity.ChoicePeopleInCompanyActivity;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.utils.OrgDataUtils;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.imsdk.db.dao.GroupUserInfoDao;
import com.bellalia.imsdk.db.po.GroupUserPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.entity.GroupUserInfo;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaorenim.YiyaorenImLike;
import com.bellalia.yiyaorenim.im.model.IMSetting;
import com.bellalia.yiyaorenim.im.request.CheckIsOneCompany;
import com.bellalia.yiyaorenim.im.request.CreateGroup;
import com.bellalia.yiyaorenim.im.response.CheckCanCreateGroupType;
import com.bellalia.yiyaorenim.im.response.ImCreateSuccess;
import com.bellalia.yiyaorenim.impl.ImServices;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SessionUtils {

    /**
     * Paging cursor of the single-page loaders. Its empty values request the first page;
     * getAllUserList carries a cursor of its own for each load.
     */
    public static String joinTime = "";
    public static String lastUserId = "";
    /**
     * Page size for getAllUserList. Any page shorter than this is treated as the last one.
     */
    public static int limit = 200;
    /**
     * Role value passed unchanged to every getUsersByPage call in this class.
     */
    public static String role = "3";

    public interface IGetdata{
        /**
         * Receives the member list as a JSON string, or "" when the request fails.
         */
        public void getData(String data);
    }

    public interface IGetdataObject{
        public void getData(Object data);
    }

    public interface IGetdataUserId{
        /**
         * Receives member ids, or null when the request fails.
         */
        public void getData(ArrayList<String> userId);
    }

    /**
     * 获取全部的人
     */
    public static void getAllUserList(Context context, String mGroupId, final int count, final
    IGetdata iGetdata){
        getAllUserList(context, mGroupId, count, iGetdata, new ArrayList<GroupInfo2Bean.Data.UserInfo>(), "", "");
    }

    /**
     * One page of a load: the load's own page accumulator and cursor (joinTime and id of the last
     * member of the previous page) come with it, so overlapping loads keep apart.
     */
    private static void getAllUserList(Context context, String mGroupId, final int count, final
    IGetdata iGetdata, final List<GroupInfo2Bean.Data.UserInfo> userSourceList, String joinTime, String lastUserId){

        // Loads every member page by page. Each page is appended to userSourceList, and a full
        // page triggers the next request from its last member. With limit 200 and 450 members the
        // pages are 200, 200 and 50. The 50-member page is under the limit, so iGetdata receives
        // all 450 as one JSON array.
        SessionGroup sessionGroup = new SessionGroup(context);
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {@Override
        public void onSuccess(final String data) {
            // An empty response returns without calling iGetdata, so the caller gets no result for
            // that load.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            List<GroupInfo2Bean.Data.UserInfo> list = JSON.parseArray
            (data,
                    GroupInfo2Bean.Data.UserInfo.class);
            if (null == list) {
                list = new ArrayList<>();
            }

            userSourceList.addAll(list);
            //成员未超过limit,直接返回
            if (list.size() == 0 || list.size() < limit || count == 0) {
                // count 0 also stops after the first page. Otherwise count is passed through
                // unchanged.
                iGetdata.getData(JsonMananger.beanToJson(userSourceList));
            } else {
                // The last member's joinTime and id become the cursor for the next page. The
                // method then calls itself with the same arguments and this load's pages.
                SessionUtils.getAllUserList(context, mGroupId, count, iGetdata, userSourceList,
                        String.valueOf(list.get(list.size() - 1).joinTime), list.get(list.size() - 1).id);
            }

            // Every page, final or not, is parsed again from the raw JSON as GroupUserInfo and
            // saved to the local DAO on its own thread. This keeps database work off the
            // callback's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<GroupUserInfo> list = JsonMananger.jsonToList(data, GroupUserInfo
                    .class);
                    List<GroupUserPo> pos = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        GroupUserPo po = new GroupUserPo();
                        GroupUserInfo info = list.get(i);
                        po.groupId = mGroupId;
                        po.userId = info.id;
                        po.headUrl = info.pic;
                        po.role = info.role;
                        po.userName = info.name;
                        po.userNick = info.userName;
                        pos.add(po);
                    }
                    GroupUserInfoDao.saveUserList(pos);
                }
            }).start();
        }

            @Override
            public void onError(String errorInfo) {
                // On error the caller receives "" and a toast is shown.
                iGetdata.getData("");
                ToastUtil.showToast(context,errorInfo);
            }
        };
        sessionGroup.getUsersByPage(mGroupId, joinTime, role, lastUserId, limit, listener);
    }

    public static void getUserList(Context context, String mGroupId, final IGetdata iGetdata){

        SessionGroup sessionGroup = new SessionGroup(context);
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(final String data) {
                if(TextUtils.isEmpty(data)){
                    return;
                }
                iGetdata.getData(data);

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        List<GroupUserInfo> list = JsonMananger.jsonToList(data,GroupUserInfo.class);
                        List<GroupUserPo> pos = new ArrayList<>();
                        for (int i = 0;i < list.size();i++){
                            GroupUserPo po = new GroupUserPo();
                            GroupUserInfo info = list.get(i);
                            po.groupId = mGroupId;
                            po.userId = info.id;
                            po.headUrl = info.pic;
                            po.role = info.role;
                            po.userName = info.name;
                            po.userNick = info.userName;
                            pos.add(po);
                        }
                        GroupUserInfoDao.saveUserList(pos);
                    }
                }).start();
            }

            @Override
            public void onError(String errorInfo) {
                iGetdata.getData("");
                ToastUtil.showToast(context,errorInfo);
            }
        };
        sessionGroup.getUsersByPage(mGroupId, joinTime, role, lastUserId, 100, listener);

    }

    /**
     * 获取群成员ID列表
     */
    public static void getUserLists(Context context, String groupId, final IGetdataUserId
            iGetdata){
        // Single page of up to 2000 members, reduced to their ids in response order. An empty
        // response or a parse exception ends without calling iGetdata. A request error passes
        // null.
        SessionGroup sessionGroup = new SessionGroup(context);
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(final String data) {
                if(TextUtils.isEmpty(data)){
                    return;
                }
                try {
                    List<GroupUserInfo> list = JsonMananger.jsonToList(data,GroupUserInfo.class);
                    ArrayList<String> userIds = new ArrayList<String>();
                    for(int i = 0; i < list.size(); i++){
                        userIds.add(list.get(i).id);
                    }
                    iGetdata.getData(userIds);
                }catch (Exception e){

                }
            }

            @Override
            public void onError(String errorInfo) {
                iGetdata.getData(null);
                ToastUtil.showToast(context,errorInfo);
            }
        };
        sessionGroup.getUsersByPage(groupId, joinTime, role, lastUserId, 2000, listener);
    }

    /**
     * 前往选择通信录界面
     */
    public static void startChoicePeople(final Activity context, final int
            REQUEST_GROUP_COLLEGE, String groupId, final String groupType, final boolean showorg) {
        // Fetches the current member ids, removes the signed-in user, and hands the rest to the
        // company contact picker for result REQUEST_GROUP_COLLEGE. The first boolean is true only
        // when groupType equals "org" and showorg is set.
        getUserLists(context, groupId, new IGetdataUserId() {
            @Override
            public void getData(ArrayList<String> userIds) {
                if (userIds != null && userIds.size() > 0) {
                    // ArrayList.remove(Object) drops only the first entry equal to the signed-in
                    // user's id.
                    userIds.remove(DcUserDB.getUserId());
                }
                ArrayList<String> selectUserIds = new ArrayList<>();
                final String userId = DcUserDB.getUserId();
                selectUserIds.add(userId);
                if (TextUtils.equals(groupType, "org") && showorg) {
                    ChoicePeopleInCompanyActivity.startCompanyContactChoice(context, REQUEST_GROUP_COLLEGE, "", "", null, userIds, true, false, true);
                } else {
                    ChoicePeopleInCompanyActivity.startCompanyContactChoice(context, REQUEST_GROUP_COLLEGE, "", "", null, userIds, false, false, true);
                }
            }
        });
    }

    /**
     * 前往选择通信录界面
     */
    public static void startChoicePeople(final Activity context, final int
            REQUEST_GROUP_COLLEGE,String groupId) {
        // Same flow as the overload above, but the picker's first boolean is always true.
        getUserLists(context, groupId, new IGetdataUserId() {
            @Override
            public void getData(ArrayList<String> userIds) {
                if (userIds != null && userIds.size() > 0) {
                    userIds.remove(DcUserDB.getUserId());
                }
                ArrayList<String> selectUserIds = new ArrayList<>();
                final String userId = DcUserDB.getUserId();
                selectUserIds.add(userId);
                ChoicePeopleInCompanyActivity.startCompanyContactChoice(context, REQUEST_GROUP_COLLEGE, "", "", null, userIds, true, false, true);
            }
        });
    }

    /**
     * 前往邀请成员界面
     */
    public static void startChoicePeople(final Activity activity, final String groupId, final
    int requestId){
        // Uses the picker overload that takes an extra null before userIds. If the member request
        // failed, userIds arrives here as null and is passed on as null.
        getUserLists(activity, groupId, new IGetdataUserId() {
            @Override
            public void getData(ArrayList<String> userIds) {
                if(userIds != null && userIds.size() > 0){
                    userIds.remove(DcUserDB.getUserId());
                }
                ChoicePeopleInCompanyActivity.startCompanyContactChoice(activity, requestId, "", "",
                        null, null, userIds, true, false, true);
            }
        });
    }

    public static void checkIsOneCompanyGroup(final Context context, final ArrayList<String> list){
        // Posts the proposed member ids to checkCreate. A non-empty list of company options opens
        // the group-create screen so the user can pick one. A null or empty list creates the group
        // directly under the user's type and opens its chat.
        CheckIsOneCompany company = new CheckIsOneCompany();
        company.groupMember = list;
        String s = GsonUtil.getGson().toJson(company);
        RequestBean.Builder builder = RequestBean.builder().setMethod("JSON")
                .putParamJson(s).setUrl("/base-org/im/group/checkCreate");
        DcNet.with(context).doAsynRequest(builder, new NormalResponseCallback<ArrayList<CheckCanCreateGroupType>>() {
            @Override
            public void onSuccessful(String message, ArrayList<CheckCanCreateGroupType> entity) {

                if (entity != null && entity.size() != 0) {
                    //选择用哪个组织来创建群聊
                    YiyaorenIMapiPaths.IMGruopCreateActivity.create()
                            .setGroupId(UserInfoUtils.getUserType())
                            .setUserIds(list)
                            .setCompanyInfo(entity)
                            .start(context);
                } else {
                    ImServices.getInstance().createGroup(list, UserInfoUtils.getUserType(), new ImCallBack.ImCreteGroup() {
                        @Override
                        public void onSuccess(String type, String message) {
                            ImServices.getInstance().openImActivity(true, type, null);

                        }

                        @Override
                        public void onFail(String message) {
                            ToastUtil.showToast(context, message);
                        }
                    });

                }

            }

            @Override
            public void onFailure(int responseCode, String errorMessage, String desc, ResponseBean<ArrayList<CheckCanCreateGroupType>> responseBean) {
                ToastUtil.show(context, errorMessage);
            }
        });
    }

    /**
     * 创建群聊
     */
    public static void createGroup(final Context context, final ArrayList<String> list, final
    CheckCanCreateGroupType company, final IGetdataObject iGetdataObject){
        // company must be non-null because its id becomes orgId. type is fixed at 0 and gtype is
        // the user's type. iGetdataObject receives the ImCreateSuccess, or null after an error
        // toast.
        CreateGroup group = new CreateGroup();
        group.groupMember = list;
        group.orgId = company.id;
        group.type = 0;
        group.gtype = UserInfoUtils.getUserType();
        String s = GsonUtil.getGson().toJson(group);
        RequestBean.Builder builder = RequestBean.builder().setMethod("JSON")
                .putParamJson(s).setUrl("/base-org/im/group/create");
        DcNet.with(context).doAsynRequest(builder, new NormalResponseCallback<ImCreateSuccess>
                () {
            @Override
            public void onSuccessful(String message, ImCreateSuccess entity) {
                iGetdataObject.getData(entity);
            }

            @Override
            public void onFailure(int responseCode, String errorMessage, String desc, ResponseBean<ImCreateSuccess> responseBean) {
                ToastUtil.show(context,errorMessage);
                iGetdataObject.getData(null);

            }
        });
    }

    /**
     * 增加群聊成员
     */
    public static void addIMPeople(final Context context, final String gid, final String userIds){

        // userIds is a comma-separated id list sent as one parameter. orgId is added only when
        // OrgDataUtils returns a first company.
        RequestParams.Builder paramsBuilder = RequestParams.builder();
        paramsBuilder.putParam("gid", gid);
        if (OrgDataUtils.getFirstCompany(context) != null) {
            paramsBuilder.putParam("orgId", OrgDataUtils.getFirstCompany(context).id);
        }
        paramsBuilder.putParam("userIds", userIds);
        RequestBean.Builder requestBuilder = RequestBean.builder().setMethod("POST")
                .setParams(paramsBuilder)
                .setUrl("/base-org/im/group/invite/" + gid);
        DcNet.with(context).doAsynRequest(requestBuilder, new NormalResponseCallback<ImCreateSuccess>() {
            @Override
            public void onSuccessful(String message, ImCreateSuccess entity) {
                // The event's count is the number of comma-separated ids: "a,b,c" gives 3, and an
                // empty string still counts as 1.
                EventBus.getDefault().post(new IMSetting(1, userIds.split(",").length));

            }

            @Override
            public void onFailure(int responseCode, String errorMessage, String desc, ResponseBean<ImCreateSuccess> responseBean) {
                ToastUtil.show(context,errorMessage);
            }
        });
    }

    /**
     * 删除群聊成员
     */
    public static void removeIMPeople(final Context context, final String gid, final String
    userId){


        // Removes one user through the quit endpoint. Success posts IMSetting(2, 1); failure only
        // shows a toast.
        RequestParams.Builder paramsBuilder = RequestParams.builder();
        paramsBuilder.putParam("gid", gid);
        paramsBuilder.putParam("userId", userId);
        RequestBean.Builder requestBuilder = RequestBean.builder().setMethod("JSON")
                .setParams(paramsBuilder)
                .setUrl("/base-org/im/group/quit/" + gid);
        DcNet.with(context).doAsynRequest(requestBuilder, new NormalResponseCallback<ImCreateSuccess>() {
            @Override
            public void onSuccessful(String message, ImCreateSuccess entity) {
                EventBus.getDefault().post(new IMSetting(2, 1));

            }

            @Override
            public void onFailure(int responseCode, String errorMessage, String desc, ResponseBean<ImCreateSuccess> responseBean) {
                ToastUtil.show(context,errorMessage);
            }
        });
    }

    /**
     * 获取好友列表
     */
    public static void getFriend(final IGetdataObject iGetdataObject){
        // Sends the token under both access-token and access_token, asking for page 0 with size
        // 999, so at most 999 friends come back. It uses the application context, so callers pass
        // none. On failure iGetdataObject receives null.
        RequestParams.Builder paramsBuilder = RequestParams.builder();
        String token = DcUserDB.getToken();
        paramsBuilder.putParam("access-token", token);
        paramsBuilder.putParam("access_token", token);
        paramsBuilder.putParam("pageIndex", "0");
        paramsBuilder.putParam("pageSize", "999");
        RequestBean.Builder requestBuilder = RequestBean.builder().setMethod("GET")
                .setParams(paramsBuilder)
                .setUrl("/health/user/common/friends");
        DcNet.with(YiyaorenImLike.app.getApplicationContext()).doAsynRequest(requestBuilder, new NormalResponseCallback<List<CompanyContactListEntity>>() {
            @Override
            public void onSuccessful(String message, List<CompanyContactListEntity> entity) {
                iGetdataObject.getData(entity);
            }

            @Override
            public void onFailure(int responseCode, String errorMessage, String desc, ResponseBean<List<CompanyContactListEntity>> responseBean) {
                iGetdataObject.getData(null);
            }
        });
    }
}
