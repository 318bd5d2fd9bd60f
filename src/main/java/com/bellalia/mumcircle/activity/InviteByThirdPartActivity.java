/*
 * Offers ways to invite people to a circle and hands the chosen one to the SMS app or to WeChat
 * through ShareSDK. The SMS tile copies a note into an InviteShareWechatModel and opens the system
 * SMS composer with it. Both WeChat tiles go through sendWeChat to setWechatPlatformImage, which
 * shares one fixed text. The same-trade tile, the QR-code tile and the close button only finish
 * the screen. onPause closes any dialog and finishes, so this screen ends as soon as another
 * activity covers it.
 */
package com.bellalia.mumcircle.activity;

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

import com.bellalia.common.bean.ShareResult;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.yiyaorenProfessionLibrary.entity.InviteShareWechatModel;
import com.bellalia.yiyaorenProfessionLibrary.entity.MessageInfo;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorencommon.activity.MumBaseActivity;
import com.bellalia.yiyaorenim.R;

import java.util.HashMap;

/**
 * @功能描述：邀请页面
 */
public class InviteByThirdPartActivity extends MumBaseActivity implements View.OnClickListener {

    private LinearLayout layoutWechatInvite;//微信好友分享
    private LinearLayout layoutPyqInvite;//微信朋友圈分享
    private LinearLayout layoutMsgInvite;//短信分享
    private LinearLayout layout_sametrade_invite;//平台分享
    private LinearLayout layoutQrCodeInvite;//二维码分享
    /**
     * Read from the "circle_id" extra in initIntent, which onCreate runs before initView.
     */
    private String circleId;//群ID
    MessageInfo messageInfo;
    private final int WINXIN_ERROR = 400;
    TeamHomePageResponse info;
    /**
     * Created with the no-argument constructor during field initialisation, so it binds to the
     * main thread's Looper and handleMessage runs on the UI thread. Only WINXIN_ERROR (400) is
     * handled, by toasting the WeChat-client-unavailable string; other what codes are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case WINXIN_ERROR:
                    ToastUtil.showToast(mThis, mThis.getString(R.string.ssdk_wechat_client_inavailable));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitebythirdpart_mmc);
        initIntent();
        initView();
    }

    @Override
    public void initView() {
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
    }

    public static void setWechatPlatformImage(String imagePath, final ShareResult result) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

        Platform.ShareParams sp = new Platform.ShareParams();


        sp.setText("http://file.example/FtyFDUjQny5paSEe0n1hNHW5nHLj");
        // The share type is SHARE_TEXT on the WeChat friends platform, so only this fixed text is
        // sent and no image is attached, whatever arguments are passed.
        sp.setShareType(Platform.SHARE_TEXT);
        wechat.share(sp);

        // All three callbacks are empty, so no success, error or cancel outcome reaches the
        // activity.
        wechat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.layout_wechat_invite) {
            // Type 2 here and type 3 below both end in the same setWechatPlatformImage(null, null)
            // call, so both tiles share to WeChat friends.
            sendWeChat(null, 2);
        } else if (id == R.id.layout_pyq_invite) {
            sendWeChat(null, 3);
        } else if (id == R.id.layout_msg_invite) {
            InviteShareWechatModel shareWechatModel = new InviteShareWechatModel();
            // Only the note is carried over from messageInfo, and sendMsg reads nothing else from
            // the model.
            shareWechatModel.setNote(messageInfo != null ? messageInfo.note : null);
            sendMsg(shareWechatModel);
        } else if (id == R.id.layout_sametrade_invite) {
            finish();
        } else if (id == R.id.layout_qr_code_invite) {
            finish();
        } else if (id == R.id.yyr_pl_close) {
            finish();
        }

    }

    private void genQRCode(InviteShareWechatModel model, ImageView iv_share) {
    }

    private void sendMsg(InviteShareWechatModel msgModel) {
        // ACTION_SENDTO with a bare "smsto:" URI opens an SMS app with no recipient filled in; the
        // note arrives through the "sms_body" extra.
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        smsIntent.putExtra("sms_body", msgModel.getNote());
        mThis.startActivity(smsIntent);
        // Finishing right after the launch removes the invite screen, so going back from the SMS
        // app skips it.
        finish();
    }

    /**
     * 分享到微信
     */
    private void sendWeChat(InviteShareWechatModel msgModel, int type) {
        setWechatPlatformImage(null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissDialog();
        // Because this runs on every pause, leaving the foreground for any reason ends the
        // activity; the dialog is dismissed first.
        finish();
    }

    private void loadInviteConfig() {
    }

}
