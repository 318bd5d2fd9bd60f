/*
 * Shows the outcome of a payment, with buttons to request an invoice, return, or claim a reward.
 * Every close path set up here goes through the overridden finish, which first posts a
 * RechargEvent on the default EventBus. The reward button's label and visibility come from two
 * SharedPreferences values.
 */
package com.ixvetix.jieyao_study.moudle.ui.recharge.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.my.study.ShareFriendActivity;

import org.greenrobot.eventbus.EventBus;

public class RechargeResultActivity extends Mp3BaseActivity {
    TextView tv_title;
    TextView tv_go_fuli;
    TextView tv_go_detail;
    TextView tv_go_invoice_submit;
    ImageButton ibtn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_recharge_result_);
    }

    @Override
    protected void initFindView() {
        tv_title = findViewById(R.id.tv_title);
        tv_go_detail = findViewById(R.id.tv_go_detail);
        tv_go_fuli = findViewById(R.id.tv_go_fuli);
        ibtn_back = findViewById(R.id.ibtn_back);
        tv_go_invoice_submit = findViewById(R.id.tv_go_invoice_submit);
        tv_title.setText("支付结果");
        // Opens the invoice form without finishing, so this result page stays underneath it.
        tv_go_invoice_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(RechargeResultActivity.this,InvoiceSubmitActivity.class);
                startActivity(intent);
            }
        });
        tv_go_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_go_fuli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share page and then finishes, which also posts the recharge event.
                Intent intent = new Intent();
                intent.setClass(RechargeResultActivity.this, ShareFriendActivity.class);
                startActivity(intent);
                finish();
            }
        });
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        // When SETTLEMENT_ACTIVITY_FLAT is true the reward button is hidden; it is shown if the
        // key is missing or false.
        boolean SETTLEMENT_ACTIVITY_FLAT =SharedPreferenceUtil.getBoolean(getApplication(),"SETTLEMENT_ACTIVITY_FLAT",false);
        String total = SharedPreferenceUtil.getString(getApplication(),"LOGIN_ACTIVITY_COUPONACOUNT","");
        // Builds the label from the stored amount; with the empty default it reads "领元福利".
        tv_go_fuli.setText("领" +total+ "元福利");
        if (SETTLEMENT_ACTIVITY_FLAT == true) {
            tv_go_fuli.setVisibility(View.GONE);
        } else {
            tv_go_fuli.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void finish() {
        RechargEvent event = new RechargEvent();
        EventBus.getDefault().post(event);
        super.finish();
    }
}
