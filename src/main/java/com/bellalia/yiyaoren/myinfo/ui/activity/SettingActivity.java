/*
 * Drives a settings screen where most rows open other activities, switches save booleans to shared
 * preferences, and a few rows call the server directly. The WeChat binding state lives in
 * mIsBindWeChat, which the startup query, the unbind dialog and the BindWechatEvent subscriber all
 * write, and which the WeChat row reads to choose between unbinding and starting a new
 * authorization. The version row fetches a version string, ranks it against the installed version
 * name with compareVersion, and on a newer one hands off to checkDownloadUrl. Feedback opens an IM
 * screen and, when that yields no intent, runs an isCustomer request under mDialog and then tries
 * again, so initProgressDialog must run in onCreate before any of this.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.IImServices;
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.common.ui.toast.T;
import com.bellalia.common.upgrade.UpgradeUtils;
import com.bellalia.common.utils.DeviceInfoUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VersionCheckUtils;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.login.model.event.BindWechatEvent;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaoren.login.ui.ModifyPasswordActivity;
import com.bellalia.yiyaoren.login.wxapi.WeChatUtils;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.circleloading.CircleLoadingPopu;
import com.bellalia.yiyaoren.myinfo.dialog.QuiteLoginPopu;
import com.bellalia.yiyaoren.myinfo.utils.AlertDialogUtil;
import com.bellalia.yiyaoren.myinfo.utils.MarketUtils;
import com.bellalia.yiyaorencommon.Event.EventPush;
import com.bellalia.yiyaorencommon.UmengParam;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.utils.SharedPreferencesUtils;
import com.bellalia.yiyaorencommon.utils.ShowLoginDialog;
import com.bellalia.yiyaorencommon.utils.WJYCacheUtils;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;
import com.ixvetix.study.utils.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Receives clicks for the rows registered with setOnClickListener(this) and dispatches on the view
 * id in onClick; the other rows use their own listeners.
 */
public class SettingActivity extends BaseMp3Activity implements View.OnClickListener {
    private TextView logoutBtn;
    private TextView servTelNum;
    private TextView clearCacheSize;
    private RelativeLayout push_layout;
    private RelativeLayout mark_score;
    private RelativeLayout secure_center;
    private RelativeLayout msg_tip;
    private View resetPassword, feedback;
    private TextView tv_msg_tip;
    private Switch adOne, adTwo, push_switch;

    private TextView tvAdOne, tvAdTwo;
    private LinearLayout left_back_lay;
    private View reset_phone_num;
    private View personnalMsg, bind_phone_num, clearCache, service_tel_layout, about_layout, notification_layout;
    private View version_check_layout;
    private View wechat_acount;
    private TextView wechat_acount_status;
    /**
     * Starts false until the isBindWeChat response arrives, so a tap on the WeChat row before that
     * goes to the bind path.
     */
    private boolean mIsBindWeChat = false;
    boolean isClick = false;
    /**
     * These three strings are the preference keys for the two ad switches and the push switch,
     * each read back with a default of true.
     */
    String SETTING_ADONE = "SETTING_ADONE";
    String SETTING_ADTWO = "SETTING_ADTWO";
    String SETTING_PUSH = "SETTING_PUSH";
    /**
     * Shared progress dialog, shown when initCustomer starts and dismissed in its onFinish.
     */
    public ProgressDialog mDialog;    //对话框

    /**
     * Builds the dialog once; tapping outside does not close it, so it closes only from
     * initCustomer's onFinish.
     */
    private void initProgressDialog() {
        mDialog = new ProgressDialog(this, R.style.IMDialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helper_activity_setting_layout);
        // The dialog has to exist before any feedback click can reach initCustomer, which calls
        // mDialog.show() with no null check.
        initProgressDialog();
        // Only starts the asynchronous query; initView runs right after and assigns
        // wechat_acount_status, the label the callback writes to.
        isBindWeChat();//请求绑定微信状态
        initView();

    }

    /**
     * Sends a GET with userType 16 and the user's telephone; the return value is always false, and
     * the real state arrives in mIsBindWeChat through the callback.
     */
    private boolean isBindWeChat() {//请求绑定微信接口
        Application app = DApplicationLike.app;
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParam("userType", String.valueOf(16));
        builder.putParam("telephone", UserInfo.getTelephone());
        RequestBean.Builder requestBuilder = new RequestBean.Builder().setParams(builder).setMethod(RequestBean.Method.GET)
                .setUrl("health/wjy/isBindWx");
        DcNet.with(this).doAsynRequest(requestBuilder, new NormalResponseCallback<JsonObject>() {
            @Override
            public void onSuccessful(String json, JsonObject jsonObject) {
                try {
                    JSONObject object = new JSONObject(json);
                    // The response's boolean "data" field is the bound flag; if parsing throws,
                    // mIsBindWeChat keeps its earlier value and the label below still shows that
                    // value.
                    mIsBindWeChat = object.getBoolean("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mIsBindWeChat) {
                    wechat_acount_status.setText("已绑定");
                } else {
                    wechat_acount_status.setText("未绑定");
                }
            }

            @Override
            public void onFailure(int statusCode, String errorCode, String msg, ResponseBean<JsonObject> bean) {
            }
        });
        // Constant result; callers must read mIsBindWeChat after the response instead.
        return false;
    }


    /**
     * Finds the views, hooks up listeners, hides account-only rows for guests, shows the cache
     * size and restores the three switches from preferences.
     */
    private void initView() {
        tv_msg_tip = (TextView) findViewById(R.id.tv_msg_tip);
        //核销记录底部查看
        getViewById(R.id.writtenoff_btn).setOnClickListener(this);
        wechat_acount_status = (TextView) findViewById(R.id.wechat_acount_status);
        wechat_acount = findViewById(R.id.wechat_acount);
        version_check_layout = findViewById(R.id.version_check_layout);
        left_back_lay = (LinearLayout) findViewById(R.id.left_back_lay);
        mark_score = (RelativeLayout) findViewById(R.id.mark_score);
        secure_center = (RelativeLayout)findViewById(R.id.secure_center);
        msg_tip = (RelativeLayout)findViewById(R.id.msg_tip);
        version_check_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RequestParams.Builder builder = new RequestParams.Builder();
                builder.putParam("access_token", UserInfo.getToken());
                // The token goes both into the request params and into the URL query string.
                RequestBean.Builder requestBuilder = new RequestBean.Builder().setParams(builder).setMethod(RequestBean.Method.GET).setUrl("base-data/guest/param/platform_product_wjy/sc_wjy_android_version?access_token=" + UserInfo.getToken());
                DcNet.with(SettingActivity.this).doAsynRequest(requestBuilder, new NormalResponseCallback<JsonObject>() {
                    @Override
                    public void onFailure(int param1Int, String param1String1, String param1String2, ResponseBean<JsonObject> param1ResponseBean) {
                        Log.e("ddd", param1String1);
                    }

                    @Override
                    public void onSuccessful(String json, JsonObject param1JsonObject) {
                        Log.e("ddd", json);
                        try
                        {
                            JSONObject object = new JSONObject(json);
                            String version = object.getString("data");
                            // The server's "data" string is ranked against the installed version
                            // name; for example "1.3.0" against "1.2.9" gives 1 and opens the
                            // download prompt.
                            int result = compareVersion(version, DeviceInfoUtil.getVersionName(DApplicationLike.app));
                            // Only a strictly newer server version prompts; equal or older (0 or
                            // -1) both show the already-latest toast.
                            if (result == 1) {
                                AlertDialogUtil.show(SettingActivity.this, null, "检测到最新版本",
                                        "去下载", "取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Type 2 with a null url, so checkDownloadUrl always
                                                // fetches the address first.
                                                checkDownloadUrl(SettingActivity.this,2,null);
                                            }
                                        }, null);
                            }
                            else {
                                ToastUtil.show(SettingActivity.this, "当前版本即是最新版本");
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        //账户安全
        secure_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this,SecurityCenterActivity.class));
            }
        });

        msg_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this,SysMsgSwitchActivity.class));
            }
        });

        left_back_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        push_switch = (Switch) findViewById(R.id.push_switch);
        push_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Every change, including the programmatic setChecked below, posts an EventPush
                // with the new state and saves it under SETTING_PUSH.
                EventBus.getDefault().post(new EventPush(b));
                SharedPreferencesUtils.init(SettingActivity.this).putBoolean(SETTING_PUSH, b);
            }
        });
        wechat_acount.setOnClickListener(this);
        clearCacheSize = (TextView) findViewById(R.id.clear_cache_size);
        personnalMsg = findViewById(R.id.personal_message);
        personnalMsg.setOnClickListener(this);
        clearCache = findViewById(R.id.clear_cache);
        push_layout = (RelativeLayout) findViewById(R.id.push_layout);
        clearCache.setOnClickListener(this);
        feedback = findViewById(R.id.feedback);
        feedback.setOnClickListener(this);
        logoutBtn = (TextView) getViewById(R.id.logout_btn);
        findViewById(R.id.restorecontactlist);
        logoutBtn.setOnClickListener(this);
        resetPassword = findViewById(R.id.reset_password);
        resetPassword.setOnClickListener(this);
        findViewById(R.id.modify_password).setOnClickListener(v -> startActivity(new Intent(this, ModifyPasswordActivity.class)));
        findViewById(R.id.notific_setting).setOnClickListener(v -> startActivity(new Intent(this, NotificSettingActivity.class)));
        about_layout = getViewById(R.id.about_layout);
        about_layout.setOnClickListener(this);
        reset_phone_num = getViewById(R.id.reset_phone_num);
        reset_phone_num.setOnClickListener(this);
        // Guests lose logout, account, security, feedback, password, phone, WeChat and push rows;
        // the ad switches and cache row stay.
        if (UserInfo.isGuest()) {
            logoutBtn.setVisibility(View.GONE);
            personnalMsg.setVisibility(View.GONE);
            secure_center.setVisibility(View.GONE);
            feedback.setVisibility(View.GONE);
            resetPassword.setVisibility(View.GONE);
            reset_phone_num.setVisibility(View.GONE);
            wechat_acount.setVisibility(View.GONE);
            push_layout.setVisibility(View.GONE);
        }
        // Any exception from reading the cache size only leaves the label at its layout text.
        try {
            String cacheSize = WJYCacheUtils.getTotalCacheSize(this);
            clearCacheSize.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adOne = (Switch) findViewById(R.id.ad_one);
        tvAdOne = (TextView) findViewById(R.id.tv_ad_one);
        adTwo = (Switch) findViewById(R.id.ad_two);
        tvAdTwo = (TextView) findViewById(R.id.tv_ad_two);

        // Listeners are attached before setChecked, so restoring a stored true on an unchecked
        // Switch fires them and rewrites the same value.
        adOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.init(SettingActivity.this).putBoolean(SETTING_ADONE, b);
            }
        });
        adTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.init(SettingActivity.this).putBoolean(SETTING_ADTWO, b);
            }
        });
        // Missing keys default to true, so a first launch shows all three switches on.
        adTwo.setChecked(SharedPreferencesUtils.init(this).getBoolean(SETTING_ADTWO, true));
        adOne.setChecked(SharedPreferencesUtils.init(this).getBoolean(SETTING_ADONE, true));
        push_switch.setChecked(SharedPreferencesUtils.init(this).getBoolean(SETTING_PUSH, true));
        mark_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes two package names and this activity to MarketUtils.yingyongbao, which
                // opens the rating target.
                MarketUtils.yingyongbao("com.ixvetix.jieyao", "com.tencent.android.qqdownloader", SettingActivity.this);
            }
        });
    }

    //-1小于  0相等   1大于
    public static int compareVersion(String version, String version2){
        // Identical strings return 0 at once without parsing.
        if(version.equals(version2)){
            return 0;
        }
        // Segments split on dots or underscores, and each must parse as a long, so "1_2.3" splits
        // into 1, 2 and 3.
        String[] version1Array = version.split("[._]");
        String[] version2Array = version2.split("[._]");
        int minLen = Math.min(version1Array.length, version2Array.length);
        // Holds the difference of the first unequal pair of segments; it stays 0 if all shared
        // segments match.
        long diff = 0;
        //逐段比较共同部分
        int idx = 0;
        // Stops at the first unequal segment or after the shorter array; for "1.2.10" against
        // "1.2.9" it stops at idx 2 with diff 1.
        for (; idx < minLen
                && (diff = Long.parseLong(version1Array[idx])
                - Long.parseLong(version2Array[idx])) == 0; ++idx) {
        }
        //如果已经分出大小，则直接返回，如果未分出大小，则再比较位数，有子版本的为大；
        if (diff != 0) {
            // Only the sign of diff matters, so large segment gaps still map to 1 or -1.
            return diff > 0 ? 1: -1;
        }else {
            // With equal shared segments, any extra nonzero segment makes the longer version
            // newer: "1.2.1" against "1.2" gives 1.
            for (int i = idx; i < version1Array.length; i++) {
                if (Long.parseLong(version1Array[i]) > 0){
                    return 1;
                }
            }
            // Same check for the second version's extra segments, giving -1 when they hold a
            // nonzero value.
            for (int i = idx; i < version2Array.length; i++) {
                if (Long.parseLong(version2Array[i]) > 0){
                    return -1;
                }
            }
            // Extra segments that are all zero count as equal, so "1.2.0" against "1.2" returns 0.
            return 0;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the hint follows changes made in the system settings while the
        // screen was in the background.
        NotificationManagerCompat notification = NotificationManagerCompat.from(getApplicationContext());
        boolean bEnabled = notification.areNotificationsEnabled();
        if (tv_msg_tip != null) {
            if (bEnabled) {
                // INVISIBLE rather than GONE, so the hint keeps its space in the row when hidden.
                tv_msg_tip.setVisibility(View.INVISIBLE);
            } else {
                tv_msg_tip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Logout only opens a bottom popup; this method does nothing else for it.
        if (id == R.id.logout_btn) {
            QuiteLoginPopu popu = new QuiteLoginPopu(SettingActivity.this);
            popu.setPopupGravity(Gravity.BOTTOM);
            popu.showPopupWindow();

        } else if (id == R.id.writtenoff_btn) {//核销记录查看

        } else if (id == R.id.personal_message) {
            UmengUtils.UmengEvent(UmengParam.setting_myInfo);
            // Guest checks repeat here although initView already hides these rows for guests.
            if (UserInfo.isGuest()) {
                ShowLoginDialog.show(this);
            } else {
                startActivity(new Intent(this, AccountManagerActivity.class));
            }
        } else if (id == R.id.clear_cache) {
            UmengUtils.UmengEvent(UmengParam.setting_clearCache);
            clearCache();
        } else if (id == R.id.about_layout) {
            UmengUtils.UmengEvent(UmengParam.setting_about);
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.restorecontactlist) {
            // Resolves the class and method by name at run time through callMethodInvoke.
            callMethodInvoke("com.ixvetix.jieyao.utils.InitData", "getData");
        } else if (id == R.id.feedback) {
            UmengUtils.UmengEvent(UmengParam.setting_feedback);
            if (UserInfo.isGuest()) {
                ShowLoginDialog.show(this);
            } else {
                toFeedBack();
            }
        } else if (id == R.id.reset_password) {
            UmengUtils.UmengEvent(UmengParam.setting_changePas);
            if (UserInfo.isGuest()) {
                ShowLoginDialog.show(this);
            } else {
                startActivity(new Intent(this, PreResetPasswordActivity.class));
            }
        } else if (id == R.id.wechat_acount) {//点击绑定微信账号
            // A bound account gets a confirmation dialog for unbinding; an unbound one goes to
            // WeChat authorization.
            if (mIsBindWeChat) {
                // Not cancelable, so the user must pick confirm or cancel.
                new AlertDialog.Builder(this).setCancelable(false).setTitle("温馨提示").setMessage("解除绑定后，继续使用此微信登录将无法查看和使用当前账号内容")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RequestParams.Builder builder = new RequestParams.Builder();
                                builder.putParam("userId", UserInfo.getUserId());
                                // POSTs the user id both as a parameter and as the last path
                                // segment.
                                RequestBean.Builder requestBuilder = new RequestBean.Builder().setParams(builder).setMethod(RequestBean.Method.POST).setUrl("health/wjy/unBind/" + UserInfo.getUserId());
                                DcNet.with(SettingActivity.this).doAsynRequest(requestBuilder, new NormalResponseCallback<JsonObject>() {
                                    @Override
                                    public void onSuccessful(String json, JsonObject jsonObject) {
                                        try {
                                            JSONObject object = new JSONObject(json);
                                            int resultCode = object.getInt("resultCode");
                                            // A resultCode of 1 counts as unbound; any other code
                                            // shows a failure toast and keeps the account bound,
                                            // and the label is then redrawn from mIsBindWeChat.
                                            if (resultCode == 1) {
                                                mIsBindWeChat = false;
                                            } else {
                                                ToastUtil.show(SettingActivity.this, "解绑失败");
                                                mIsBindWeChat = true;
                                            }
                                            if (mIsBindWeChat) {
                                                wechat_acount_status.setText("已绑定");
                                            } else {
                                                wechat_acount_status.setText("未绑定");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // A transport failure changes neither the flag nor the label.
                                    @Override
                                    public void onFailure(int statusCode, String errorCode, String msg, ResponseBean<JsonObject> bean) {
                                    }
                                });
                            }
                        }).setNegativeButton("取消", null).show();
            } else {
                // Authorization needs the WeChat app; without it only a toast is shown.
                IWXAPI api = WeChatUtils.getIWXAPI(this);
                if (api.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo";
                    // Stores "bind" under "wechat_operation" before sending, which tags this
                    // authorization as a bind request; the label itself flips only in the
                    // BindWechatEvent subscriber.
                    SharedPreferenceUtils.putString(getApplication(), "wechat_operation", "bind");
                    // Only sends the request; no result comes back into this method.
                    api.sendReq(req);
                } else {
                    ToastUtil.showToast(this, "您的手机还未安装微信");
                }
            }
        }
    }

    /**
     * Calls a no-argument method on a fresh instance of the named class; a missing class, method
     * or no-arg constructor, or an exception thrown inside, ends in a toast with the exception
     * message.
     */
    public void callMethodInvoke(String className, String methodName) {
        try {
            Class clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            // getDeclaredMethod finds methods declared on that class itself with no parameters,
            // including private ones, but not inherited ones.
            Method method = obj.getClass().getDeclaredMethod(methodName);
            method.invoke(obj);
        } catch (Exception e) {
            ToastUtil.showToast(SettingActivity.this, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows a loading popup, clears all cache through WJYCacheUtils, then re-reads the size so the
     * label shows what is left.
     */
    private void clearCache() {
        CircleLoadingPopu popu = new CircleLoadingPopu(this);
        popu.showPopupWindow();
        WJYCacheUtils.clearAllCache(this);
        try {
            // A failure to read the new size leaves the old size text in place.
            String cache = WJYCacheUtils.getTotalCacheSize(this);
            clearCacheSize.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the main thread, marks the account bound and updates the label whenever a BindWechatEvent
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindWechatEvent event) {
        mIsBindWeChat = true;
        wechat_acount_status.setText("已绑定");
    }

    /**
     * Receives LoginInEvent on the main thread but takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {

    }


    /**
     * Does nothing when the IM service cannot be resolved.
     */
    private void toFeedBack() {
        IImServices mService = YiyaorenIMapiPaths.IImServices.navigation();
        if (mService != null) {
            // Opens the IM screen for the "pub_016" account; a null intent in the callback leads
            // to initCustomer.
            mService.openImActivity(true, "pub_016", intent -> {
                if (intent == null) {
                    initCustomer();
                }
            });
        }
    }

    /**
     * Posts to isCustomer with the progress dialog shown, then on success calls toFeedBack again;
     * a failure shows the server message as a toast.
     */
    private void initCustomer() {
        mDialog.show();
     DcNet.with(SettingActivity.this).doAsynRequest(new RequestBean.Builder().setUrl("/pubacc/pub/isCustomer").setMethod(RequestBean.Method.POST), new SimpleResponseCallback<T>() {
         @Override
         public void onSuccessful(String json, ResponseBean<T> bean) {
             // This calls back into toFeedBack, so each null intent from the IM service starts
             // another isCustomer request.
             toFeedBack();
         }

         @Override
         public void onFailure(int statusCode, String msg, String errorCode, ResponseBean<T> bean) {
             ToastUtil.showToast(SettingActivity.this, msg);
         }

         @Override
         public void onFinish() {
             super.onFinish();
             // onFinish dismisses the dialog after either success or failure.
             mDialog.dismiss();
         }
     });
    }


    /**
     * Downloads the APK from url, or fetches a download address first when url is null or empty.
     */
    public void checkDownloadUrl(final Context context, final int type, final String url) {

        if (TextUtils.isEmpty(url)){
            VersionCheckUtils.getDownloadUrl(context, fetchedUrl -> {
                // An empty fetched address falls back to UpgradeUtils.dealForceUpgrade with the
                // same type; otherwise that address is downloaded.
                if (TextUtils.isEmpty(fetchedUrl)){
                    UpgradeUtils.dealForceUpgrade(type);
                }else {
                    UpgradeUtils.downLoadApk(type, fetchedUrl);
                }
            });
        }else {UpgradeUtils.downLoadApk(type, url);}

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
