/*
 * Drives the account settings screen: it shows the stored phone number masked, asks the server
 * whether WeChat is bound, and routes taps to password reset, phone change, account deletion and
 * WeChat bind or unbind. The flag mIsBindWeChat is shared by the initial query, the unbind reply,
 * the bind event handler and the click logic, and the status label is rewritten wherever the flag
 * changes. A tap on the WeChat row acts on the last known state: when bound it confirms and posts
 * an unbind, otherwise it starts WeChat authorization. Deletion passes a server check before its
 * first step opens.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.login.model.event.BindWechatEvent;
import com.bellalia.yiyaoren.login.ui.ChangePhoneActivity;
import com.bellalia.yiyaoren.login.wxapi.WeChatUtils;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaorencommon.UmengParam;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.bellalia.yiyaorencommon.utils.ShowLoginDialog;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;
import com.ixvetix.study.utils.SharedPreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class AccountManagerActivity extends BaseMp3Activity implements
        View.OnClickListener {
    private View  delete_phone_num,  resetPassword, reset_phone_num,wechat_acount;
    private LinearLayout left_back_lay;
    private TextView tv_aacount,wechat_acount_status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helper_activity_account_manager_layout);
        initView();
        // Runs after initView so the status label already exists when the asynchronous reply
        // arrives.
        isBindWeChat();
    }

    /**
     * Starts false, so until the query answers, a tap on the WeChat row starts binding rather than
     * unbinding.
     */
    private boolean mIsBindWeChat = false;
    private boolean isBindWeChat(){
        RequestParams.Builder params = new RequestParams.Builder();
        params.putParam("userType", String.valueOf(16));
        params.putParam("telephone",UserInfo.getTelephone());
        DcNet.with(this)
                .doAsynRequest(
                        new RequestBean.Builder().setParams(params).setMethod(RequestBean.Method.GET).setUrl("health/wjy/isBindWx"),
                        new NormalResponseCallback<JsonObject>() {
                            @Override
                            public void onSuccessful(String content, JsonObject respContent) {
                                try {
                                    JSONObject jsonObject =  new JSONObject(content);
                                    // The data field of the raw body is read as a boolean; if
                                    // parsing fails the flag keeps its prior value and the label
                                    // is still set from it.
                                    mIsBindWeChat = jsonObject.getBoolean("data");
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                                if (mIsBindWeChat){
                                    wechat_acount_status.setText("已绑定");
                                }else{
                                    wechat_acount_status.setText("未绑定");
                                }
                            }

                            // A failed query leaves the label as it was.
                            @Override
                            public void onFailure(int errorNo, String failString, String url, ResponseBean<JsonObject> responseBean) {

                            }
                        });
        return false;
    }
    private void initView() {
        delete_phone_num = findViewById(R.id.delete_phone_num);
        tv_aacount = findViewById(R.id.tv_aacount);
        wechat_acount_status = findViewById(R.id.wechat_acount_status);
        wechat_acount = findViewById(R.id.wechat_acount);
        left_back_lay = findViewById(R.id.left_back_lay);
        left_back_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wechat_acount.setOnClickListener(this);
        findViewById(R.id.restorecontactlist);
        resetPassword = findViewById(R.id.reset_password);
        resetPassword.setOnClickListener(this);
        reset_phone_num = getViewById(R.id.reset_phone_num);
        reset_phone_num.setOnClickListener(this);
        delete_phone_num.setOnClickListener(this);

        // The locally stored user must exist with a non-null telephone, since changPhoneNumber
        // calls methods on it directly.
        YiYaoRenUser user = DcUserDB.getUser(YiYaoRenUser.class);
        tv_aacount.setText(changPhoneNumber(user.telephone));

    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The deletion flow is not opened directly; verify asks the server first.
        if (id == R.id.delete_phone_num) {
            verify();
        } else if (id == R.id.reset_password) {//重设密码
            UmengUtils.UmengEvent(UmengParam.setting_changePas);
            // The analytics event is recorded either way; guests get the login prompt instead of
            // the reset flow.
            if (UserInfo.isGuest()){
                ShowLoginDialog.show(this);
            }else{
                startActivity(new Intent(AccountManagerActivity.this, PreResetPasswordActivity.class));
            }
        } else if (id == R.id.reset_phone_num) {
            startActivity(new Intent(AccountManagerActivity.this, ChangePhoneActivity.class));
        } else if (id == R.id.restorecontactlist) {
            // Loads a utility class by name at run time and calls its getData method.
            callMethodInvoke("com.ixvetix.jieyao.utils.InitData", "getData");
        } else if (id == R.id.wechat_acount) {
            if (mIsBindWeChat){
               // Not cancelable, so the user must choose; the cancel button has a null listener
               // and only dismisses.
               new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle("温馨提示")
                        .setMessage("解除绑定后，继续使用此微信登录将无法查看和使用当前账号内容")
                        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RequestParams.Builder params = new RequestParams.Builder();
                                params.putParam("userId",UserInfo.getUserId());
                                DcNet.with(AccountManagerActivity.this)
                                        .doAsynRequest(
                                                new RequestBean.Builder().setParams(params).
                                                        setMethod(RequestBean.Method.POST).setUrl("health/wjy/unBind/"+UserInfo.getUserId()),
                                                new NormalResponseCallback<JsonObject>() {
                                                    @Override
                                                    public void onSuccessful(String content, JsonObject respContent) {
                                                        int resultCode = 0;
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(content);
                                                            resultCode = jsonObject.getInt("resultCode");
                                                            // resultCode 1 counts as success and clears the
                                                            // flag; any other value keeps it set and shows an
                                                            // unbind failure toast. A parse error leaves both
                                                            // flag and label untouched.
                                                            if (resultCode == 1 ){
                                                                mIsBindWeChat = false;
                                                            }else{
                                                                ToastUtil.show(AccountManagerActivity.this,"解绑失败");
                                                                mIsBindWeChat = true;
                                                            }
                                                            if (mIsBindWeChat){
                                                                wechat_acount_status.setText("已绑定");
                                                            }else{
                                                                wechat_acount_status.setText("未绑定");
                                                            }
                                                        }catch (JSONException e){
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    // A failed unbind request gives no feedback and
                                                    // keeps the current state.
                                                    @Override
                                                    public void onFailure(int errorNo, String failString, String url, ResponseBean<JsonObject> responseBean) {

                                                    }
                                                });
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();




            }else{
                IWXAPI api = WeChatUtils.getIWXAPI(this);
                // Binding needs the installed WeChat app; without it a toast says WeChat is not
                // installed.
                if(api.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo";
                    // The pending operation is saved as bind under wechat_operation before the
                    // request leaves, so it is written before any authorization reply can come
                    // back.
                    SharedPreferenceUtils.putString(getApplication(),"wechat_operation","bind");
                    api.sendReq(req);
                }else{
                    ToastUtil.showToast(this,"您的手机还未安装微信");
                }
            }
        }
    }

    /**
     * With no dash and more than 10 characters, keeps the first 3, puts **** in place of the next
     * 4, then keeps characters 7 to 10: 12345678901 becomes 123****8901. Anything past index 10 is
     * dropped, so 123456789012 also gives 123****8901. Shorter or dashed input returns unchanged,
     * and null throws.
     */
    public      static  String      changPhoneNumber(String number){
        StringBuffer buffer = new StringBuffer() ;
        if (!number.contains("-")&& number.length()>10){
            buffer.append(number.substring(0, 3));
            String substring = number.substring(3, 7);
            // Replacing the whole substring with itself as the target always yields ****, whatever
            // the digits.
            String mid = substring.replace(substring, "****");
            buffer.append(mid);
            buffer.append(number.substring(7, 11));
            number = buffer.toString();
        }
        return number;
    }

    /**
     * 反射加载指定工具类
     */
    public void callMethodInvoke(String name,String methodName){
        try {
            Class<?> cls = Class.forName(name);
            Object obj = cls.newInstance();
            Method method = obj.getClass().getDeclaredMethod(methodName);
            method.invoke(obj);
        } catch (Exception e) {
            ToastUtil.showToast(this,e.getMessage());
            e.printStackTrace();
        }
    }

    private void verify() {
        // The request runs with the application context rather than this activity.
        DcNet.with(DApplicationLike.app)
                .doAsynRequest(
                        new RequestBean.Builder().setParams(
                                new RequestParams.Builder())
                                .setMethod("GET").setUrl("wjy-facade/user/destroy/verify"),
                        new NormalResponseCallback<BaseResponse>() {
                            @Override
                            public void onSuccessful(String content, BaseResponse respContent) {
                                // A successful verification call alone opens the first deletion
                                // step; the response body is not inspected.
                                startActivity(new Intent(AccountManagerActivity.this,WrittenOffStep1Activity.class));
                            }

                            @Override
                            public void onFailure(int errorNo, String failString,String url, ResponseBean<BaseResponse> responseBean) {
                                // The server's failure text is shown to the user as is.
                                ToastUtil.showToast(AccountManagerActivity.this,failString);
                            }
                        });
    }

    /**
     * Delivered on the main thread, so the label is updated directly; it only runs while this
     * activity is registered with the event bus.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(BindWechatEvent bindWechatEvent) {
        mIsBindWeChat = true;
        wechat_acount_status.setText("已绑定");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
