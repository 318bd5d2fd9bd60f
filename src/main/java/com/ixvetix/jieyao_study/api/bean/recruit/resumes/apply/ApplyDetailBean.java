/*
 * Pairs an ApplyBean with a PositionDetailBean. Each is held by reference and exposed through a
 * getter and setter, and either one stays null until it is set.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.resumes.apply;

import com.ixvetix.jieyao_study.api.bean.recruit.model.PositionDetailBean;
import com.ixvetix.jieyao_study.api.bean.recruit.position.ApplyBean;

public class ApplyDetailBean {

    private ApplyBean apply;
    private PositionDetailBean position;

    public ApplyBean getApply() {
        return apply;
    }

    public void setApply(ApplyBean apply) {
        this.apply = apply;
    }

    public PositionDetailBean getPosition() {
        return position;
    }

    public void setPosition(PositionDetailBean position) {
        this.position = position;
    }
}
