package com.bellalia.yiyaorencommon.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a column's page as the server sends it: its id, the id and type of the content it
 * points at, and the card that shows it.
 */
public class ColumnHttpBean implements Parcelable, java.io.Serializable {
    public String id;
    public String dataId;
    public int dataType;
    public CardBean card;
    /** 1 when the entry is pinned to the top of its column. */
    public int top;

    public ColumnHttpBean() {
    }

    public String getId() {
        return id;
    }

    public String getDataId() {
        return dataId;
    }

    public int getDataType() {
        return dataType;
    }

    public CardBean getCard() {
        return card;
    }

    public int getTop() {
        return top;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(dataId);
        dest.writeInt(dataType);
        dest.writeParcelable(card, flags);
        dest.writeInt(top);
    }

    protected ColumnHttpBean(Parcel in) {
        id = in.readString();
        dataId = in.readString();
        dataType = in.readInt();
        card = in.readParcelable(CardBean.class.getClassLoader());
        top = in.readInt();
    }

    public static final Creator<ColumnHttpBean> CREATOR = new Creator<ColumnHttpBean>() {
        @Override
        public ColumnHttpBean createFromParcel(Parcel source) {
            return new ColumnHttpBean(source);
        }

        @Override
        public ColumnHttpBean[] newArray(int size) {
            return new ColumnHttpBean[size];
        }
    };
}
