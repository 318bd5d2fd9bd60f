/*
 * Entry screen for adding peers, offering a personal QR card, a QR scanner, phone contacts, a
 * search screen and an invite message, each reached by tapping a row. Camera and contacts rows
 * first request a permission and start their activity only when the callback grants it. A login
 * banner is shown only to guest users; its button starts login only for one user type. The invite
 * row shows a progress dialog while the invite is sent and closes it in the network callback.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.proxy.YiyaorenMyInfoLibraryapiPaths;
import com.bellalia.common.AppConfig;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.dccommonlib.Utils.UserInfoUtils;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.utils.SmsNetUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorencommon.UserInfo;

/**
 * 该界面用于添加用户，可选取二维码加人，联系人加人，搜索加人。基本界面
 */
public class YyrPlAddSameTradeActivity extends PlBaseActivity implements View.OnClickListener {


    RelativeLayout yyr_common_rl_login;

    protected String text = "";//搜索内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every lookup there uses findViewById on
        // it.
        setContentView(R.layout.yyr_pl_activity_add_sametrade);

        setTitle(R.string.add_friend);

        initView();
        // The banner's visibility follows the guest state read once at creation; it is not
        // rechecked on resume.
        if (UserInfo.isGuest()) {
            if (null != yyr_common_rl_login) {
                yyr_common_rl_login.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != yyr_common_rl_login) {
                yyr_common_rl_login.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {

        findViewById(R.id.qr_layout).setOnClickListener(this);
        findViewById(R.id.scan_layout).setOnClickListener(this);
        findViewById(R.id.contacts_layout).setOnClickListener(this);
        findViewById(R.id.wechat_layout).setOnClickListener(this);
        findViewById(R.id.find_doctor_editText).setOnClickListener(this);
        findViewById(R.id.tv_invite_friend).setOnClickListener(this);


        findViewById(R.id.top_left_txt).setOnClickListener(this);


        yyr_common_rl_login = (RelativeLayout) findViewById(R.id.yyr_common_rl_login);
        findViewById(R.id.yyr_common_tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping login does nothing unless the user type is WEIJIEYAO; 12345 is the
                // request code passed to the login screen.
                if (UserInfoUtils.getUserTypeInt() == UserInfoUtils.UserType.WEIJIEYAO.getType()) {
                    LoginServices.getService().startLoginActivity(mThis, 12345);
                }

            }
        });


    }





    //健康名片跳转
    void onQrClick() {
        YiyaorenMyInfoLibraryapiPaths.MyQrcode_Activity.create()
                .start(this);
    }


    //扫一扫
    void onScanClick() {
        RequesPermission.requsetCamera(this, new RequesPermission.RequestPermissionCallback() {
            @Override
            public void onResultPermission(boolean b, boolean b1, boolean b2) {
                // Only the first callback flag gates the launch; the other two are ignored, and a
                // denied permission simply leaves the user here.
                if (b) {
                    Intent intent = new Intent(YyrPlAddSameTradeActivity.this,
                            YyrPlQRCodeScannerActivity.class);
                    // The extra key is spelled "userTpye" and must match what the scanner activity
                    // reads.
                    intent.putExtra("userTpye", 3);
                    startActivity(intent);
                }
            }
        });

        AppConfig.isProEnv(this);
    }

    //手机联系人
    void onContactsClick() {
        RequesPermission.requestMailList(this, new RequesPermission.RequestPermissionCallback() {
            @Override
            public void onResultPermission(boolean b, boolean b1, boolean b2) {
                // The contacts picker opens only when the first flag reports the contacts
                // permission as granted.
                if (b) {
                    Intent intent = new Intent(YyrPlAddSameTradeActivity.this,
                            YyrPlSelectPeopleByPhoneNumActivity.class);
                    startActivity(intent);
                }
            }
        }, true, true, getPackageName());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        //搜索框
        if (v.getId() == R.id.find_doctor_editText) {
            Intent intent = new Intent(this, YyrPlSearchAddSameTradeActivity.class);
            intent.putExtra("searchType", 3);// 搜索常见同行：3
            startActivity(intent);
        } else if (v.getId() == R.id.wechat_layout) {
            // 不做处理
        } else if (v.getId() == R.id.contacts_layout) {//手机联系人
            onContactsClick();
        } else if (v.getId() == R.id.scan_layout) {// 扫一扫
            onScanClick();
        } else if (v.getId() == R.id.qr_layout) {//健康名片
            onQrClick();
        } else if (v.getId() == R.id.tv_invite_friend) {
            // The dialog stays up until the invite callback fires; dismissDialog runs whatever
            // object the callback receives.
            showDilog();
            SmsNetUtils.sendInviteMsg("", new TeamNetUtils.InterfaceGetData() {
                @Override
                public void getData(Object object) {
                    dismissDialog();
                }
            });
        }

    }

    void onInvitationDoctorBtnClick() {
    }

}
