/*
 * Pairs a list of ArticleBean items with two flags, is_free and purchased, exposed through plain
 * getters and setters with no checks.
 */
package com.ixvetix.jieyao_study.api.bean.main.studycenter;

import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;

import java.util.List;

public class CollectionListBean {

    private List<ArticleBean> list;
    /**
     * Both flags are primitives, so an unset value reads as false and looks the same as an
     * explicit false.
     */
    private boolean is_free;
    private boolean purchased;

    public List<ArticleBean> getList() {
        return list;
    }

    public void setList(List<ArticleBean> list) {
        this.list = list;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
