/*
 * Wraps one talk record under the career_talk field, exposed through a plain getter and setter and
 * null until set.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.model;

/**
 * 宣讲会全部详情
 */
public class TalksDetailBean {
    private TalksBean career_talk;

    public TalksBean getCareer_talk() {
        return career_talk;
    }

    public void setCareer_talk(TalksBean career_talk) {
        this.career_talk = career_talk;
    }
}
