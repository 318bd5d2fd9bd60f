/*
 * Builds order, payment and payment-status requests as RxJava Observables. Each method fills a
 * String map, adds the common fields through appendBaseParam, and applies compose(). Order
 * creation goes through the default API, while payment creation and status queries first switch
 * HttpMethods to URLConstant.BASE_PAY_URL. The status query reads the trade number from
 * SharedPreferences under PAY_ORDER_NO, so that value has to be stored before it is called.
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import android.text.TextUtils;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;
import com.ixvetix.jieyao_study.api.net.netutils.URLConstant;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;

import io.reactivex.Observable;

import java.util.HashMap;

public class RechargeSubscribe extends BaseSubscribe {
    /**
     * Private so that the holder class is the only source of the instance.
     */
    private RechargeSubscribe() {
    }

    /**
     * Always hands back the same lazily created instance.
     */
    public static RechargeSubscribe newInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM initializes this holder once, on first use, which creates the single instance.
     */
    private static class SingletonHolder {
        public static RechargeSubscribe instance = new RechargeSubscribe();
    }

    /**
     * Values for object_type in orders_create; the last four lines of this group are a payment
     * type and SharedPreferences keys.
     */
    public static final String PAY_COURSE_TYPE = "course";
    public static final String PAY_MEETING_TYPE = "meeting";
    public static final String PAY_STORYTELLING_TYPE = "storytelling";
    public static final String PAY_LIVE_TYPE = "livetv";
    public static final String PAY_ROAD_SHOW_TYPE = "road_show";
    /**
     * payments_trade_status reads the trade number from preferences under this key.
     */
    public static final String PAY_ORDER_NO = "order_no";
    public static final String PAY_ID = "pay_id";//支付id

    //订单管理
    /**
     * 生成订单
     *
     * @param userBean    登陆用户
     * @param object_id   商品ID
     * @param object_type 课程: course  //会议: meeting     //有声书+译书:(storytelling) //视频: livetv
     * @param amount      原价
     * @param actualPrice 实际支付价
     * @param couponId    优惠券id
     * @param couponPrice 优惠券金额  无传0
     * @return
     */
    public Observable<HttpResult> orders_create(UserBean userBean, String object_id, String object_type, String amount, String actualPrice, String couponId, String couponPrice) {
        // Prices are passed as strings; coupon_amount is always sent, so callers without a coupon
        // pass "0".
        HashMap<String, String> params = new HashMap<>();
        params.put("object_id", object_id);
        params.put("object_type", object_type);
        params.put("amount", amount);
        params.put("actual_amount", actualPrice);
        params.put("coupon_amount", couponPrice);
        // A null userBean leaves user_id out of the map, and the request is sent without it.
        if (userBean != null) {
            params.put("user_id", userBean._id);
        }
        // coupon_id is left out for both null and empty values, while the coupon amount is still
        // sent.
        if (!TextUtils.isEmpty(couponId)) {
            params.put("coupon_id", couponId);
        }
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().orders_create(map).compose(compose());
    }

    //支付中心

    /**
     * 订单创建接口
     *
     * @param userBean   登陆用户
     * @param trade_type 支付方式
     * @param amount     支付金额
     * @param channel    支付渠道
     * @param subject    商品标题
     * @param remark     body
     */
    public Observable<HttpResult> create_payment(UserBean userBean, String trade_type, String amount, String channel, String subject, String remark) {
        HashMap<String, String> params = new HashMap<>();
        params.put("trade_type", trade_type);
        params.put("amount", amount);
        params.put("channel", channel);
        params.put("subject", subject);
        params.put("description", remark);
        if (userBean != null) {
            params.put("user_id", userBean._id);
        }
        HashMap<String, String> map = appendBaseParam(params);
        // Switches to the payment host before the call, unlike orders_create, which uses
        // getHttpApi().
        return HttpMethods.getInstance().changeBaseUrl(URLConstant.BASE_PAY_URL).payments_create_payment(map).compose(compose());
    }

    /**
     * 获取支付状态
     *
     * @return
     */
    public Observable<HttpResult> payments_trade_status() {
        HashMap<String, String> params = new HashMap<>();
        // If no trade number was stored earlier, the value returned for a missing key is sent as
        // trade_no.
        params.put("trade_no", SharedPreferenceUtils.getString(PAY_ORDER_NO));
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().changeBaseUrl(URLConstant.BASE_PAY_URL).payments_trade_status(map).compose(compose());
    }

}
