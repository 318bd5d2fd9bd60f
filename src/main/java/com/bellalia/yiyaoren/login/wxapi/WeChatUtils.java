/*
 * Static helpers for WeChat sign-in, binding, payment and signing. getIWXAPI lazily creates one
 * shared IWXAPI and registers it with the app id from CommonInfoUtils. The three request methods
 * build parameters (auth code, app id, phone, device serial, userType 16) and send them
 * asynchronously through DcNet with the application context, handing results to the caller's
 * callback. startWXPay runs PayManager's WeChat payment on a new thread. genPackageSign2 joins
 * name=value pairs plus a key and hashes them with getMessageDigest.
 */
package com.bellalia.yiyaoren.login.wxapi;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bellalia.common.media.utils.SystemUtils;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.login.response.GetWeChatStatusResponse;
import com.bellalia.yiyaoren.login.response.LoginResponse;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.pay.PayManager;
import com.bellalia.yiyaorencommon.pay.PayOrderResponse;
import com.bellalia.yiyaorencommon.utils.CommonInfoUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 微信工具类
 */
public class WeChatUtils {

    /**
     * Created on the first getIWXAPI call; later calls return this same object whatever context
     * they pass.
     */
    private static IWXAPI mWxApi;

    public static IWXAPI getIWXAPI(Context context) {
        // Read on every call but only used when the instance is first created.
        String appId = CommonInfoUtils.getWXAppid();
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(context, appId);
            mWxApi.registerApp(appId);
        }
        return mWxApi;
    }

    /**
     * 微信授权检测是否需要注册
     */
    public static void getWeChatStatus(String code, String appid, NormalResponseCallback<GetWeChatStatusResponse.DataBean> callback) {
        // Sent with the application context held by DApplicationLike, not with a caller-supplied
        // one.
        Application context = DApplicationLike.app;
        RequestParams.Builder params = new RequestParams.Builder();
        params.putParam("code", code);
        params.putParam("appid",appid);
        // userType travels as the string "16" in all three requests.
        params.putParam("userType", String.valueOf(16));
        RequestBean.Builder builder = new RequestBean.Builder()
                .setParams(params)
                .setMethod(RequestBean.Method.GET)
                .setUrl("health/user/nologin/getWeChatStatus");
        DcNet.with(context)
                .doAsynRequest(builder, callback);
    }

    public static void bindByWeChat(String code, String telephone, NormalResponseCallback<LoginResponse> callback) {
        Application context = DApplicationLike.app;
        RequestParams.Builder params = new RequestParams.Builder();
        params.putParam("code", code);
        // Unlike getWeChatStatus, the app id here is taken from CommonInfoUtils rather than from
        // an argument.
        params.putParam("appid", CommonInfoUtils.getWXAppid());
        params.putParam("telephone", telephone);
        params.putParam("model", "android");
        params.putParam("serial", SystemUtils.getDeviceId(context));
        params.putParam("userType", String.valueOf(16));
        RequestBean.Builder builder = new RequestBean.Builder()
                .setParams(params)
                .setMethod(RequestBean.Method.POST)
                .setUrl("health/user/nologin/unBindAndBindNew");
        DcNet.with(context)
                .doAsynRequest(builder, callback);
    }

    /**
     * 用微信注册账号的接口 ,成功后会直接成功登录
     */
    public static void registerByWeChat(String code, String telephone, NormalResponseCallback<LoginResponse> callback) {
        Application context = DApplicationLike.app;

        // This request sends its fields as a JSON body, while the two methods above use
        // RequestParams form parameters.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        jsonObject.put("appid", CommonInfoUtils.getWXAppid());
        jsonObject.put("telephone", telephone);
        jsonObject.put("model", "android");
        jsonObject.put("serial", SystemUtils.getDeviceId(context));
        jsonObject.put("userType", String.valueOf(16));
        jsonObject.put("registeredDevice", "\u5b89\u5353");

        RequestBean.Builder builder = new RequestBean.Builder()
                .setMethod("POST")
                .setUrl("wjy-study/nologin/user/loginByWeChat")
                .putParam("userId", UserInfo.getUserId())
                .putParamJson(jsonObject);
        DcNet.with(context)
                .doAsynRequest(builder, callback);
    }

    public static void startWXPay(final Context context, final PayOrderResponse.DataBean request) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Both listener methods have empty bodies, so the caller of startWXPay gets no
                // result back from this call.
                PayManager.getInstance(context).payByWeChat(request, new PayManager.PayListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                });

            }
        };

        // Each call starts a new thread, so the payment call does not run on the caller's thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Pairs are joined in list order, so reordering them changes the signature. Example:
     * [(a,1),(b,2)] gives "a=1&b=2&key=" plus the WeChat app id, whose MD5 hex is then
     * upper-cased. An empty list hashes only "key=...". If getMessageDigest returns null,
     * toUpperCase throws a NullPointerException.
     */
    public static String genPackageSign2(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(CommonInfoUtils.getWXAppid());
        // getBytes() uses the platform default charset, so non-ASCII values hash as bytes in that
        // charset.
        String packageSign = getMessageDigest(sb.toString().getBytes()).toUpperCase();
        return packageSign;
    }

    /**
     * MD5 digest as a lowercase hex string, or null if it cannot be computed.
     */
    public static final String getMessageDigest(byte[] buffer) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // MD5 gives 16 bytes, which the loop turns into 32 hex characters.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(buffer);
            byte[] md = digest.digest();
            int length = md.length;
            char[] result = new char[length * 2];
            int k = 0;
            for (int i = 0; i < length; i++) {
                byte b = md[i];
                // The byte widens to a sign-extended int before the shift, so & 0xf keeps only the
                // high nibble. Example: 0xA5 becomes 0xFFFFFFA5, and >>> 4 then & 0xf gives 0xA,
                // which is 'a'. The next line gives 5, which is '5'.
                result[k++] = hexDigits[b >>> 4 & 0xf];
                result[k++] = hexDigits[b & 0xf];
            }
            return new String(result);
        } catch (Exception e) {
            return null;
        }
    }
}
