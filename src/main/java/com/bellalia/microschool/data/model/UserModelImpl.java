/*
 * Answers user-info requests by looking users up through the local contact model from
 * ModelFactory. The results are wrapped in an MSUserResponse built by hand and passed to the
 * QuiclyHttpUtils callback with success true and their Gson JSON. Both overloads of getUserInfo go
 * through queryUserInfo. Only getUserInfoFromNet posts to the getSimpleUser endpoint, and the
 * private helpers build the same kind of request or a one-user response.
 */
package com.bellalia.microschool.data.model;

import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.microschool.base.BaseModel;
import com.bellalia.microschool.data.ModelFactory;
import com.bellalia.microschool.data.bean.MicroSchoolUser;
import com.bellalia.microschool.data.net.MSUserResponse;
import com.bellalia.microschool.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserModelImpl extends BaseModel implements UserModel
{
    public interface OnUserLoadCallBack
    {
        void onUserLoad(MicroSchoolUser user);
    }

    @Override
    public void getUserInfo(String userId, final QuiclyHttpUtils.Callback<MSUserResponse> microSchoolUserCallback)
    {
        List<String> userIds = new ArrayList<String>();
        userIds.add(userId);
        ModelFactory.getsLocalContactModel().queryUserInfo(userIds, new LocalContactModel.ListCallBack() {
            @Override
            public void onUserInfoLoad(List<MicroSchoolUser> microSchoolUserList) {
                // Keyed by user id, so if the lookup returns two entries with the same id, the
                // later one wins; for a result [A, B] and userId B, the map finds B.
                Map<String, MicroSchoolUser> microSchoolUserMap = new HashMap<String, MicroSchoolUser>();
                for (MicroSchoolUser microSchoolUser : microSchoolUserList)
                    microSchoolUserMap.put(microSchoolUser.getUserId(), microSchoolUser);
                // The callback gets the local user when the lookup returned one with exactly this
                // id; otherwise the user is requested from the server through getUserInfoFromNet.
                if (microSchoolUserMap.containsKey(userId))
                {
                    List<MicroSchoolUser> users = new ArrayList<MicroSchoolUser>();
                    users.add(microSchoolUserMap.get(userId));
                    MSUserResponse dataResponse = new MSUserResponse();
                    dataResponse.setSuccess(true);
                    dataResponse.setData(users);
                    microSchoolUserCallback.call(true, dataResponse, GsonUtil.toJson(dataResponse));
                }
                else
                {
                    getUserInfoFromNet(userId, microSchoolUserCallback);
                }
            }
        });
    }

    @Override
    public void getUserInfo(final List<String> userIds, final QuiclyHttpUtils.Callback<MSUserResponse> microSchoolUserCallback) {
        // Duplicate ids are dropped before the lookup, so ["a","b","a"] queries two ids; HashSet
        // keeps no order, so the queried order may differ from the input.
        Set<String> userIdSet = new HashSet<>();
        for (String s : userIds)
            userIdSet.add(s);

        List<String> uniqueUserIds = new ArrayList<>();
        uniqueUserIds.addAll(userIdSet);

        ModelFactory.getsLocalContactModel().queryUserInfo(uniqueUserIds, new LocalContactModel.ListCallBack() {
            @Override
            public void onUserInfoLoad(List<MicroSchoolUser> microSchoolUserList) {
                // Whatever list the lookup returns is passed on unchanged and always marked as
                // success, including an empty list.
                MSUserResponse dataResponse = new MSUserResponse();
                dataResponse.setSuccess(true);
                dataResponse.setData(microSchoolUserList);
                microSchoolUserCallback.call(true, dataResponse, GsonUtil.toJson(dataResponse));
            }
        });
    }

    /**
     * Sends all ids in one POST as a JSON array under userId, so ["a","b"] gives
     * {"userId":["a","b"]}; the callback gets the response the HTTP helper parses.
     */
    private void fetchUserListFromServer(List<String> userIds, final QuiclyHttpUtils.Callback<MSUserResponse> microSchoolUserCallback)
    {
        String url = getAppEnd().concat("/auth2/v2/user/getSimpleUser");
        QuiclyHttpUtils hu = QuiclyHttpUtils.createMap().post();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userIds.toArray(new String[userIds.size()]));
        hu.setRequestJson(GsonUtil.toJson(map));
        hu.request(url, MSUserResponse.class, microSchoolUserCallback);
    }

    /**
     * Builds a successful MSUserResponse holding just the given user and hands it to the callback
     * together with its JSON form.
     */
    private void setUserinfoCallBack(QuiclyHttpUtils.Callback<MSUserResponse> microSchoolUserCallback, MicroSchoolUser microSchoolUser){
        MSUserResponse dataResponse = new MSUserResponse();
        dataResponse.setSuccess(true);
        List<MicroSchoolUser> datas = new ArrayList<MicroSchoolUser>();
        datas.add(microSchoolUser);
        dataResponse.setData(datas);
        microSchoolUserCallback.call(true, dataResponse, GsonUtil.toJson(dataResponse));
    }

    @Override
    public void getUserInfoFromNet(String userId, QuiclyHttpUtils.Callback<MSUserResponse> microSchoolUserCallback) {
        String url = getAppEnd().concat("/auth2/v2/user/getSimpleUser");
        QuiclyHttpUtils hu = QuiclyHttpUtils.createMap().post();
        Map<String, Object> map = new HashMap<String, Object>();
        // The id goes in as a one-element array, the same body shape fetchUserListFromServer sends
        // for many ids.
        map.put("userId", new String[]{userId});
        hu.setRequestJson(GsonUtil.toJson(map));
        hu.request(url, MSUserResponse.class, microSchoolUserCallback);
    }
}
