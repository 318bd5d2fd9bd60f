/*
 * Shows the screen that follows a live-class booking, with two status images: one for binding
 * WeChat and one for copying a service-account name. Every onCreate and onResume starts a chain of
 * requests. isBindWeChat asks whether the phone number is bound. Only when it is bound does
 * isFollowState ask whether the stored openId follows the account. Each branch ends in initClick,
 * which draws both images and sets their listeners from the two flags the callbacks wrote.
 * initClick touches views that initFindView looks up, so it must run after initFindView.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bellalia.common.utils.ToastUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.google.gson.JsonObject;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;
import com.ixvetix.jieyao_study.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app/src/main/res/layout/activity_book_live_guide.xml
 * 预约成功提示
 */

public class BookLiveGuideActivity extends BasePayActivity {

    /**
     * Always returns null, so this page supplies no name to whatever reads getPageName.
     */
    @Override
    public String getPageName() {
        return null;
    }

    ImageView iv_bind_wechat_status, iv_btn_copy_status;
    ImageButton ibtn_back;
    /**
     * These flags are written only inside network callbacks. initClick and the click listeners
     * read them, and each listener reads them again at tap time.
     */
    boolean mIsBindWeChat,mIsFollowState;//标记是否绑定了微信;是否已经关注
    String openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isBindWeChat();
    }

    /**
     * 获取是否绑定了微信
     */
    private boolean isBindWeChat() {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParam("userType", String.valueOf(16));
        builder.putParam("telephone", UserInfo.getTelephone());
        RequestBean.Builder requestBean = new RequestBean.Builder().setParams(builder).setMethod(RequestBean.Method.GET)
                .setUrl("health/wjy/isBindWx");
        DcNet.with(this).doAsynRequest(requestBean, new NormalResponseCallback<JsonObject>() {
            @Override
            public void onSuccessful(String s, JsonObject jsonObject) {
                // The raw response string s is parsed here, not the typed JsonObject. The boolean
                // "data" field must be present, or getBoolean throws.
                JSONObject body = null;
                try {
                    body = new JSONObject(s);
                    // If parsing throws, the catch below only prints the trace and initClick is
                    // not reached, so the images keep whatever they last showed.
                    mIsBindWeChat = body.getBoolean("data");
                    if (mIsBindWeChat) {
                        isFollowState();
                    }else{
                        // An unbound user cannot be following, so the follow request is skipped
                        // and the buttons are drawn right away.
                        mIsFollowState = false;
                        initClick();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On a failed bind query nothing is redrawn and the flags keep their previous values.
            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<JsonObject> responseBean) {

            }
        });
        return false;
    }

    /**
     * 判断是否关注
     */
    private boolean isFollowState() {
        // The flag is reset before the request, so a failed follow query draws the copy button as
        // "not followed".
        mIsFollowState = false;
        String openId = UserInfo.getOpenId();
        // With no stored openId, no request is sent and the buttons are drawn with the follow
        // state left false.
        if (TextUtils.isEmpty(openId)) {
            initClick();
            return false;
        }
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParam("wxOpenId", openId);
        RequestBean.Builder requestBean = new RequestBean.Builder().setMethod("GET").setParams(builder)
                .setUrl("/wjy-study/app/wxpub/followState");
        DcNet.with(this).doAsynRequest(requestBean, new SimpleResponseCallback<Object>() {
            @Override
            public void onSuccessful(String s, ResponseBean<Object> responseBean) {
                JSONObject body = null;
                try {
                    body = new JSONObject(s);
                    // Only a value of exactly 1 counts as followed. For example, 0 or 2 both leave
                    // mIsFollowState false.
                    int followState = body.getInt("data");
                    if (followState == 1) {
                        mIsFollowState = true;
                    } else {
                        mIsFollowState = false;
                    }
                    initClick();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<Object> responseBean) {
                // The buttons are still drawn here, with bind = true (set before this call) and
                // follow = false (set at the top of the method).
                LogUtil.e("ddd");
                initClick();
            }
        });
        // This returns the flag as it stands when the method returns. That is false unless the
        // callback has already run.
        return mIsFollowState;
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_book_live_guide);
    }

    @Override
    protected void initFindView() {
        // initClick depends on these lookups. If it ran first, it would call setImageResource on
        // null views.
        iv_bind_wechat_status = (ImageView) findViewById(R.id.iv_bind_wechat_status);
        iv_btn_copy_status = (ImageView) findViewById(R.id.iv_btn_copy_status);
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 赋值点击事件
     */
    void initClick() {
        //绑定微信按钮置灰
        if (mIsBindWeChat) {
            // The gray image marks the step as already done. For example, a bound user who does
            // not follow sees a gray WeChat button and an active copy button.
            iv_bind_wechat_status.setImageResource(R.mipmap.btn_wechat_gray);
        } else {
            iv_bind_wechat_status.setImageResource(R.mipmap.btn_wechat);
        }
        //关注置灰
        if (mIsFollowState) {
            iv_btn_copy_status.setImageResource(R.mipmap.copy_paste_gray);
        } else {
            iv_btn_copy_status.setImageResource(R.mipmap.copy_paste);
        }
        //未绑定微信允许点击,跳转到绑定页面
        if (mIsBindWeChat) {
            iv_bind_wechat_status.setClickable(false);
        } else {
            iv_bind_wechat_status.setClickable(true);
        }
        // Each initClick call replaces the previous listener. The listener checks the flag itself,
        // so a tap by a bound user does nothing.
        iv_bind_wechat_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsBindWeChat == false) {
                    //跳转到绑定页面
                    Intent intent = new Intent();
                    // The target activity is named by a string, so it is resolved only at run
                    // time. If no such activity exists, startActivity throws
                    // ActivityNotFoundException.
                    intent.setClassName(BookLiveGuideActivity.this, "com.bellalia.yiyaoren.myinfo.ui.activity.SettingActivity");
                    startActivity(intent);
                }
            }
        });
        //关注按钮未关注允许点击
        if (mIsFollowState){
            iv_btn_copy_status.setClickable(false);
        }else{
            iv_btn_copy_status.setClickable(true);
        }
        iv_btn_copy_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制服务号名称到粘贴板
                if (mIsFollowState == false) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // This copies the plain-text name under the clip label "report_download_link"
                    // and confirms with a toast.
                    cmb.setPrimaryClip(ClipData.newPlainText("report_download_link", "示例服务号"));
                    ToastUtil.show(BookLiveGuideActivity.this, "已复制到粘贴板");
                }
            }
        });
    }

    /**
     * 返回用户界面时进行刷新状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // Querying again on resume lets the screen show a new bind or follow state after the user
        // comes back, for example from the settings page.
        isBindWeChat();
    }

    /**
     * The purchase-state result from BasePayActivity is ignored on this screen.
     */
    @Override
    public void getDetail(PurchaseStateBean result) {

    }
}
