/*
 * Holds a list of SubjectBean; toString prints it through the list's own text, which nests each
 * subject's toString.
 */
package com.ixvetix.jieyao_study.api.bean.reports;

import java.util.List;

public class SubjectListBean {
    private List<SubjectBean> list;

    @Override
    public String toString() {
        return "SubjectListBean{" +
                "list=" + list +
                '}';
    }

    public List<SubjectBean> getList() {
        return list;
    }

    public void setList(List<SubjectBean> list) {
        this.list = list;
    }
}
