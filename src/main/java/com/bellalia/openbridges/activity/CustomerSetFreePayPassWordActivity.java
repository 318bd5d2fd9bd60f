/*
 * Offers to turn on password-free payment for the PayBridgeModel in the "model" extra, showing a
 * threshold of model.limit, or 50 when that is 0. The checkbox writes a per-user, per-action,
 * per-app preference under getKey. "Open" calls ManagerPyPasswordUtil.setfreePassword. Every way
 * out passes through finish, which posts one SetOverFreePay event with state 1. The static helpers
 * read and write that same preference key for callers deciding whether to show this prompt.
 */
package com.bellalia.openbridges.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.media.config.UserInfo;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.openbridges.R;
import com.bellalia.openbridges.entity.PayBridgeModel;
import com.bellalia.openbridges.entity.SetOverFreePay;
import com.bellalia.openbridges.utils.ManagerPyPasswordUtil;

import org.greenrobot.eventbus.EventBus;

//开启免密支付
public class CustomerSetFreePayPassWordActivity extends PayBaseActivity implements View.OnClickListener {

    PayBridgeModel model;
    ImageView iv_checkbox;
    TextView tv_notshowopen_again;
    boolean freePasswordFlag;
    /**
     * Guards finish so the SetOverFreePay event is posted only on the first call.
     */
    boolean finish;
    TextView tv_desopen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_dialog_paypasswordfree);
        model = (PayBridgeModel) getIntent().getSerializableExtra("model");
        iv_checkbox = (ImageView) findViewById(R.id.iv_checkbox);
        iv_checkbox.setOnClickListener(this);
        findViewById(R.id.tv_notopen).setOnClickListener(this);
        findViewById(R.id.tv_open).setOnClickListener(this);
        findViewById(R.id.tv_authorize).setOnClickListener(this);
        findViewById(R.id.iv_checkbox).setOnClickListener(this);
        tv_notshowopen_again = (TextView) findViewById(R.id.tv_notshowopen_again);
        tv_desopen = (TextView) findViewById(R.id.tv_desopen);
        if (model.freePasswordFlag != null && model.freePasswordFlag
                .equals("UNUSE")) {
            freePasswordFlag = false;
        }

        // freePasswordFlag is false at this point whether or not the model says "UNUSE", so the
        // checkbox always starts unchecked.
        if (freePasswordFlag) {
            iv_checkbox.setImageResource(R.drawable.open_select);
            model.canSetFreePassword = true;
        } else {
            iv_checkbox.setImageResource(R.drawable.open_not_select);
            model.canSetFreePassword = false;
        }
        tv_notshowopen_again.setText("不再提醒\"" + model.appName + "-" + model.sceneName + "\"");

        // Example: a limit of 0 shows 50, and a limit of 200 shows 200.
        int freePayment = 50;
        if (model.limit != 0) {
            freePayment = model.limit;
        }
        tv_desopen.setText("开启免密支付，小于等于" + freePayment + "积分无需输入支付密码，便捷又安全");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_checkbox) {

            // Each toggle writes the preference immediately, so the choice is kept even if the
            // user then taps "tv_notopen".
            freePasswordFlag = !freePasswordFlag;
            if (freePasswordFlag) {
                iv_checkbox.setImageResource(R.drawable.open_select);
                model.canSetFreePassword = true;
                setNotShowAlways(this, model, true);
            } else {
                iv_checkbox.setImageResource(R.drawable.open_not_select);
                model.canSetFreePassword = false;
                setNotShowAlways(this, model, false);

            }
        } else if (v.getId() == R.id.tv_authorize) {
            Intent mIntent = new Intent(this, PayIssutrateActivity.class);
            startActivity(mIntent);
        } else if (v.getId() == R.id.tv_notopen) {
            finish();
        } else if (v.getId() == R.id.tv_open) {
            ManagerPyPasswordUtil.setfreePassword(this.getApplication(), model, true);
            finish();
        }
    }


    @Override
    public void finish() {

        // Repeated finish calls, such as tv_open followed by a system close, still post the event
        // only once.
        if (!finish) {
            SetOverFreePay event = new SetOverFreePay();
            event.state = 1;
            EventBus.getDefault().post(event);
        }

        finish = true;
        super.finish();
    }

    /**
     * Reads the same key as notShowAlways, but defaults to true where that one defaults to false.
     * They differ only until a value has been stored.
     */
    public static boolean showOpenNotPassword(Context context, PayBridgeModel model) {
        boolean result = SharedPreferenceUtil.getBoolean(context, getKey(context, model), true);
        return result;
    }

    public static boolean notShowAlways(Context context, PayBridgeModel model) {
        boolean result = SharedPreferenceUtil.getBoolean(context, getKey(context, model), false);
        return result;
    }

    public static void setNotShowAlways(Context context, PayBridgeModel model, boolean
            bality) {
        SharedPreferenceUtil.putBoolean(context, getKey(context, model), bality);

    }


    /**
     * Writes the same key as setNotShowAlways.
     */
    public static void setShow(Context context, PayBridgeModel model, boolean bality) {
        SharedPreferenceUtil.putBoolean(context, getKey(context, model), bality);

    }


    /**
     * Combines the current user id, actionCode and appId; for example "u1", "A" and "7" give
     * "u1_A_7". The stored flag is therefore separate for each signed-in user.
     */
    public static String getKey(Context context, PayBridgeModel model) {
        return UserInfo.getInstance(context).getId() + "_" + model.actionCode + "_" + model
                .appId;

    }


}
