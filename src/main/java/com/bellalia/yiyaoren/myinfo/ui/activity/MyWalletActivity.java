/*
 * Shows the user's coin balance, fetched again on every resume, and links to related screens. The
 * recharge text and the right-hand "账户明细" button open web pages on the configured environment host
 * in WebViewActivity. The code text starts an activity named by its class string. A shared flag
 * stops repeated taps on those two views until the screen resumes.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.AppConfig;
import com.bellalia.common.utils.DisplayUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.response.MyWalletRespone;
import com.bellalia.yiyaoren.myinfo.ui.BaseActivity;
import com.bellalia.yiyaorencommon.UserInfo;

public class MyWalletActivity extends BaseActivity {

    private TextView mJybNum;
    private TextView mJybCode;
    private TextView mJybQuestion;
    private TextView mJybRecharge;
    //屏蔽快速点击
    private boolean mIsClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet_activity);
        setBtnRight("账户明细");
        // Sets the right button's margin to 15 dp, converted to pixels for this screen, and its
        // text to 14 sp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_right.getLayoutParams();
        layoutParams.rightMargin = DisplayUtil.dip2px(this, 15);
        btn_right.setTextSize(14);
        btn_right.setLayoutParams(layoutParams);
        initView();
    }

    protected void initView() {
        mJybNum = (TextView) findViewById(R.id.jyb_num);
        mJybCode = (TextView) findViewById(R.id.jyb_code);
        mJybQuestion = (TextView) findViewById(R.id.jyb_question);
        mJybQuestion.setVisibility(View.GONE);
        mJybRecharge = (TextView) findViewById(R.id.jyb_recharge);
        // The balance and question views only show a toast naming themselves.
        mJybNum.setOnClickListener(v -> {
            ToastUtil.showToast(this, "账户余额");
        });
        mJybQuestion.setOnClickListener(v -> {
            ToastUtil.showToast(this, "常见问题");
        });
        mJybRecharge.setOnClickListener(v -> {
            if(!mIsClick){
                mIsClick=true;
            // The recharge page is resolved against the current environment host and tagged as
            // opened from the app.
            String url = AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/topup.html?sourceType=app";
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("URL", url);
            startActivity(intent);
            }
        });
        mJybCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mIsClick){
                    mIsClick=true;
                    Intent intent=new Intent();
                    // Starts the target by its fully qualified class name, so this module needs no
                    // compile-time reference to that class.
                    intent.setClassName(MyWalletActivity.this,"com.ixvetix.jieyao_study.moudle.ui.users.qcode.MyQCodeActivity");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Clears the tap guard before refreshing, so both launch views work again after returning
        // from a launched screen.
        mIsClick = false;
        getData();
        super.onResume();
    }

    /**
     * Shows the dialog, then GETs /umcoin/info for the current user through the application
     * context; onFinish closes the dialog.
     */
    private void getData() {
        mDialog.show();
        String userId = UserInfo.getUserId();
        Application mContext = DApplicationLike.app;
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParam("userId", userId);
        RequestBean.Builder build = new RequestBean.Builder().setParams(builder).setMethod(RequestBean.Method.GET).setUrl("/umcoin/info");
        DcNet.with(mContext).doAsynRequest(build, new SimpleResponseCallback<MyWalletRespone.DataBean>() {
            @Override
            public void onSuccessful(String msg, ResponseBean<MyWalletRespone.DataBean> response) {
                if (response.data != null) {
                    // The balance is divided by 100.0 and concatenated as a double, so 1234 shows
                    // as "12.34" and 1200 shows as "12.0".
                    mJybNum.setText(response.data.balance / 100.0 + "");
                }
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<MyWalletRespone.DataBean> response) {
                ToastUtil.showToast(MyWalletActivity.this, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog in onFinish, so one place covers both the success and failure
                // paths.
                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void rightClick(View view) {
        String url = AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/account.html";
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL", url);
        startActivity(intent);
        super.rightClick(view);
    }
}
