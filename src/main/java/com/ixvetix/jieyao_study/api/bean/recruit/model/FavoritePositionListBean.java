/*
 * Holds a list of favorite position entries behind a getter and setter that pass the list by
 * reference.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.model;

import java.util.List;

/**
 * 收藏职位列表集合
 */
public class FavoritePositionListBean {

    /**
     * Has package-private access, so classes in this package can reach it without the getter.
     */
    List<FavoritePositionBean> list;


    public List<FavoritePositionBean> getList() {
        return list;
    }

    public void setList(List<FavoritePositionBean> list) {
        this.list = list;
    }
}
