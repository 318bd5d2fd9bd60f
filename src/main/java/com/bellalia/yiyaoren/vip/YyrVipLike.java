/*
 * Keeps the VIP service in step with the logged-in user, as a module started through
 * DApplicationLike. On thread start it registers a DcUserDB listener, which compares each user
 * update with currentId and starts a fetch only when the id changes. A fetch goes getPersonalInfo,
 * then getVipPermissionByLevel, then setVipMessage on the router's VIP service. Each stage runs
 * inside the previous stage's async success callback, so the order is fixed. Only the listener
 * reads or writes currentId.
 */
package com.bellalia.yiyaoren.vip;

import android.app.Application;
import android.text.TextUtils;

import com.bellalia.android.auto.router.YiyaorenVipLibraryapi.VipApi;
import com.bellalia.android.auto.router.YiyaorenVipLibraryapi.proxy.YiyaorenVipLibraryapiPaths;
import com.bellalia.dcuser.model.bean.DcUser;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.vip.response.PersonalInfoResponse;
import com.bellalia.yiyaoren.vip.response.VipItemRespone;

public class YyrVipLike extends DApplicationLike {
    /**
     * Id of the user whose VIP data was last requested; null when no user is logged in.
     */
    private String currentId;

    @Override
    public void onCreateOnThread(Application application) {
        DcUserDB.addUserListener((DcUser user) -> {
            String userId = user.commonUser.userId;

            // A null or empty id clears currentId, so the next non-empty id counts as a change and
            // triggers a fetch.
            if (userId == null || userId.equals("")) {
                currentId = null;
            } else {
                // Example: currentId null and userId "42" makes this branch fetch and set
                // currentId to "42", so the check below is false and there is no second fetch.
                // With currentId "7" only the check below fires, and a repeat of "42" fires
                // neither.
                if (!TextUtils.isEmpty(userId) && TextUtils.isEmpty(currentId)) {
                    currentId = userId;
                    getPersonalInfo(application);
                }
                if (!userId.equals(currentId)) {
                    currentId = userId;
                    getPersonalInfo(application);
                }
            }
        });

    }


    /**
     * 获取个人信息
     */
    public static void getPersonalInfo(Application application) {
        // Chain: profile, then privileges for level 1, then the VIP service. A failed profile
        // step is ignored, so the service keeps whatever it held before; a failed privilege step
        // still passes the profile's VIP status, without privileges.
        RequestParams.Builder builder = new RequestParams.Builder();
        // The id is read from DcUserDB when the call runs, not taken from the listener's DcUser.
        builder.putParam("userId", DcUserDB.getUserId());
        RequestBean.Builder requestBeanBuilder = RequestBean.builder();
        requestBeanBuilder.setParams(builder).setMethod("GET")
                .setUrl("health/user/getUserById");
        DcNet.with(application).doAsynRequest(requestBeanBuilder, new NormalResponseCallback<PersonalInfoResponse.DataBean>() {
            @Override
            public void onSuccessful(String message, PersonalInfoResponse.DataBean data) {
                // A fresh object per fetch; it reaches the service once the privilege request
                // answers.
                VipApi vipMessage = new VipApi();
                // Profile validity becomes isVip, and validityPeriod is copied unchanged into
                // vipEndTime.
                vipMessage.isVip = data.validity;
                vipMessage.vipEndTime = data.validityPeriod;
                getVipPermissionByLevel(vipMessage, application);
            }

            @Override
            public void onFailure(int errCode, String failureInfo, String msg, ResponseBean<PersonalInfoResponse.DataBean> responseBean) {
            }
        });

    }


    /**
     * Fills the privilege fields on the given vipMessage and then stores that object in the VIP
     * service. It is public and static, so it can also be called on its own with a prepared
     * VipApi.
     */
    public static void getVipPermissionByLevel(VipApi vipMessage, Application application) {
        RequestParams.Builder builder = new RequestParams.Builder();
        // The level is fixed at 1 and does not come from the profile.
        builder.putParam("vipLevel", 1);
        RequestBean.Builder requestBean = new RequestBean.Builder()
                .setMethod(RequestBean.Method.GET)
                .setParams(builder)
                .setUrl(VipUrlConstans.GET_VIP_ITEM);
        DcNet.with(application).doAsynRequest(requestBean, new NormalResponseCallback<VipItemRespone.DataBean>() {
            @Override
            public void onSuccessful(String message, VipItemRespone.DataBean data) {
                vipMessage.doctorFriendNum = data.privilege.doctorFriendNum;
                vipMessage.useMeetingRoom = data.privilege.useMeetingRoom;
                // The service is looked up through the router on each call, and setVipMessage
                // replaces whatever it held before.
                YiyaorenVipLibraryapiPaths.VIP_SERVICE.navigation().setVipMessage(vipMessage);
            }

            @Override
            public void onFailure(int errCode, String failureInfo, String msg, ResponseBean<VipItemRespone.DataBean> responseBean) {
                // Stores the profile's VIP status and leaves the privilege fields at their
                // defaults.
                YiyaorenVipLibraryapiPaths.VIP_SERVICE.navigation().setVipMessage(vipMessage);
            }
        });
    }




    /**
     * Nothing runs on the UI thread; all setup happens in onCreateOnThread.
     */
    @Override
    public void onCreateOnUI(Application application) {
    }


    @Override
    public String getModuleName() {
        return "YyrVipLike";
    }
}
