/*
 * Sets up a payment screen that splits an order's fee between cash and points, and offers a switch
 * that moves the whole fee to cash. Only when model.orderPayType is 0 does onCreate read the point
 * balance, decide which of cash and points are offered, compute the split and pick the order type
 * through move(). The split and the type are written back into model, which is then published as
 * PayBridgeUtils.payBridgeModel. onClick toggles between all-cash and the stored split, animating
 * the numbers and ignoring further taps until an animation ends.
 */
package com.bellalia.openbridges.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.openbridges.R;
import com.bellalia.openbridges.utils.MDFontsUtils;
import com.bellalia.openbridges.utils.PayBridgeUtils;
import com.bellalia.openbridges.views.CountNumberView;

public class PayMixActivity extends BasePayWeiXinAliActivity {


    RelativeLayout rl_openpay_thirdpartfirst;
    LinearLayout ll_open_thirdpay,ll_open_pointpay;

    ImageView iv_thirdpartfirst_switch;

    CountNumberView open_tv_paypointnum;
    CountNumberView open_tv_paywxnum;

    /**
     * Points share of the fee. It and feeCash keep the computed split even while the switch shows
     * all cash, so switching back can restore it.
     */
    int feePoint;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // The rest of the setup runs only for this order type. Other values go straight to
        // publishing the model and nopasswordPay().
        if (model.orderPayType==0) {
            iscash = true;
            isPoint = true;
            iv_thirdpartfirst_switch = (ImageView) findViewById(R.id.iv_thirdpartfirst_switch);
            iv_thirdpartfirst_switch.setOnClickListener(this);
            open_tv_paypointlast = (TextView) view.findViewById(R.id.open_tv_paypointlast);
            open_tv_paypointnum = (CountNumberView) view.findViewById(R.id.open_tv_paypointnum);
            open_tv_paywxnum = (CountNumberView) view.findViewById(R.id.open_tv_paywxnum);
            ll_open_thirdpay = (LinearLayout) view.findViewById(R.id.ll_open_thirdpay);
            ll_open_pointpay = (LinearLayout) view.findViewById(R.id.ll_open_pointpay);
            findViewById(R.id.open_pay_diliverline1).setVisibility(View.VISIBLE);
            rl_openpay_thirdpartfirst = (RelativeLayout) view.findViewById(R.id.rl_openpay_thirdpartfirst);
            open_tv_paypointlast.setText("可用" + model.leftPoint + "积分");
            // If model.leftPoint is empty or not an integer, leftPoint keeps the value it already
            // had.
            if (!TextUtils.isEmpty(model.leftPoint)) {
                try {
                    leftPoint = Integer.parseInt(model.leftPoint);
                } catch (Exception e) {
                }
            }
            feePoint = leftPoint;

            // Cash is offered only when cashStatus has at least one entry. Otherwise its row is
            // hidden and iscash is cleared.
            if (model.cashStatus != null && model.cashStatus.size() > 0) {
                ll_open_thirdpay.setVisibility(View.VISIBLE);
            } else {
                ll_open_thirdpay.setVisibility(View.GONE);
                iscash = false;
            }
            // Points are offered only when accountType contains 1.
            if (model.accountType != null && model.accountType != null && model.accountType.contains(1)) {
                ll_open_pointpay.setVisibility(View.VISIBLE);
            } else {
                ll_open_pointpay.setVisibility(View.GONE);
                isPoint = false;
            }

            if (iscash && isPoint) {
                // Example: feeAmount 100 with leftPoint 30 gives feeCash 70 and feePoint 30. With
                // leftPoint 150 it gives feePoint 100 and feeCash 0. The last branch is reached
                // only when leftPoint is 0 and feeAmount is not above it.
                if (model.feeAmount > leftPoint) {
                    feeCash = model.feeAmount - leftPoint;
                    feePoint = leftPoint;
                } else if (leftPoint != 0) {
                    feePoint = model.feeAmount;
                    feeCash = 0;
                } else {
                    feePoint = 0;
                    feeCash = model.feeAmount;
                }
            } else if (iscash && !isPoint) {
                //纯现金：隐藏切换开关
                feePoint = 0;
                feeCash = model.feeAmount;
                rl_openpay_thirdpartfirst.setVisibility(View.GONE);
            } else if (!iscash && isPoint) {
                feeCash=0;
                feePoint=model.feeAmount;
                rl_openpay_thirdpartfirst.setVisibility(View.GONE);
                // Points only: the switch row is hidden and the button gets the not-pressable
                // background, but its click listener stays in place.
                tv_pay_button.setBackgroundResource(R.drawable.opencorner_blue_notallowpress_bg);
            } else if (!iscash && !isPoint) {
                feePoint = 0;
                feeCash = 0;
                rl_openpay_thirdpartfirst.setVisibility(View.GONE);
                // With neither method available, the listener is removed so the button cannot
                // start a payment, and the add layout is hidden.
                tv_pay_button.setOnClickListener(null);
                tv_pay_button.setBackgroundResource(R.drawable.opencorner_blue_notallowpress_bg);
                open_ll_pay_add_layout.setVisibility(View.GONE);
            } else {
                if (model.feeAmount > leftPoint) {
                    feeCash = model.feeAmount - leftPoint;
                    feePoint = leftPoint;
                } else if (leftPoint != 0) {
                    feePoint = model.feeAmount;
                    feeCash = 0;
                } else {
                    feePoint = 0;
                    feeCash = model.feeAmount;
                }
            }
            // Must run after the split is set, because it derives OrderPayType from feeCash and
            // feePoint.
            move();
            model.orderPayType = OrderPayType_2;
            // Amounts are stored on the model as decimal strings, for example "70" and "30".
            model.cashFee = feeCash + "";
            model.creditFee = feePoint + "";

            open_tv_paywxnum.setText("" + feeCash);
            open_tv_paypointnum.setText("" + feePoint);
            MDFontsUtils.setDinNumOcticons(open_tv_paywxnum);
            MDFontsUtils.setDinNumOcticons(open_tv_paypointnum);
            MDFontsUtils.setDinNumOcticons(open_tv_paypointlast);

        }
        // Published for every order type, not only the mixed one.
        PayBridgeUtils.payBridgeModel = model;
        nopasswordPay();
    }
    /**
     * openSwitch is true while the all-cash view is shown. click is false while a number animation
     * is running.
     */
    boolean openSwitch=false;
    boolean click=true;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //----------------------------- find the screen size ----------------------------
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;

        if (v.getId() == R.id.iv_thirdpartfirst_switch) {
            // A tap is ignored until an animation callback sets click back to true.
            if(click) {//避免动画未结束时重复点击
                click=false;
                openSwitch=!openSwitch;
                if(openSwitch){//全部现金
                    iv_thirdpartfirst_switch.setBackgroundResource(R.drawable.open_pay_third_open_switch);
                    open_tv_paypointnum.setText("0");
                    // All-cash mode overrides only the model and the displayed numbers. feeCash
                    // and feePoint are left untouched.
                    model.cashFee=model.feeAmount+"";
                    model.creditFee="0";
                    OrderPayType_2=PayBridgeUtils.OrderPayType.CASH.getDecription();

                    open_tv_paywxnum.showNumberWithAnimation(model.feeAmount, "%1$01.0f", new CountNumberView.NumState(){

                        @Override
                        public void state(int endNum) {
                            click=true;
                        }
                    });
                }else{
                    iv_thirdpartfirst_switch.setBackgroundResource(R.drawable.open_pay_third_close_switch);
                    // Both animations reset click, so the switch unlocks after whichever animation
                    // finishes first.
                    open_tv_paypointnum.showNumberWithAnimation(feePoint, "%1$01.0f", new CountNumberView.NumState(){

                        @Override
                        public void state(int endNum) {
                            click=true;
                        }
                    });
                    open_tv_paywxnum.showNumberWithAnimation(feeCash, "%1$01.0f", new CountNumberView.NumState(){

                        @Override
                        public void state(int endNum) {
                            click=true;
                        }
                    });
                    model.cashFee=feeCash+"";
                    model.creditFee=feePoint+"";
                    // Recomputes OrderPayType from the restored split, replacing the CASH type set
                    // in all-cash mode.
                    move();
                }
                // The model is republished after every toggle so that the shared copy matches what
                // is on screen.
                model.orderPayType= OrderPayType_2;
                PayBridgeUtils.payBridgeModel=model;
            }
        }
    }

    /**
     * Maps the split to an order type. Both parts positive gives MIXPAY, points only gives POINT,
     * and cash only gives CASH. If both are 0, OrderPayType keeps its previous value.
     */
    public void move(){
        if (feeCash>0&&feePoint>0){
            OrderPayType_2=PayBridgeUtils.OrderPayType.MIXPAY.getDecription();
        }else if (feeCash==0&&feePoint>0){
            OrderPayType_2= PayBridgeUtils.OrderPayType.POINT.getDecription();
        }else if(feeCash>0&&feePoint==0){
            OrderPayType_2= PayBridgeUtils.OrderPayType.CASH.getDecription();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.open_layout_weixinpointpay;
    }
}
