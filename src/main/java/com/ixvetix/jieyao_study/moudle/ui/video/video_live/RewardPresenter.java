/*
 * Drives reward payment, reward ranking and learning-history requests for an IRewardView. Each
 * method sends one request through RewardSubscribe, RechargeSubscribe or CourseSubscribe and
 * forwards the result to a matching view callback through safeExecute. The two payment methods
 * store the returned trade_no under the "order_no" preference before reporting success. They
 * report a failure when the data or its trade_no is missing. The last two methods skip
 * checkViewAttached, and modifyLastLiveHistory hands nothing to the view.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.text.TextUtils;

import com.ixvetix.jieyao_study.api.bean.HttpListResult;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.recharge.ChargeBean;
import com.ixvetix.jieyao_study.api.bean.reward.RewardRankBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.RechargeSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.RewardSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;

import java.util.List;

public class RewardPresenter extends BasePresenter<IRewardView> {


    @Override
    public void attachView(IRewardView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }


    /**
     * All six arguments, including rewardIndex, type and pay_type, go to
     * RewardSubscribe.pay_reward unchanged.
     */
    public void pay_reward(String live_id, String targetUserId, String activity_id, int rewardIndex, String type, String pay_type) {
        checkViewAttached();
        RewardSubscribe.newInstance().pay_reward(live_id, targetUserId, activity_id, rewardIndex, type, pay_type)
                .subscribe(new BaseObserver<HttpResult<ChargeBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<ChargeBean> t) {
                        if (getMvpView() == null) return;
                        ChargeBean data = t.data;
                        // A reply counts as an order only when the ChargeBean is non-null and its
                        // trade_no is non-empty. Otherwise pay_reward_fail receives an empty
                        // message, so the view must cope with blank text.
                        if (data != null && !TextUtils.isEmpty(data.trade_no)) {
                            // The trade number is saved before the view is told, so anything the
                            // view starts from pay_reward_success can already read order_no.
                            SharedPreferenceUtils.putString("order_no", data.trade_no);
                            getMvpView().safeExecute(view -> view.pay_reward_success(data));
                        } else {
                            getMvpView().safeExecute(view -> view.pay_reward_fail(""));
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(view -> view.pay_reward_fail(message));
                    }
                });
    }

    /**
     * Same flow as pay_reward, but through pay_reward_jyb and with one extra step that depends on
     * resultCode.
     */
    public void pay_reward_jyb(String live_id, String targetUserId, String activity_id, int rewardIndex, String type,
                               String pay_type) {
        checkViewAttached();
        RewardSubscribe.newInstance().pay_reward_jyb(live_id, targetUserId, activity_id, rewardIndex, type, pay_type)
                .subscribe(new BaseObserver<HttpResult<ChargeBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<ChargeBean> t) {
                        if (getMvpView() == null) return;
                        // When resultCode is 1, the view first gets pay_reward_fail with a fixed
                        // text, and the trade_no check below still runs. A reply with resultCode 1
                        // and a valid trade_no therefore calls the view twice: pay_reward_fail,
                        // then pay_reward_success.
                        if (t.resultCode == 1) {
                            getMvpView().safeExecute(view -> view.pay_reward_fail("打赏成功"));
                        }
                        ChargeBean data = t.data;
                        if (data != null && !TextUtils.isEmpty(data.trade_no)) {
                            SharedPreferenceUtils.putString("order_no", data.trade_no);
                            getMvpView().safeExecute(view -> view.pay_reward_success(data));
                        } else {
                            getMvpView().safeExecute(view -> view.pay_reward_fail(""));
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(view -> view.pay_reward_fail(message));
                    }
                });
    }

    /**
     * 获取打赏支付结果
     */
    public void payments_trade_status() {
        checkViewAttached();
        // No parameters are sent from here. Any success is reported as
        // payments_trade_status_success(true) without reading the body, and a failure is logged
        // before it is passed on.
        RechargeSubscribe.newInstance().payments_trade_status()
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        getMvpView().safeExecute(view -> view.payments_trade_status_success(true));
                    }

                    @Override
                    protected void onFailure(String message) {
                        LogUtil.e(message);
                        getMvpView().safeExecute(view -> view.payments_trade_status_fail(message));
                    }
                });
    }


    /**
     * The boolean data is not sent to the server. It is carried through and handed back with the
     * rank bean in reward_rank_success, so the caller can tell which request the reply belongs to.
     */
    public void rewards_ranking(String livetv_id, String id_user, int type, int rewardIndex, boolean data) {
        checkViewAttached();
        RewardSubscribe.newInstance().rewards_ranking(livetv_id, id_user, type, rewardIndex)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        // data is cast to RewardRankBean from a raw HttpResult.
                        RewardRankBean rankBean = (RewardRankBean) t.data;
                        getMvpView().safeExecute(view -> view.reward_rank_success(rankBean, data));
                    }

                    @Override
                    protected void onFailure(String message) {
                        LogUtil.e(message);
                        getMvpView().safeExecute(view -> view.reward_rank_fail(message));
                    }
                });
    }


    /**
     * There is no checkViewAttached call here. The list is passed on uncast as t.data.
     */
    public void historicLearnsRecord_listByParentSourceId(String parentId, String parentType) {
        CourseSubscribe.newInstance().historicLearnsRecord_listByParentSourceId(parentId, parentType)
                .subscribe(new BaseObserver<HttpListResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpListResult t) {
                        if (getMvpView() == null) return;
                        List data = t.data;
                        getMvpView().safeExecute(view -> view.historicLearnsRecord_listByParentSourceId_success(t.data));
                    }

                    @Override
                    protected void onFailure(String message) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(view -> view.historicLearnsRecord_listByParentSourceId_fail(message));
                    }
                });
    }

    /**
     * All five arguments go to modifyLastLiveHistory unchanged. Both callbacks return without
     * telling the view, so the caller never learns the outcome.
     */
    public void modifyLastLiveHistory(String liveId, String roadshowId, String parentId, int clickType, int index) {
        CourseSubscribe.newInstance().modifyLastLiveHistory( liveId,roadshowId, parentId, clickType, index)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null) return;
                    }

                    @Override
                    protected void onFailure(String message) {
                        if (getMvpView() == null) return;
                    }
                });
    }
}
