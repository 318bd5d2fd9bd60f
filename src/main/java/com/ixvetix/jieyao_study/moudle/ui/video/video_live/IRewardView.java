/*
 * Callbacks for reward payments and related data: trade-status checks, placing a reward charge,
 * paged reward rankings and historic learning records. Each operation has a success method and a
 * fail method with a message.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import com.ixvetix.jieyao_study.api.bean.recharge.ChargeBean;
import com.ixvetix.jieyao_study.api.bean.reward.RewardRankBean;
import com.ixvetix.jieyao_study.api.bean.video.HistoricLearnsRecordBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

public interface IRewardView extends IBaseMvpView {

    //支付状态
    void payments_trade_status_success(boolean result);
    void payments_trade_status_fail(String errorMsg);

    void pay_reward_success(ChargeBean result);

    void pay_reward_fail(String errorMsg);

    /**
     * The boolean more tells the view whether this page extends an existing list or replaces it.
     */
    void reward_rank_success(RewardRankBean result, boolean more);

    void reward_rank_fail(String errorMsg);

    void historicLearnsRecord_listByParentSourceId_success(List<HistoricLearnsRecordBean> result );

    void historicLearnsRecord_listByParentSourceId_fail(String errorMsg);
}
