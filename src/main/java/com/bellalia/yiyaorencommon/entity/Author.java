/*
 * A holder of five author strings that can travel between components as a Parcelable and also as a
 * Serializable. The getters and setters only read and write the public fields. The Parcel
 * constructor reads the values back in the same order that writeToParcel writes them.
 */
package com.bellalia.yiyaorencommon.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The author of a content card.
 */
public class Author implements Parcelable, java.io.Serializable {
    public String id;
    public String name;
    public String headPic;
    public String position;
    public String workUnit;

    /**
     * Leaves all five fields null until they are set.
     */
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

    public String getPosition() {
        return position;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: id, name, headPic, position, workUnit must match the
        // reads in Author(Parcel), and swapping two writes would silently swap those fields on the
        // receiving side.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(headPic);
        dest.writeString(position);
        dest.writeString(workUnit);
    }

    protected Author(Parcel in) {
        id = in.readString();
        name = in.readString();
        headPic = in.readString();
        position = in.readString();
        workUnit = in.readString();
    }

    /**
     * Lets Parcel.readParcelable and typed array reads rebuild Authors; CardBean reads its author
     * through this.
     */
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
