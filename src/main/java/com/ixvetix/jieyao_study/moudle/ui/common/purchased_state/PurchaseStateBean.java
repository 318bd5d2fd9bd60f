/*
 * Holds one purchase-state result that PurchaseStatePresenter passes to the view. The flags cover
 * access rights, purchase, free content and whole-package purchase, and bought_subject_ids lists
 * individually chosen package ids. The field names keep the underscored key style, and each field
 * has a plain getter and setter.
 */
package com.ixvetix.jieyao_study.moudle.ui.common.purchased_state;

import java.util.List;

/**
 * 是否已购买
 */
public class PurchaseStateBean {

    //是否有权限
    private boolean has_auth;
    //是否购买
    private boolean bought;
    //是否免费
    private boolean is_free;
    //是否整体专题包
    private boolean bought_subject;
    //自选购买的专题包id
    private List<String> bought_subject_ids;

    public boolean isHas_auth() {
        return has_auth;
    }

    public void setHas_auth(boolean has_auth) {
        this.has_auth = has_auth;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public boolean isBought_subject() {
        return bought_subject;
    }

    public void setBought_subject(boolean bought_subject) {
        this.bought_subject = bought_subject;
    }

    /**
     * Returns null when the list was never set, so callers should check for null before iterating.
     */
    public List<String> getBought_subject_ids() {
        return bought_subject_ids;
    }

    public void setBought_subject_ids(List<String> bought_subject_ids) {
        this.bought_subject_ids = bought_subject_ids;
    }
}
