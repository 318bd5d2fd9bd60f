package com.bellalia.itemprovider.bean;

import com.bellalia.yiyaorencommon.entity.ColumnHttpBean;

import java.util.ArrayList;

/**
 * One page of the recommended feed as the server sends it: its entries.
 */
public class RecommendBean {
    public ArrayList<ColumnHttpBean> datas;

    public ArrayList<ColumnHttpBean> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ColumnHttpBean> datas) {
        this.datas = datas;
    }
}
