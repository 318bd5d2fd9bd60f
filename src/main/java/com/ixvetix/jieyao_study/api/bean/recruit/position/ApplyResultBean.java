/*
 * Wraps a single ApplyBean in an object whose only content is that field.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.position;

public class ApplyResultBean {
    private ApplyBean apply;

    public ApplyBean getApply() {
        return apply;
    }

    public void setApply(ApplyBean apply) {
        this.apply = apply;
    }
}
