/*
 * Posts the payment's chosen split and password to the pay endpoint and sorts the answer into paid
 * or failed. A paid answer marks the model, signals the handler and reports through callBace. Any
 * other answer, including a request that got no answer, goes through failed, which also opens the
 * fail screen. callBace reads the callBack field of the single shared instance, so outcomes go to
 * whichever callback was set last (payTo sets it before paying).
 */
package com.bellalia.openbridges.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.bellalia.makejar.OpenBridgeInterface;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.openbridges.activity.BasePayWeiXinAliActivity;
import com.bellalia.openbridges.activity.PayFailActivity;
import com.bellalia.openbridges.entity.PayBridgeModel;
import com.bellalia.openbridges.entity.PayState;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends a payment to the billing server and hands its outcome on: to the pay screen's handler,
 * to the light app's callback and as a PayState event; an unpaid answer opens the fail screen.
 */
public class PayDataProcess {
    /**
     * These codes are used for model.status, for the status reported to the light app and for the
     * bill status the server returns.
     */
    public static final int paysuccess = 1;
    public static final int payfail = 2;

    private static PayDataProcess instance;
    /** Where the light app hears the result. */
    public OpenBridgeInterface.CallBack callBack;

    /**
     * Synchronized so that two threads cannot each create an instance with its own callBack.
     */
    public static synchronized PayDataProcess getInstance() {
        if (instance == null) {
            instance = new PayDataProcess();
        }
        return instance;
    }

    public void checkByPayKeyAndPay(final Context context, final PayBridgeModel model, final Handler handler) {
        // The password is the one typed into the pay password dialog; a password-free payment has
        // none.
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl("openapi/pay/order/pay")
                .putParam("appId", model.appId)
                .putParam("prePayId", model.prePayId)
                .putParam("orderPayType", model.orderPayType)
                .putParam("creditFee", model.creditFee)
                .putParam("cashFee", model.cashFee)
                .putParam("choiceCompany", model.choiceCompany)
                .putParam("setFreePassword", model.setFreePassword)
                .putParam("password", model.password);
        DcNet.with(context).doAsynRequest(builder, new SimpleResponseCallback<PayBridgeModel>() {
            @Override
            public void onSuccessful(String body, ResponseBean<PayBridgeModel> bean) {
                // Paid only when all three checks hold: for example, resultCode 1 with data.status
                // 2 still counts as failed.
                if (bean.resultCode == 1 && bean.data != null && bean.data.status == paysuccess) {
                    model.status = paysuccess;
                    if (handler != null) {
                        handler.sendEmptyMessage(BasePayWeiXinAliActivity.paySuccess);
                    }
                    callBace(model.prePayId, paysuccess, "支付成功", model.feeAmount);
                } else {
                    // The bill's own errormessage is preferred over the envelope's resultMsg when
                    // the server gives one.
                    failed(context, model, handler, PayBridgeUtils.PayFailCode.NO_EFFECT_ORDER.getDecription(),
                            bean.data != null && bean.data.errormessage != null ? bean.data.errormessage : bean.resultMsg);
                }
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<PayBridgeModel> bean) {
                // Covers an HTTP error or no answer at all; the error code is recorded as 0 rather
                // than the transport's code.
                failed(context, model, handler, 0, msg);
            }
        });
    }

    private void failed(Context context, PayBridgeModel model, Handler handler, int code, String msg) {
        model.status = payfail;
        model.payErrorCode = code;
        model.errormessage = msg;
        // The model is updated and shared before the fail screen starts, so that screen can read
        // the failure from payBridgeModel.
        PayBridgeUtils.payBridgeModel = model;
        if (handler != null) {
            handler.sendEmptyMessage(BasePayWeiXinAliActivity.payFail);
        }
        callBace(model.prePayId, payfail, msg, model.feeAmount);
        Intent intent = new Intent(context, PayFailActivity.class);
        // NEW_TASK is needed because the context can be the application context, as PayActivity
        // passes it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Tells the light app how its order ended (status 1 paid, 2 not) and posts it as PayState. */
    public static void callBace(String prePayId, int status, String message, int feeAmount) {
        PayState state = new PayState();
        state.status = status;
        // The event is posted even when no light-app callback is set.
        EventBus.getDefault().post(state);
        OpenBridgeInterface.CallBack callBack = getInstance().callBack;
        if (callBack != null) {
            JSONObject result = new JSONObject();
            result.put("prePayId", prePayId);
            result.put("status", status);
            result.put("message", message);
            result.put("feeAmount", feeAmount);
            // The light app receives a success flag and a JSON text with prePayId, status, message
            // and feeAmount.
            callBack.callBack(status == paysuccess, result.toJSONString());
        }
    }
}
