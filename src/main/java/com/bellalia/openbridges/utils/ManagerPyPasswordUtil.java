package com.bellalia.openbridges.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.bellalia.common.utils.ToastUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.openbridges.R;
import com.bellalia.openbridges.activity.BasePayWeiXinAliActivity;
import com.bellalia.openbridges.entity.PayBridgeModel;
import com.bellalia.openbridges.views.CustomerPayDialog;
import com.bellalia.openbridges.views.VerificationPayView;

/**
 * The user's pay password and password-free setting: sent to the billing server, which checks
 * each payment against them; the device keeps whether a password is set.
 */
public class ManagerPyPasswordUtil {
    private static final String PREFS = "open_pay_password";
    private static ManagerPyPasswordUtil instance;

    public static synchronized ManagerPyPasswordUtil getInstance() {
        if (instance == null) {
            instance = new ManagerPyPasswordUtil();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isSetPassword(Context context) {
        return prefs(context).getString("password", null) != null;
    }

    public void setPyPassword(final Context context, String password, final Runnable done) {
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl("openapi/pay/password/set")
                .putParam("password", password);
        DcNet.with(context).doAsynRequest(builder, new SimpleResponseCallback<Object>() {
            @Override
            public void onSuccessful(String body, ResponseBean<Object> bean) {
                if (bean.resultCode != 1) {
                    ToastUtil.showToast(context, bean.resultMsg);
                } else {
                    prefs(context).edit().putString("password", "set").apply();
                    if (done != null) {
                        done.run();
                    }
                }
            }
        });
    }

    /**
     * Without a pay password the payment cannot go on: the user sets one first (CustomerPayDialog),
     * it is sent, and the model's payment goes on as the pay sheets do with a password set
     * (payTo; the sheet closes unless the payment is password-free within its limit).
     */
    public static void isPasswordSet(final Activity activity, final PayBridgeModel model, boolean showTip, final boolean finish) {
        if (isSetPassword(activity)) {
            return;
        }
        if (showTip) {
            ToastUtil.showToast(activity, "请先设置支付密码");
        }
        final CustomerPayDialog dialog = new CustomerPayDialog(activity);
        dialog.showDialog();
        ((TextView) dialog.findViewById(R.id.moneydes)).setText("请设置支付密码");
        dialog.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            String password = ((VerificationPayView) dialog.findViewById(R.id.verification_view)).getView().getText().toString();
            dialog.closeDialog();
            getInstance().setPyPassword(activity, password, () -> {
                PayBridgeUtils.payTo(activity, model, BasePayWeiXinAliActivity.callback, null);
                if (finish && (model.freePasswordFlag == null || !model.freePasswordFlag.equals("USE") || model.feeAmount > model.limit)) {
                    activity.finish();
                }
            });
        });
    }

    /** Turns password-free payment on (or off) for the model's app. */
    public static void setfreePassword(Context context, PayBridgeModel model, boolean open) {
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl("openapi/pay/freePassword/set")
                .putParam("appId", model.appId)
                .putParam("open", open);
        DcNet.with(context).doAsynRequest(builder, new SimpleResponseCallback<Object>() {
            @Override
            public void onSuccessful(String body, ResponseBean<Object> bean) {
                if (bean.resultCode == 1) {
                    prefs(context).edit().putBoolean("free_" + model.appId, open).apply();
                    model.freePasswordFlag = open ? "USE" : null;
                }
            }
        });
    }
}
