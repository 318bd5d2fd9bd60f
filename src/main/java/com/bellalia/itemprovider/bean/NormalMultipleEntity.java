/*
 * Row model for the multi-type adapters: itemtype drives the view type, and the row's content sits
 * in one of the attached beans (card, recommendation or column) or in the search fields. It is
 * Java-Serializable, so referenced beans travel with it when it is serialized. It also has a
 * constructor that rebuilds it from a Parcel in a fixed field order.
 */
package com.bellalia.itemprovider.bean;

import android.os.Parcel;

import com.bellalia.yiyaorencommon.entity.ColumnHttpBean;

import java.io.Serializable;

public class NormalMultipleEntity implements Serializable {
    public int itemtype;
    /**
     * This is the CardBean from the yiyaorencommon entity package, not the CardBean declared
     * beside this class, and the accessors use the same fully qualified type.
     */
    public com.bellalia.yiyaorencommon.entity.CardBean mCardBean;
    public RecommendBean recommendBean;
    public ColumnHttpBean columnBean;
    //是否显示顶部的更多热门圈子那一行
    public boolean isShowTop;
    public String searchType;
    public String searchKey;
    public String searchColumnName;
    public int searchTotle;
    public String columnId;
    public int accessType;

    public com.bellalia.yiyaorencommon.entity.CardBean getCardBean() {
        return mCardBean;
    }

    public void setCardBean(com.bellalia.yiyaorencommon.entity.CardBean cardbean) {
        this.mCardBean = cardbean;
    }

    @Override
    public String toString() {
        return "NormalMultipleEntity{" +
                "itemtype=" + itemtype +
                ", mCardBean=" + mCardBean +
                ", recommendBean=" + recommendBean +
                ", isShowTop=" + isShowTop +
                ", searchType='" + searchType + '\'' +
                ", searchKey='" + searchKey + '\'' +
                ", searchColumnName='" + searchColumnName + '\'' +
                ", searchTotle=" + searchTotle +
                ", columnId='" + columnId + '\'' +
                ", accessType=" + accessType +
                ", columnBean=" + columnBean +
                ", refreshTime=" + refreshTime +
                '}';
    }

    public RecommendBean getRecommendBean() {
        return recommendBean;
    }

    public void setRecommendBean(RecommendBean recommendBean) {
        this.recommendBean = recommendBean;
    }

    public ColumnHttpBean getColumnBean() {
        return columnBean;
    }

    public void setColumnBean(ColumnHttpBean columnBean) {
        this.columnBean = columnBean;
    }

    public boolean isShowTop() {
        return isShowTop;
    }

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }

    /**
     * Declared here, but included in toString and read last from the Parcel.
     */
    public long refreshTime;

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    /**
     * Leaves itemtype at 0, which the adapters shown send to their fallback view type.
     */
    public NormalMultipleEntity() {
    }

    public NormalMultipleEntity(int itemtype) {
        this.itemtype = itemtype;
    }

    public int getItemtype() {
        return itemtype;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    /**
     * Reads in this order: itemtype, card, recommendation, isShowTop, the three search strings,
     * searchTotle, columnId, accessType, columnBean, refreshTime. Whatever writes this Parcel must
     * use the same order, since values are taken by position.
     */
    protected NormalMultipleEntity(Parcel in) {
        this.itemtype = in.readInt();
        this.mCardBean = in.readParcelable(com.bellalia.yiyaorencommon.entity.CardBean.class.getClassLoader());
        this.recommendBean = in.readParcelable(RecommendBean.class.getClassLoader());
        // The boolean is stored as a byte, and any non-zero byte reads as true.
        this.isShowTop = in.readByte() != 0;
        this.searchType = in.readString();
        this.searchKey = in.readString();
        this.searchColumnName = in.readString();
        this.searchTotle = in.readInt();
        this.columnId = in.readString();
        this.accessType = in.readInt();
        this.columnBean = in.readParcelable(ColumnHttpBean.class.getClassLoader());
        this.refreshTime = in.readLong();
    }
}
