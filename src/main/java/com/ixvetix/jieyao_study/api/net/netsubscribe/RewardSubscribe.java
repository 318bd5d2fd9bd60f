package com.ixvetix.jieyao_study.api.net.netsubscribe;

import android.text.TextUtils;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.recharge.ChargeBean;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;
import com.ixvetix.jieyao_study.api.net.netutils.URLConstant;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Reward payments. pay_reward_jyb goes to BASE_PAY_URL_JYB, and pay_reward goes to BASE_PAY_URL.
 */
public class RewardSubscribe extends BaseSubscribe {

    private RewardSubscribe() {
    }

    private static class SingletonHolder {
        public static RewardSubscribe instance = new RewardSubscribe();
    }

    public static RewardSubscribe newInstance() {
        return SingletonHolder.instance;
    }


    /**
     * 积屋币打赏
     *
     * @param sourceId     打赏方id 积屋-UserId
     * @param businessId   被打赏方id 积屋-ObjectId 直播id
     * @param businessType 被打赏方枚举 积屋-ObjectType
     * @param amount       打赏金额
     * @param subject      商品标题
     * @param remark       商品描述
     * @return
     */
    public Observable<HttpResult<ChargeBean>> pay_reward_jyb(String sourceId, String businessId, String businessType, int amount, String subject, String remark) {
        HashMap<String, String> params = new HashMap<>();
        params.put("amount", amount + "");
        params.put("businessId", businessId);
        params.put("businessType", businessType);
        params.put("sourceId", sourceId);
        // sourceType is fixed at "2" and targetType at "1".
        params.put("sourceType", "2");
        params.put("subject", subject);
        params.put("remark", remark);
        params.put("targetType", "1");//积屋币
        // This map is sent as built, without appendBaseParam, unlike pay_reward.
        return HttpMethods.getInstance().changeBaseUrl(URLConstant.BASE_PAY_URL_JYB).pay_reward_jyb(params).compose(compose());
    }

    /**
     * 打赏
     *
     * @param sourceId     打赏人Id，即打赏的用户id
     * @param businessId   被打赏对象Id
     * @param businessType 被打赏对象类型，比如专题(subject)、研报(report)、有声书(storytelling)、直播(live)等等
     * @param amount       打赏金额
     * @param subject      订单标题
     * @param remark       body
     * @return
     */
    public Observable<HttpResult<ChargeBean>> pay_reward(String sourceId, String businessId, String businessType, int amount, String subject, String remark) {
        HashMap<String, String> params = new HashMap<>();
        // Arguments are renamed for this API: sourceId becomes user_id, businessId becomes
        // object_id, and businessType becomes object_type.
        params.put("user_id", sourceId);
        params.put("object_id", businessId);
        params.put("object_type", businessType);
        params.put("amount", amount + "");
        params.put("subject", subject);
        params.put("description", remark);
        // channel is always wx.
        params.put("channel", "wx");
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().changeBaseUrl(URLConstant.BASE_PAY_URL).pay_reward(map).compose(compose());
    }

    /**
     * 获取打赏排行榜
     *
     * @param user_id 用户ID，选填
     * @param id      路由参数(播放内容 ID)
     * @param offset  分页查询偏移量
     * @param limit   分页查询限制数
     * @return json
     */
    public Observable<HttpResult> rewards_ranking(String user_id, String id, int offset, int limit) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);
        params.put("offset", offset + "");
        params.put("limit", limit + "");
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().rewards_ranking(id, map).compose(compose());
    }
}
