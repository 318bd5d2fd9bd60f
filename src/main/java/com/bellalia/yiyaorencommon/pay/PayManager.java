/*
 * Starts a WeChat Pay request from a server-signed order and sends the outcome to one listener
 * held in a static field. payByWeChat stores the listener, checks the order and the WeChat
 * install, builds a PayReq and hands it to the IWXAPI. Failures found before WeChat takes the
 * request go straight to the listener through fail. WeChat's later answer, when passed to the
 * static onResp, reaches the same static listener, so whichever listener was set last by
 * payByWeChat or setPayListener hears it.
 */
package com.bellalia.yiyaorencommon.pay;

import android.content.Context;
import android.text.TextUtils;

import com.bellalia.yiyaorencommon.YyrConstants;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay: sends the server-signed order to WeChat and reports WeChat's answer (through
 * WXPayEntryActivity → onResp) to the listener. A payment that WeChat does not take, or answers
 * with any code but 0, is reported as failed (unpaid).
 */
public class PayManager {

    public interface PayListener {
        void onSuccess();

        void onFailure(Exception e);
    }

    /**
     * Created on the first getInstance call; later calls ignore their Context and return this one.
     */
    private static PayManager instance;
    /**
     * Static so the static onResp can reach it without an instance; nothing clears it after an
     * answer, so it stays set until the next payByWeChat or setPayListener.
     */
    private static PayListener payListener;
    private final IWXAPI api;

    private PayManager(Context context) {
        // Built from the application context rather than the Context passed to getInstance, and
        // registered under the pay app id before any request is sent.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), YyrConstants.WEIXIN_APP_ID_PAY);
        api.registerApp(YyrConstants.WEIXIN_APP_ID_PAY);
    }

    public static synchronized PayManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayManager(context);
        }
        return instance;
    }

    public IWXAPI getIWXAPI() {
        return api;
    }

    public static void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public void payByWeChat(PayOrderResponse.DataBean order, PayListener listener) {
        // Set before the checks because fail reads the static field, so early failures reach this
        // caller's listener.
        payListener = listener;
        if (order == null || TextUtils.isEmpty(order.prepayId)) {
            fail(new IllegalArgumentException("no prepay order"));
            return;
        }
        if (!api.isWXAppInstalled()) {
            fail(new IllegalStateException("WeChat is not installed"));
            return;
        }
        PayReq req = new PayReq();
        // An order without its own appId falls back to the pay app id registered in the
        // constructor.
        req.appId = TextUtils.isEmpty(order.appId) ? YyrConstants.WEIXIN_APP_ID_PAY : order.appId;
        req.partnerId = order.partnerId;
        req.prepayId = order.prepayId;
        req.packageValue = order.packageValue;
        req.nonceStr = order.nonceStr;
        req.timeStamp = order.timeStamp;
        req.sign = order.sign;
        // A false result means WeChat did not take the request; a true one only means it was
        // handed over, and paid or unpaid is decided later in onResp.
        if (!api.sendReq(req)) {
            fail(new IllegalStateException("WeChat did not take the payment"));
        }
    }

    /** WeChat's answer to a payment: errCode 0 is paid, anything else is not. */
    public static void onResp(BaseResp resp) {
        PayListener listener = payListener;
        if (listener == null) {
            return;
        }
        // A null resp or any code other than ERR_OK is a failure; e.g. errCode -2 with a null
        // errStr gives the message "errCode -2 null".
        if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            listener.onSuccess();
        } else {
            listener.onFailure(new Exception(resp == null ? "no answer" : "errCode " + resp.errCode + " " + resp.errStr));
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    private static void fail(Exception e) {
        if (payListener != null) {
            payListener.onFailure(e);
        }
    }
}
