/*
 * Receives WeChat pay callbacks from both the launching intent and later intents. Each response's
 * errCode and errStr are logged, the response is handed to PayManager.onResp, and the screen
 * closes.
 */
package com.ixvetix.jieyao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bellalia.yiyaorencommon.pay.PayManager;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The IWXAPI comes from PayManager, so pay callbacks are decoded with the same API object
        // that PayManager provides.
        api = PayManager.getInstance(WXPayEntryActivity.this).getIWXAPI();
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent first means getIntent now returns this newer callback.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        KLog.d("wxpay", "onResp" + resp);
        KLog.e("dev :","50 : WXPayEntryActivity : onResp : " + resp.errCode);
        KLog.e("dev :","50 : WXPayEntryActivity : onResp : " + resp.errStr);
        // PayManager gets every response before finish(), whether errCode reports success, failure
        // or cancel.
        PayManager.onResp(resp);
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
