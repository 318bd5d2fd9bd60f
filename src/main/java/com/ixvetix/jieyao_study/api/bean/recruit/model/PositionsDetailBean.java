/*
 * Combines one position detail with per-viewer state: whether the position was applied to, whether
 * it is a favorite, and an apply record. Each part sits behind its own getter and setter and is
 * set independently of the others.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.model;

import com.ixvetix.jieyao_study.api.bean.recruit.position.ApplyBean;

/**
 * 职位详情
 */
public class PositionsDetailBean {
    /**
     * Package-private, unlike the other three fields, so same-package code can read it without
     * calling getPosition.
     */
    PositionDetailBean position;
    /**
     * PositionDetailBean has no applied field of its own, so this wrapper is where that state for
     * the detail view lives.
     */
    private boolean applied;//是否已经申请过该职位 true 已申请 ，false 未申请
    private boolean is_favorite;//是否已经收藏过该职位 true 已收藏 ，false 未收藏
    /**
     * Apply record held by reference and null until set; nothing ties its presence to the applied
     * flag.
     */
    private ApplyBean apply;//申请

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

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
