package com.bellalia.openbridges.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.bellalia.makejar.OpenBridgeInterface;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.openbridges.activity.PayActivity;
import com.bellalia.openbridges.entity.PayBridgeModel;

/**
 * Drives a light app's payment: keeps the payment in hand (payBridgeModel, shared by the pay
 * screens), pays it and looks its bill up again.
 */
public class PayBridgeUtils {

    /** The payment the pay screens are showing; each screen writes its choices back here. */
    public static PayBridgeModel payBridgeModel;

    /** How the order is paid. */
    public enum OrderPayType {
        POINT(1, "积分支付"), CASH(2, "现金支付"), MIXPAY(3, "混合支付");

        private final int decription;
        private final String name;

        OrderPayType(int decription, String name) {
            this.decription = decription;
            this.name = name;
        }

        public int getDecription() {
            return decription;
        }

        public String getName() {
            return name;
        }
    }

    /** Why a payment did not go through. */
    public enum PayFailCode {
        ORDER_CANCEL(1, "用户取消支付"), NO_EFFECT_ORDER(2, "订单无效"), HAVE_PAY(3, "订单已支付"),
        ORDER_PRE_CANCEL_(4, "订单已取消");

        private final int decription;
        private final String name;

        PayFailCode(int decription, String name) {
            this.decription = decription;
            this.name = name;
        }

        public int getDecription() {
            return decription;
        }

        public String getName() {
            return name;
        }
    }

    public interface InterfaceGetBillInfo {
        void getBillInfo(PayBridgeModel payBridgeModel);
    }

    /**
     * Pays the order as chosen on the pay screen; the result goes to handler and callback. A
     * password-free payment within its limit goes at once, any other asks for the pay password
     * first (PayActivity with CustomerPayDialog) and pays with it.
     */
    public static void payTo(Activity activity, PayBridgeModel model, OpenBridgeInterface.CallBack callback, Handler handler) {
        payBridgeModel = model;
        PayDataProcess.getInstance().callBack = callback;
        if ("USE".equals(model.freePasswordFlag) && model.feeAmount <= model.limit) {
            PayDataProcess.getInstance().checkByPayKeyAndPay(activity, model, handler);
        } else {
            activity.startActivity(new Intent(activity, PayActivity.class).putExtra("model", model).putExtra("askPassword", true));
        }
    }

    /** Pays an order that was already confirmed (after WeChat, or from a reward): the same way as payTo. */
    public static void startPayDialog(Activity activity, PayBridgeModel model) {
        payTo(activity, model, PayDataProcess.getInstance().callBack, null);
    }

    /** Looks the order's bill up again; the bill (with its status) goes to listener. */
    public static void vertifyEffect(Context context, final PayBridgeModel model, final InterfaceGetBillInfo listener) {
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl("openapi/pay/bill/" + model.prePayId);
        DcNet.with(context).doAsynRequest(builder, new SimpleResponseCallback<PayBridgeModel>() {
            @Override
            public void onSuccessful(String body, ResponseBean<PayBridgeModel> bean) {
                if (bean.resultCode == 1 && bean.data != null && listener != null) {
                    listener.getBillInfo(bean.data);
                }
            }
        });
    }

    /** Asks for the WeChat Pay order of the cash part and pays it. */
    public static void getWeixinPayInfo(PayBridgeModel model, Context context, Handler handler) {
        payBridgeModel = model;
        PayDataProcess.getInstance().checkByPayKeyAndPay(context, model, handler);
    }
}
