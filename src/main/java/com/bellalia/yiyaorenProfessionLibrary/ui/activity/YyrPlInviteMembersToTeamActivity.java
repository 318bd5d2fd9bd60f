/*
 * Shows a screen for inviting members to a team by a WeChat friend share, a WeChat Moments share,
 * SMS, a colleague search or a QR code screen. On creation it reads the team page info from the
 * launching intent and starts two requests. One fetches fresh team details, which replace the
 * passed info when they arrive. The other fetches the SMS invitation text. Each click hands off to
 * the chosen channel, and most paths finish this screen, as does any pause.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bellalia.common.AppConfig;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.entity.InviteShareWechatModel;
import com.bellalia.yiyaorenProfessionLibrary.entity.MessageInfo;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo;

import java.util.HashMap;

public class YyrPlInviteMembersToTeamActivity extends PlBaseActivity implements View.OnClickListener{

    /**
     * Each of these clickable rows is wired to onClick in initView.
     */
    private LinearLayout layoutWechatInvite, layoutPyqInvite, layoutMsgInvite, layout_sametrade_invite, layoutQrCodeInvite;

    // 业务相关
    TeamHomePageResponse info;
    private String circleId;
    /**
     * Stays null until the getShareSms callback delivers a MessageInfo, so an early SMS tap sends
     * an empty body.
     */
    MessageInfo messageInfo;  // 接口获取到的接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_invitememberstoteam);
        initIntent();
        initView();
    }

    private void initView() {
        layoutWechatInvite = (LinearLayout) findViewById(R.id.layout_wechat_invite);
        layoutPyqInvite = (LinearLayout) findViewById(R.id.layout_pyq_invite);
        layoutMsgInvite = (LinearLayout) findViewById(R.id.layout_msg_invite);
        layout_sametrade_invite = (LinearLayout) findViewById(R.id.layout_sametrade_invite);
        layoutQrCodeInvite = (LinearLayout) findViewById(R.id.layout_qr_code_invite);
        findViewById(R.id.yyr_pl_close).setOnClickListener(this);

        layoutWechatInvite.setOnClickListener(this);
        layoutPyqInvite.setOnClickListener(this);
        layoutMsgInvite.setOnClickListener(this);
        layout_sametrade_invite.setOnClickListener(this);
        layoutQrCodeInvite.setOnClickListener(this);
    }

    private void initIntent() {
        circleId = getIntent().getStringExtra("circle_id");
        // The "pageInfo" extra must be present, because info.id is read right after this and again
        // by the share and navigation paths.
        info = (TeamHomePageResponse) getIntent().getSerializableExtra("pageInfo");

        // Only the SMS-text callback closes this dialog, so it stays up until that request
        // answers, whatever the team-detail request does.
        showDilog();
        TeamNetUtils.getTeamDetail(info.id, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object data) {
                // Any other result keeps the intent's copy of info, so later shares still have an
                // id, name and logo.
                if(data instanceof  TeamHomePageResponse){
                    info = (TeamHomePageResponse) data;
                }
            }
        });
        // Both requests are started back to back without waiting, so their callbacks may arrive in
        // either order.
        TeamNetUtils.getShareSms(info.id, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object data) {
                dismissDialog();
                if(data instanceof  MessageInfo){
                    messageInfo = (MessageInfo) data;
                }
            }
        });
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.layout_wechat_invite) { //添加微信好友
            // No model is passed, because sendWeChat builds the whole share from info and the
            // current user name.
            sendWeChat(null, 2);
        } else if (id == R.id.layout_pyq_invite) { //微信朋友圈
            sendWeChat(null, 3);
        } else if (id == R.id.layout_msg_invite) { //短信邀请
            InviteShareWechatModel inviteShareWechatModel = new InviteShareWechatModel();
            // A null note here leads to an empty prefilled SMS rather than a crash.
            inviteShareWechatModel.setNote(messageInfo != null ? messageInfo.note : null);
            sendMsg(inviteShareWechatModel);
        } else if (id == R.id.layout_sametrade_invite) { //行政查询同行
            Intent intent = new Intent(context, YyrPlIAddColleagueActivity.class);
            // This changes the same info object this screen holds, before it is serialized into
            // the intent.
            info.from = 1;
            intent.putExtra("pageInfo", info);
            context.startActivity(intent);
            finish();
        } else if (id == R.id.layout_qr_code_invite) { //二维码
            Intent intent = new Intent(context, YyrPlInviteErCodeActivity.class);
            intent.putExtra("pageInfo", info);
            context.startActivity(intent);
            finish();
        } else if (id == R.id.yyr_pl_close) {
            finish();
        }

    }

    private void sendMsg(InviteShareWechatModel inviteShareWechatModel) {
            // A bare "smsto:" URI opens the SMS composer with no recipient, and "sms_body"
            // prefills its text.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("smsto:"));
            intent.putExtra("sms_body", inviteShareWechatModel.getNote());//自带短信界面
            context.startActivity(intent);
            finish();
    }

    // type: 2 = WeChat friend, 3 = WeChat Moments
    private void sendWeChat(InviteShareWechatModel inviteShareWechatModel, int type) {

        showDilog();
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(getResources().getString(R.string.yyr_pl_my_invite));
        // For example, with an environment base B and team id 42, this gives
        // B/medicalRepresentativeMobile/web/dist/#/teamInvitation?id=42, which is also used as the
        // site URL and the title URL.
        String url = AppConfig.getEnvi()+"/medicalRepresentativeMobile/web/dist/#/teamInvitation?id=" + info.id;
        sp.setUrl(url);
        // The format string is filled with the current user's name first and the team name second.
        sp.setText(getResources().getString(R.string.yyr_pl_shareteaminvite_weixin, UserInfo.getUserName(), info.teamName));
        sp.setImageUrl(info.logoImage);
        sp.setSiteUrl(url);
        sp.setTitleUrl(url);
        // WeChat friends is the default, so any type other than 3 shares to a friend.
        Platform pf = ShareSDK.getPlatform(Wechat.NAME);
        if(2 == type){
            pf = ShareSDK.getPlatform(Wechat.NAME);
        }else if(3 == type){
            pf = ShareSDK.getPlatform(WechatMoments.NAME);
        }
        // The listener must be set before share is called so that every outcome closes the loading
        // dialog.
        pf.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                dismissDialog();
                Message msg = new Message();
                // The error is posted to mHandler so that the toast is raised from handleMessage
                // instead of from inside the share callback.
                msg.what = WINXIN_ERROR;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                dismissDialog();
                // Only a completed share closes the screen, while a cancel leaves it open for
                // another choice.
                YyrPlInviteMembersToTeamActivity.this.finish();
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                dismissDialog();
            }
        });

        // 执行图文分享
        pf.share(sp);

    }

    /**
     * This is the message code that mHandler checks to tell a share error from other messages.
     */
    private final int WINXIN_ERROR = 400;

    /**
     * Created with the no-argument constructor during field setup, this handler is bound to the
     * looper of the thread that builds the activity.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == WINXIN_ERROR){
                // The toast shows the string resource for an unavailable WeChat client, whatever
                // error the share reported.
                ToastUtil.showToast(context, context.getString(R.string.ssdk_wechat_client_inavailable));
            }
        }
    };

    private void genQRCode(InviteShareWechatModel inviteShareWechatModel, ImageView icon) {
    }

    private void loadInviteConfig() {
    }

    @Override
    protected void onPause() {
        // Pausing dismisses any open dialog and finishes the screen, so it closes whenever another
        // activity, such as the SMS composer, comes in front of it.
        super.onPause();
        dismissDialog();
        finish();
    }
}
