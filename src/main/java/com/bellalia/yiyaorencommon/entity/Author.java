package com.bellalia.yiyaorencommon.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The author of a content card.
 */
public class Author implements Parcelable {
    public String id;
    public String name;
    public String headPic;

    public Author() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadPic() {
        return headPic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(headPic);
    }

    protected Author(Parcel in) {
        id = in.readString();
        name = in.readString();
        headPic = in.readString();
    }

    public static final Creator<Author> CREATOR = new Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel source) {
            return new Author(source);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
