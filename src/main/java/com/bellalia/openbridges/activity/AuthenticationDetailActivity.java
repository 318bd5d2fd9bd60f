/*
 * Shows the details of one granted authorization: the app's icon, its name, its limit and the time
 * it was last updated. The PayBridgeModel comes from the "mode" extra. Tapping tv_cancel copies
 * that model into a PayActivity launch with flag "3". The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, so its PayState subscriber receives events only while the
 * screen exists.
 */
package com.bellalia.openbridges.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.media.net.CustomImagerLoader;
import com.bellalia.common.media.utils.TimeUtils;
import com.bellalia.openbridges.R;
import com.bellalia.openbridges.entity.PayBridgeModel;
import com.bellalia.openbridges.entity.PayState;
import com.bellalia.openbridges.utils.OpenIterfaceInit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthenticationDetailActivity extends PayBaseActivity {
    PayBridgeModel info;
    ImageView iv_image;
    TextView tv_appname;
    TextView tv_authorizenum;
    TextView tv_authorizetime;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticationdetail);
        EventBus.getDefault().register(this);
        // The extra must hold a PayBridgeModel, because info is dereferenced below without a null
        // check.
        info = (PayBridgeModel) getIntent().getSerializableExtra("mode");
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        setTitle("授权详情");
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_appname = (TextView) findViewById(R.id.tv_appname);
        tv_authorizenum = (TextView) findViewById(R.id.tv_authorizenum);
        tv_authorizetime = (TextView) findViewById(R.id.tv_authorizetime);
        // Only headPic is taken from this lookup. When it returns null, headPic stays an empty
        // string and the loader still gets open_litterapp_defaut as its default image.
        PayBridgeModel info2 = OpenIterfaceInit.getAppInfo(info.appId, "");
        String headPic = "";
        if (info2 != null) {
            headPic = info2.headPic;
        }
        CustomImagerLoader.getInstance().loadImageFillet(iv_image, headPic, R.drawable.open_litterapp_defaut);
        tv_appname.setText(info.appName);
        // Prepending "" turns the number into text; passing it alone would pick the setText
        // overload that expects a string resource id.
        tv_authorizenum.setText("" + info.limit);
        tv_authorizetime.setText(TimeUtils.getTimeDay6(info.updateTime));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_cancel) {
            startPay();
        }
    }


    /**
     * screenState is set on info before info is serialized into the intent, so PayActivity
     * receives the value 1. FLAG_ACTIVITY_NEW_TASK is added to the launch.
     */
    public void startPay() {
        info.screenState = 1;
        Intent mIntent = new Intent(this, PayActivity.class);
        mIntent.putExtra("model", info);
        mIntent.putExtra("flag", "3");
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
    }


    /**
     * Delivered on the main thread for every posted PayState while registered; only the status is
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayState event) {
        int state = event.status;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


}
