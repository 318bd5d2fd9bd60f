/*
 * Reward ranking payload: the current user's count and fee totals, the user's own reward records,
 * and a ranking list, both lists made of RewardBean.
 */
package com.ixvetix.jieyao_study.api.bean.reward;

import java.util.List;

public class RewardRankBean {

    private long my_total_cnt;
    private long my_total_fee;

    /**
     * Both lists default to null until set; their entries show totals through RewardBean's
     * truncating getStrTotal.
     */
    private List<RewardBean> my_records;
    private List<RewardBean> list;

    public long getMy_total_cnt() {
        return my_total_cnt;
    }

    public void setMy_total_cnt(long my_total_cnt) {
        this.my_total_cnt = my_total_cnt;
    }

    public long getMy_total_fee() {
        return my_total_fee;
    }

    public void setMy_total_fee(long my_total_fee) {
        this.my_total_fee = my_total_fee;
    }

    public List<RewardBean> getMy_records() {
        return my_records;
    }

    public void setMy_records(List<RewardBean> my_records) {
        this.my_records = my_records;
    }

    public List<RewardBean> getList() {
        return list;
    }

    public void setList(List<RewardBean> list) {
        this.list = list;
    }
}
