/*
 * Shows the signed-in user's profile page from the locally stored user record: a blurred copy of
 * the avatar as the backdrop, a round avatar, the name twice, the real name, position and work
 * unit, and a VIP badge controlled by an intent extra. onCreate inflates the layout, lets content
 * draw under the status bar, binds the views and then fills them. The only click handler closes
 * the page.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.widget.DcBaseActivity;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaorencommon.YiYaoRenUser;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PersonalMainPageActivity extends DcBaseActivity implements View.OnClickListener {

    private View mBack;
    private ImageView mIsVip;
    private ImageView mBcg;
    private ImageView mHeadPic;
    private TextView mNickName;
    private TextView mNickName1;
    private TextView mRealName;
    private TextView mPosition;
    private TextView mCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_main_page);
        fullScreen(this);
        // initView must run before initData, or the view fields are still null when initData
        // writes text and images into them.
        initView();
        initData();
    }

    private void initData() {
        YiYaoRenUser iYiYaoRenUser = DcUserDB.getUser(YiYaoRenUser.class);
        // The same avatar file feeds both the blurred background and the circular head image, and
        // icon_head is passed to the circular load as its fallback drawable.
        Glide.with(this).load(iYiYaoRenUser.headPicFileName).transform(new BlurTransformation()).into(mBcg);
        GlideUtils.loadCircle2(this,iYiYaoRenUser.headPicFileName,mHeadPic,R.drawable.icon_head);
        mNickName.setText(iYiYaoRenUser.name);
        mNickName1.setText(iYiYaoRenUser.name);
        mRealName.setText(iYiYaoRenUser.realName);
        mPosition.setText(iYiYaoRenUser.position);
        mCompany.setText(iYiYaoRenUser.workUnit);
        // The VIP flag comes only from the launching intent and defaults to false when absent.
        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift.
        if (getIntent().getBooleanExtra("isVip",false)){
            mIsVip.setVisibility(View.VISIBLE);
        }else {
            mIsVip.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {
        mBcg = findViewById(R.id.iv_bcg);
        mBack = findViewById(R.id.fl_back);
        mHeadPic = findViewById(R.id.iv_head_pic);
        mIsVip = findViewById(R.id.iv_vip);
        mNickName = findViewById(R.id.tv_nick_name);
        mNickName1 = findViewById(R.id.tv_nick_name1);
        mRealName = findViewById(R.id.tv_real_name);
        mPosition = findViewById(R.id.tv_position);
        mCompany = findViewById(R.id.tv_company);
        mBack.setOnClickListener(this);
    }
    /**
     * On API 21 and up, content is laid out under a transparent status bar. On 19 and 20 only the
     * translucent-status flag is set, and below 19 the window is left unchanged.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                // OR-ing the flag keeps any window flags already set, and setAttributes is needed
                // for the change to apply.
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view registers this listener, so every click here closes the page.
        finish();
    }
}
