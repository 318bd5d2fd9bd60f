package com.ixvetix.jieyao_study.api.bean.main.find;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class HotBean implements Serializable, android.os.Parcelable {
    public boolean defaultWord;
    public String name;

    public HotBean() {
    }

    /** The search screen gets the hot words as a parcelable list extra ("hotKeyWord"). */
    protected HotBean(android.os.Parcel in) {
        defaultWord = in.readByte() != 0;
        name = in.readString();
    }

    public static final Creator<HotBean> CREATOR = new Creator<HotBean>() {
        @Override
        public HotBean createFromParcel(android.os.Parcel in) {
            return new HotBean(in);
        }

        @Override
        public HotBean[] newArray(int size) {
            return new HotBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeByte((byte) (defaultWord ? 1 : 0));
        dest.writeString(name);
    }

    public String getName() {
        return name;
    }

    public boolean isDefaultWord() {
        return defaultWord;
    }
}
