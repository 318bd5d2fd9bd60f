/*
 * Holds two separate FavoriteBean lists, list and courses, each null until its setter is called.
 */
package com.ixvetix.jieyao_study.api.bean.main.studycenter;

import java.util.List;

public class FavoriteListBean {

    private List<FavoriteBean> list;
    /**
     * Independent of list: setting one never changes the other, though both point at the same
     * object if given the same list.
     */
    private List<FavoriteBean> courses;

    public List<FavoriteBean> getList() {
        return list;
    }

    public void setList(List<FavoriteBean> list) {
        this.list = list;
    }

    public List<FavoriteBean> getCourses() {
        return courses;
    }

    public void setCourses(List<FavoriteBean> courses) {
        this.courses = courses;
    }
}
