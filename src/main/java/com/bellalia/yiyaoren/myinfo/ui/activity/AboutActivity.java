/*
 * Builds the about screen, which shows the installed version, the official phone number and the
 * terms and privacy links. It also wires the back, copy and call actions. All setup runs once from
 * onCreate through initView, after setContentView, since every view lookup needs the inflated
 * layout. The email row copies a fixed address on long press, the phone row opens a bottom call
 * popup, and each agreement row opens the web page screen.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.common.utils.ToastUtil;
import com.bellalia.yiyaoren.login.ui.WebActivity;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.dialog.CallPopu;
import com.bellalia.yiyaorencommon.YyrConstants;
import com.bellalia.yiyaorencommon.utils.CommonInfoUtils;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

public class AboutActivity extends BaseMp3Activity implements View.OnClickListener {
    private TextView txt_version;
    private LinearLayout left_back_lay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        initView();
    }

    private void initView() {
        txt_version = getViewById(R.id.version_tx);
        left_back_lay = getViewById(R.id.left_back_lay);
        left_back_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getViewById(R.id.email_rl).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so no ordinary click follows it.
                copyStr("support@company.example");
                return true;
            }
        });
        getViewById(R.id.tele_rl).setOnClickListener(this);
        showVersion();
        setAgreement();
        // Read once during setup, kept in a field and written straight into the phone label.
        mOfficialPhone =CommonInfoUtils.getOfficialPhone();
        ((TextView) getViewById(R.id.tele_tx)).setText(mOfficialPhone);
    }
    /**
     * Returns true after putting the text on the clipboard as plain text and toasting that the
     * email was copied; any exception yields false with no message.
     */
    private boolean copyStr(String data) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", data);
            clipboard.setPrimaryClip(clip);
            ToastUtil.show(this,"已将邮箱地址复制到粘贴板");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    protected void showVersion() {
        String version = "";
        PackageManager pm = this.getPackageManager();
        PackageInfo info = null;

        try {
            // Flags 0 asks for basic package data only, which already carries versionName.
            info = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When the lookup failed, info stays null and the label keeps its layout text; a version
        // name of 1.2.0 would show Version 1.2.0.
        if (null != info) {
            version = info.versionName;

            txt_version.setText("Version " + version);
        }

    }

    private String mOfficialPhone;
    @Override
    public void onClick(View v) {
        // Only the phone row routes here; the back and email rows have their own listeners.
        if (v.getId() == R.id.tele_rl) {
            CallPopu popu = new CallPopu(this);
            popu.setPopupGravity(Gravity.BOTTOM);
            popu.showPopupWindow();
        }
    }
    /**
     * 设置用户协议和隐私政策
     */
    private void setAgreement() {
        getViewById(R.id.shiyong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                // The title comes from the login module's resources, and the page address is sent
                // under webUrl.
                intent.putExtra("webTitle", getString(com.bellalia.yiyaoren.login.R.string.terms_of_use));
                intent.putExtra("webUrl", YyrConstants.PLATFORM_POLICE);
                startActivity(intent);
            }
        });
        getViewById(R.id.zhengce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                intent.putExtra("webTitle", getString(com.bellalia.yiyaoren.login.R.string.privacy_policy));
                intent.putExtra("webUrl", YyrConstants.PRIVATE_POLICE);
                startActivity(intent);
            }
        });
    }
}
