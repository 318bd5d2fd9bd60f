/*
 * Base activity for purchasable content that asks the server whether the user owns an item,
 * identified by pay_id and pay_type, and passes the answer to the subclass's getDetail. When the
 * item is not owned it schedules goToPay 100 ms later. goToPay opens SettlementActivity only if
 * the static flags record a buy tap made while logged out followed by a successful login, and the
 * isStop flag is false. The static flags are shared by every instance and reset on create, on
 * destroy and when goToPay acts; requests are tied to a Disposables collection disposed in
 * onDestroy.
 */
package com.ixvetix.jieyao_study.moudle.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.bellalia.common.AppConfig;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;
import com.ixvetix.jieyao_study.moudle.ui.recharge.settlement.SettlementActivity;
import com.ixvetix.jieyao_study.utils.LogUtil;

public abstract class BasePayActivity extends Mp3BaseActivity {

    Disposables disposables;
    String pay_id;
    String pay_type;
    /**
     * Static, so one screen can set it and another read it; onCreate of any subclass clears both
     * flags.
     */
    public static boolean isClickBuyWithNoLogin = false;
    public static boolean isLoginSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isClickBuyWithNoLogin = false;
        isLoginSuccess = false;
        disposables = new Disposables();
    }

    public void getPurchasedState(String pay_id, String pay_type){
        // The stored fields are read later by purchased_state and goToPay, so they must be set
        // before either runs.
        this.pay_id = pay_id;
        this.pay_type = pay_type;
        purchased_state();
    }

    public void getPurchasedStateWithNetConnect(String pay_id, String pay_type){
        this.pay_id = pay_id;
        this.pay_type = pay_type;
        if(NetUtil.isNetworkConnected()){
            purchased_state();
        }else {
            // Offline, the query is deferred to a retry action that reruns it with the stored ids.
            showNetErrorView(() -> purchased_state());
        }

    }

    void purchased_state() {
        ReportsSubscribe.newInstance().purchased_state(UserSubscribe.newInstance().getUserId(), pay_id, pay_type).subscribe(new BaseObserver<HttpResult<PurchaseStateBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<PurchaseStateBean>  purchaseStateBeanHttpResult) {
                // goToPay is posted with a 100 ms delay while getDetail runs right away, so the
                // subclass sees the state before any settlement screen opens.
                if (!purchaseStateBeanHttpResult.data.isHas_auth()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goToPay();
                        }
                    },100);
                }
                getDetail(purchaseStateBeanHttpResult.data);
            }

            @Override
            protected void onFailure(String errorMsg) {
                showNetErrorTost(errorMsg);
            }
        });
    }

    public abstract void getDetail(PurchaseStateBean stateBean);

    public void goToPay() {
        LogUtil.e(System.currentTimeMillis()+">>isClickBuyWithNoLogin>>" + isClickBuyWithNoLogin + ",isLoginSuccess>>" + isLoginSuccess + ",isStop>>"+isStop);
        if (isClickBuyWithNoLogin && isLoginSuccess && !isStop) {
            // The flags are cleared before launching so that a second goToPay call does not open
            // the settlement screen again.
            isClickBuyWithNoLogin = false;
            isLoginSuccess = false;
            if (!TextUtils.isEmpty(pay_id) && !TextUtils.isEmpty(pay_type)) {
                Intent intent = new Intent(this, SettlementActivity.class);
                intent.putExtra("id", pay_id);
                intent.putExtra("pay_type", pay_type);
                // The settlement page address is the environment base plus a pay page whose query
                // carries the same id and type as the extras.
                intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" + pay_id + "&type=" + pay_type);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isClickBuyWithNoLogin = false;
        isLoginSuccess = false;
        // Disposing cancels any purchase-state request still running so that its callbacks do not
        // reach a destroyed activity.
        disposables.dispose();
    }
}
