/*
 * Runs the account flows against the login endpoints: password, SMS-code and token login, guest
 * login, logout, account removal, code sending and phone checks. Every request goes through
 * DcNet's asynchronous call. On a successful login, LoginResponse.saveUser stores the user
 * together with its login record in DcUserDB. loginSuccess then writes the phone to shared
 * preferences and posts a LoginInEvent on EventBus. Guest login and account removal post a
 * LoginInEvent with isLogin false and no user. Logout first stores a guest record and then
 * requests a fresh guest token. A shared instance is created on demand by getService.
 */
package com.bellalia.yiyaoren.login.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.media.utils.SystemUtils;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.Md5Util;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.login.LoginUrlConstants;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaoren.login.response.LoginResponse;
import com.bellalia.yiyaoren.login.response.VerifyCodeResponse;
import com.bellalia.yiyaoren.login.utils.LoginDialog;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.YiYaoRenUser;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class LoginServices implements ILoginServices {


    /**
     * Values intended for setLoginType; they are stored as plain strings under the login_type
     * preference key.
     */
    public static String LOGIN_TYPE_CODE = "code";
    public static String LOGIN_TYPE_PASS = "pass";

    private String LOGIN_TYPE="login_type";

    /**
     * Preference key under which loginSuccess saves the phone of the last logged-in user.
     */
    public static String OLD_PHONE ="old_phone";

    @Override
    public void init(Context context) {

    }



    //验证token是否可用
    @Override
    public boolean checkLoginVail() {
        // Reads the stored user record from DcUserDB.
        YiYaoRenUser user =  DcUserDB.getUser(YiYaoRenUser.class);
        boolean tokenVaild = !TextUtils.isEmpty(user.commonUser.token);
        // Without a login record the expiry cannot be checked, so the session counts as invalid
        // even when a token exists.
        if(user.loginInfo!=null && user.loginInfo.login!=null) {
            // expires_in is in seconds, so it is scaled to milliseconds. Example: loginTime
            // 1,000,000 and expires_in 7200 give validity until 8,200,000 ms.
            boolean timeVaild = System.currentTimeMillis() < user.loginInfo.login.loginTime + user.loginInfo.expires_in * 1000;
            return tokenVaild && timeVaild;
        }
        return false;
    }

    /**
     * Password login: md5Pwd is sent as given under "password", together with the device serial.
     */
    @Override
    public void loginByPhone(String phone, String md5Pwd, ILoginCallBack callBack) {
        Context context = DApplicationLike.app;
        RequestBean.Builder requestBuilder = RequestBean.builder()
                .setMethod("POST")
                .setUrl(LoginUrlConstants.LOGIN)
                .putParam("telephone", phone)
                .putParam("userType",16)
                .putParam("password",md5Pwd)
                .putParam("serial", SystemUtils.getDeviceId(context));
        DcNet.with(context).doAsynRequest(requestBuilder, new NormalResponseCallback<LoginResponse>() {
            // Stays null unless onSuccessful assigns it, so onFinish reports success only when a
            // stored user came back.
            YiYaoRenUser user;
            @Override
            public void onFailure(int errorCode, String errorMessage, String resultCode, ResponseBean<LoginResponse> responseBean) {
                ToastUtil.showToast(context,errorMessage);
            }

            @Override
            public void onSuccessful(String resultMessage, LoginResponse data) {
                // The user is stored before loginSuccess and the callback run, so both see the
                // saved record.
                user = data.saveUser();
                LoginServices.this.loginSuccess(context,user,data);

            }

            @Override
            public void onFinish() {
                // The callback runs from onFinish here, after either outcome, rather than from
                // onSuccessful or onFailure.
                if (callBack!=null){
                    callBack.after(user!=null,user);
                }
            }
        });
    }

    /**
     * SMS-code login: the login fields go in the JSON body, while the currently stored user id is
     * sent as a separate parameter.
     */
    @Override
    public void loginByCode(String phone, String code, String smsId,String openId, String unionId, String weChatToken, String isBind, ILoginCallBack callBack) {
        Context context = DApplicationLike.app;
        JSONObject paramJson = new JSONObject();
        paramJson.put("telephone", phone);
        paramJson.put("userType", 16);
        paramJson.put("verifyCode", code);
        paramJson.put("smsId", smsId);
        paramJson.put("registeredDevice", "安卓");
        paramJson.put("serial", SystemUtils.getDeviceId(context));

        RequestBean.Builder requestBuilder = RequestBean.builder()
                .setMethod("POST")
                .setUrl(LoginUrlConstants.LOGIN_CODE)
                .putParam("userId",UserInfo.getUserId())
                .putParamJson(paramJson);

        DcNet.with(context).doAsynRequest(requestBuilder, new NormalResponseCallback<LoginResponse>() {
            YiYaoRenUser user;
            @Override
            public void onFailure(int errorCode, String errorMessage, String resultCode, ResponseBean<LoginResponse> responseBean) {
                ToastUtil.showToast(context,errorMessage);
            }

            @Override
            public void onSuccessful(String resultMessage, LoginResponse data) {
                user = data.saveUser();
                LoginServices.this.loginSuccess(context,user,data);
            }

            @Override
            public void onFinish() {
                if (callBack!=null){
                    callBack.after(user!=null,user);
                }
            }
        });

    }

    /**
     * Token login. Unlike the other logins, the callback runs inside onFailure and onSuccessful,
     * and onFinish does nothing.
     */
    @Override
    public void loginByToken(String token, ILoginCallBack callBack) {
        Context context = DApplicationLike.app;
        RequestBean.Builder requestBuilder = RequestBean.builder()
                .setMethod("POST")
                .setUrl(LoginUrlConstants.LOGIN_AUTO)
                .putParam("access_token", token)
                .putParam("userType",16)
                .putParam("serial", SystemUtils.getDeviceId(context));
        DcNet.with(context).doAsynRequest(requestBuilder, new NormalResponseCallback<LoginResponse>() {
            YiYaoRenUser user;
            @Override
            public void onFailure(int errorCode, String errorMessage, String resultCode, ResponseBean<LoginResponse> responseBean) {
                // Code 101 passes the callback a user with status -99 instead of null. Code
                // 1030117 reports null silently, and any other code shows the error message.
                if (errorCode == 101) {
                    user = new YiYaoRenUser();
                    user.status = -99;
                }else if(errorCode == 1030117){
                    //该错误码不弹提示
                }else {
                    ToastUtil.showToast(context, errorMessage);
                }
                if (callBack!=null){
                    callBack.after(false,user);
                }
            }
            @Override
            public void onSuccessful(String resultMessage, LoginResponse data) {
                user = data.saveUser();
                LoginServices.this.loginSuccess(context,user,data);
                if (callBack!=null){
                    callBack.after(true,user);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
    //检测能否注销
    public void verifyDestroy(NormalResponseCallback<BaseResponse> callBack) {
        // GET request with an empty parameter set; the caller's callback handles the response
        // directly.
        Context context = DApplicationLike.app;
        RequestParams.Builder paramBuilder = RequestParams.builder();

        RequestBean.Builder requestBuilder = RequestBean.builder()
                .setMethod("GET")
                .setParams(paramBuilder)
                .setUrl(LoginUrlConstants.VERIFY_DESTROY);
        DcNet.with(context).doAsynRequest(requestBuilder, callBack);
    }
    //注销接口
    @Override
    public void writtenOff(final ILoginCallBack callBack) {
        Context context = DApplicationLike.app;
        RequestBean.Builder requestBuilder = RequestBean.builder()
                .setMethod("POST")
                .setUrl(LoginUrlConstants.WRITTEN_OFF);
        DcNet.with(context).doAsynRequest(requestBuilder, new NormalResponseCallback<LoginResponse>() {
            @Override
            public void onFailure(int errorCode, String errorMessage, String resultCode, ResponseBean<LoginResponse> responseBean) {
                if (callBack!=null){
                    callBack.after(false,null);
                }
            }

            @Override
            public void onSuccessful(String resultMessage, LoginResponse data) {
                // Deletes the stored user under the same key that saveUser writes. It then
                // notifies the callback and posts a logged-out event; unlike logout, no guest
                // login follows.
                DcUserDB.getUserHandle(YiYaoRenUser.class).edit(123456).delete().commit();
                if (callBack!=null){
                    callBack.after(true,null);
                }
                LoginInEvent event = new LoginInEvent();
                event.isLogin = false;
                event.userInfo = null;
                EventBus.getDefault().post(event);
            }


        });
    }

    /**
     * Replaces the stored user with a new guest record, then requests a guest token through
     * loginGuestM.
     */
    @Override
    public void logout(boolean isClearLastAccount,ILoginCallBack back) {
        YiYaoRenUser userInfo = new YiYaoRenUser();
        if (!isClearLastAccount) {
            // The previous phone is read before save overwrites the record, so it can prefill the
            // next login; isClearLastAccount true drops it.
            userInfo.telephone = DcUserDB.getUser(YiYaoRenUser.class).telephone;
        }
        userInfo.isGuest = true;
        userInfo.save(123456);
        loginGuestM(back);
    }

    public void loginGuest(ILoginCallBack back){
        loginGuestM(back);
    }


    public void loginGuestM(final ILoginCallBack callBack) {

        Context context = DApplicationLike.app;

        // The device id comes from CommonUtils here, whereas the other logins send
        // SystemUtils.getDeviceId as serial. It is sent both plain and as the MD5 of a fixed
        // prefix followed by the id.
        String deviceId = CommonUtils.getDeviceId(context);
        String cipherDeviceId = Md5Util.toMD5("YOUR_GUEST_DEVICE_SALT" + deviceId);

        RequestBean.Builder requestBuilder = RequestBean.builder()
                .setMethod("POST")
                .putParam("deviceId",deviceId)
                .putParam("cipherDeviceId",cipherDeviceId)
                .setUrl(LoginUrlConstants.LOGIN_GUEST);
        DcNet.with(context).doAsynRequest(requestBuilder, new NormalResponseCallback<LoginResponse>() {
            YiYaoRenUser user;

            @Override
            public void onFailure(int errorCode, String errorMessage, String resultCode, ResponseBean<LoginResponse> responseBean) {
                // Code 101 reports a placeholder user with status -99; any other failure shows
                // its message and reports no user.
                if (errorCode == 101) {
                    user = new YiYaoRenUser();
                    user.status = -99;
                } else {
                    ToastUtil.showToast(context, errorMessage);
                }
                if (callBack!=null){
                    callBack.after(false,user);
                }
            }

            @Override
            public void onSuccessful(String resultMessage, LoginResponse data) {
                // The guest response gives only token and userId, so a user is built here. The
                // token is copied to access_token so that saveUser puts it into loginInfo, and
                // userId is set both on the user and on commonUser.
                data.user = new YiYaoRenUser();
                data.user.loginInfo = new YiYaoRenUser.Login();
                data.user.commonUser.token = data.token;
                data.user.commonUser.userId = data.userId + "";
                data.user.userId = data.userId + "";
                data.user.isGuest = true;
                data.access_token = data.token;
                if (data != null) {
                    data.saveUser();
                }

                // The IM SDK is set up with the guest token and user id.
                ImSdk.getInstance().initUser(data.token, data.userId + "", "", "", "");

                // The record is read back from DcUserDB, so the callback receives the user as
                // stored.
                user = DcUserDB.getUser(YiYaoRenUser.class);
                if (callBack!=null){
                    callBack.after(true,user);
                }

                LoginInEvent event = new LoginInEvent();
                // Listeners treat a guest as logged out: isLogin is false and no user is attached.
                event.isLogin = false;
                event.userInfo = null;
                EventBus.getDefault().post(event);
            }
        });
    }


    private static LoginServices mServices;

    /**
     * Created on the first call and reused by every later call.
     */
    public static LoginServices getService() {
        if (mServices == null) {
            mServices = new LoginServices();
        }
        return mServices;
    }


    public void sendAuthCode(String phone, NormalResponseCallback<VerifyCodeResponse.Data> callBack){
        // The sign is the MD5 of a fixed prefix followed by the phone. It is sent with userType as
        // a string and the phone in a JSON body.
        String md5Sign = Md5Util.toMD5("YOUR_SMS_SIGN_SALT"+phone);
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("sign",md5Sign);
            params.put("userType",String.valueOf(16));
            params.put("phone",phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramJson = params.toString();

        Application context = DApplicationLike.app;
        RequestBean.Builder requestBuilder = RequestBean.builder()
                .setMethod("POST")
                .putParamJson(paramJson)
                .setUrl(LoginUrlConstants.SEND_AUTH_CODE);

        DcNet.with(context).doAsynRequest(requestBuilder, callBack);

    }

    /**
     * Uses the same body and signing as sendAuthCode but posts to the voice-code endpoint.
     */
    public void sendVoiceCode(String phone, NormalResponseCallback<VerifyCodeResponse.Data> callBack){
        String md5Sign = Md5Util.toMD5("YOUR_SMS_SIGN_SALT"+phone);
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("sign",md5Sign);
            params.put("userType",String.valueOf(16));
            params.put("phone",phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramJson = params.toString();

        Application context = DApplicationLike.app;
        RequestBean.Builder requestBuilder = RequestBean.builder()
                .setMethod("POST")
                .putParamJson(paramJson)
                .setUrl(LoginUrlConstants.SEND_VOICE_CODE);

        DcNet.with(context).doAsynRequest(requestBuilder, callBack);

    }

    /**
     * 验证手机号是否被注册
     * @param phone
     * @param callBack
     */
    public void verifyTelephone(String phone, NormalResponseCallback<BaseResponse> callBack){
        // telephone and userType are sent as GET query parameters.
        Application context = DApplicationLike.app;
        RequestParams.Builder paramBuilder = RequestParams.builder();
        paramBuilder.putParam("telephone", phone);
        paramBuilder.putParam("userType", String.valueOf(16));

        RequestBean.Builder requestBuilder = RequestBean.builder()
                .setMethod("GET")
                .setParams(paramBuilder)
                .setUrl(LoginUrlConstants.CHECK_PHONE_NUM);

        DcNet.with(context).doAsynRequest(requestBuilder, callBack);

    }

    /**
     * Shows the login dialog only for an Activity that is not finishing; any other context is
     * ignored.
     */
    public void startLoginActivity(Context context) {
        if(context instanceof Activity) {
            if(((Activity) context).isFinishing()) {
                return;
            }
            LoginDialog loginDialog = new LoginDialog(context,false);
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.show();
        }
    }
    /**
     * Same as the single-argument form, but passes type to notToMain before showing.
     */
    @Override
    public void startLoginActivity(Context context,int type) {
        if(context instanceof Activity) {
            if(((Activity) context).isFinishing()) {
                return;
            }
            LoginDialog loginDialog = new LoginDialog(context,false);
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.notToMain(type);
            loginDialog.show();
        }
    }

    public void share(Context context, YiYaoRenUser user, LoginResponse loginResponse) {

    }

    /**
     * isRegister is taken from the login record's isFirstLogin, not from the response's isRegister
     * field. The phone is written to preferences before the event is posted, so subscribers read
     * the new value.
     */
    public void loginSuccess(Context context,YiYaoRenUser user,LoginResponse loginResponse){
        LoginInEvent event = new LoginInEvent();
        event.isLogin = true;
        event.userInfo = user;
        event.isRegister = loginResponse.login.isFirstLogin;
        SharedPreferenceUtil.putString(context,OLD_PHONE,user.telephone);

        EventBus.getDefault().post(event);
    }

    /**
     * Stores any string given; the LOGIN_TYPE_CODE and LOGIN_TYPE_PASS constants are the values
     * defined for it.
     */
    public void setLoginType(Context context,String loginType){
        SharedPreferenceUtil.putString(context,LOGIN_TYPE,loginType);
    }

    /**
     * Returns an empty string when no login type has been stored.
     */
    public String getLoginType(Context context){
        return SharedPreferenceUtil.getString(context,LOGIN_TYPE,"");
    }

}
