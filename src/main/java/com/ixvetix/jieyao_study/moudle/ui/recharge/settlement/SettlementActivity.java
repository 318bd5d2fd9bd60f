/*
 * Hosts a web-based recharge settlement page in a WebView and passes native payment results back
 * to the page by loading a `javascript:OrderH5` call with result 1 or -1. onCreate reads the
 * launch extras, registers on EventBus and installs a PayManager listener. onResume also reports
 * success while the bridge's mIsWXBuy flag is still set. Back handling reads the WebView history
 * to step back, leave, or ask before cancelling. A BizStatuEvent saves invoice details, opens
 * RechargeResultActivity, posts a RechargEvent 300 ms later and finishes this screen.
 */
package com.ixvetix.jieyao_study.moudle.ui.recharge.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebBackForwardList;
import android.widget.Toast;

import com.bellalia.common.media.utils.LogUtils;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.yiyaorencommon.Event.BizStatuEvent;
import com.bellalia.yiyaorencommon.pay.PayManager;
import com.bellalia.yiyaorencommon.web.ui.YyrWebActivity;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.recharge.ChargeBean;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.utils.ToolbarView;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialog;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description   充值结算页面
 */
public class SettlementActivity extends YyrWebActivity {

    private SettlementPresenter settlementPresenter;

    // 传递的数据
    private String pay_type;
    private ChargeBean data = new ChargeBean();
    private int count;
    public  ToolbarView          toolbarView;
    /**
     * Overwritten in onEventMainThread from the "SETTLEMENT_ACTIVITY_FLAT" preference, default
     * false, then forwarded as isShowResult in the delayed RechargEvent.
     */
    private boolean              isShowActivity = true; //true展示

    private String id;
    private String url;
    /**
     * 微信支付
     */
    public static boolean mIsWXPay     = false;
    private       int     balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lets onEventMainThread receive BizStatuEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);

        pay_type = getIntent().getStringExtra("pay_type");
        id = getIntent().getStringExtra("id");
        // If the "count" extra is absent, the field's current value, 0, is used as the default.
        count = getIntent().getIntExtra("count", count);
        getIntent().getStringExtra("URL");

        PayManager.getInstance(this);
        // The listener sends the native payment outcome to the page's OrderH5 function, with
        // result 1 on success and -1 on failure.
        PayManager.setPayListener(new PayManager.PayListener() {
            @Override
            public void onSuccess() {
                KLog.i("URLSettlementActivity:=========onSuccess=====");
                int status = 1;
                // When mIsWXBuy is set, the flag is cleared and the page is notified. Otherwise
                // the activity is finished first, and the same script is still loaded.
                if (getLightBridge().mIsWXBuy) {
                    getLightBridge().mIsWXBuy = false;
                    // With status 1 this builds javascript:OrderH5('{"result": 1}').
                    String javascript = String.format("javascript:OrderH5('{\"result\": %s}')", status);
                    webview.loadUrl(javascript);
                } else {
                    finish();
                    String javascript = String.format("javascript:OrderH5('{\"result\": %s}')", status);
                    webview.loadUrl(javascript);
                }
            }

            @Override
            public void onFailure(Exception e) {
                KLog.i("URLSettlementActivity:=========onFailure=====" + e.toString());
                int status = -1;
                String javascript = String.format("javascript:OrderH5('{\"result\": %s}')", status);
                webview.loadUrl(javascript);
                // Clearing the flag after a failure keeps onResume from reporting success for this
                // attempt.
                if (getLightBridge().mIsWXBuy) {
                    getLightBridge().mIsWXBuy = false;
                }
            }
        });
        KLog.i("URLSettlementActivity:" + getIntent().getStringExtra("URL"));

    }



    @Override
    protected void onResume() {
        super.onResume();
        // The flag is not cleared here, so every resume reports result 1 again until onSuccess or
        // onFailure clears it.
        if (getLightBridge().mIsWXBuy) {
            int status = 1;
            String javascript = String.format("javascript:OrderH5('{\"result\": %s}')", status);
            webview.loadUrl(javascript);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. A "pay_result" of "success" closes the screen, and any other
        // value shows error_msg in a long toast.
        if (resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            String error_msg = data.getExtras().getString("error_msg"); // 错误信息
            String extra_msg = data.getExtras().getString("extra_msg");

            if ("success".equals(result)) {
                finish();

            } else {
                Toast.makeText(this, error_msg, Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onBackPressed() {

        // With history present, the current entry decides what back does. A top-up page jumps
        // back, either pay page finishes the activity, and any other page steps back once.
        if (webview.canGoBack()) {
            WebBackForwardList webBackForwardList = webview.copyBackForwardList();
            // Each history URL is logged before the decision is made.
            for (int i = 0; i < webBackForwardList.getSize(); i++) {
                LogUtils.burtLog(webview.copyBackForwardList().getItemAtIndex(i).getUrl());
            }
            // The current history entry decides what back does. On the top-up page the WebView steps
            // back index entries. For example, at entry 3 index is 3, so it moves back 3.
            int index = webBackForwardList.getCurrentIndex();
            String itemAtIndex = webBackForwardList.getItemAtIndex(index).getUrl();
            if (itemAtIndex.contains("/wjy-wap-h5/web/dist/topup.html")) {
                webview.goBackOrForward(-index);
            } else if (itemAtIndex.contains("/mum/web/wap/dist/pay.html") || itemAtIndex.contains("/wjy-wap-h5/web/dist/pay.html")) {
                finish();
            } else {
                webview.goBack();
            }
        } else {
            // With no history left, a dialog asks the user to confirm cancelling the recharge. One
            // listener builds and dismisses an AlertDialog, and the other leaves through
            // super.finish().
            AlertDialogUtil.show(this,"",
                    getResources().getString(R.string.str_recharge_cancel_tip),
                    getResources().getString(R.string.str_recharge_goon),
                    getResources().getString(R.string.str_recharge_cancel),
                    l -> new AlertDialog(this).builder().dismiss(),
                    l -> super.finish());
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key goes to onBackPressed and returns false, so super.onKeyDown is never
            // reached for it.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BizStatuEvent event) {
        isShowActivity = SharedPreferenceUtil.getBoolean(getApplication(), "SETTLEMENT_ACTIVITY_FLAT", false);
        Intent intent = new Intent();
        //  充值时
        SharedPreferenceUtil.putString(this, "invoice_id", id);
        SharedPreferenceUtil.putString(this, "invoice_type", pay_type);
        SharedPreferenceUtil.putString(this, "invoice_amount", event.amount);
        SharedPreferenceUtil.putString(this, "invoice_orderId", event.bizId);
        SharedPreferenceUtil.putString(this, "connect_telephone", event.telphone);
        intent.setClass(this, RechargeResultActivity.class);
        startActivity(intent);

        // The RechargEvent is posted 300 ms later through a Handler on the main thread, because
        // this subscriber runs in ThreadMode.MAIN.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                RechargEvent event = new RechargEvent();
                event.isShowResult = isShowActivity;
                EventBus.getDefault().post(event);
            }
        }, 300);

        finish();
        finish();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Unregistering matches the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
