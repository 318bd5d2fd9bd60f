package com.bellalia.microschool.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person who can assist a lesson's teacher: who it is and how far the invitation got
 * (inviteStatus "0" invited, "1" the class's assistant, else not invited).
 */
public class WxtAssistModel implements Parcelable {
    public String userId;
    public String name;
    public String headPic;
    public String inviteStatus;

    public WxtAssistModel() {
    }

    protected WxtAssistModel(Parcel in) {
        userId = in.readString();
        name = in.readString();
        headPic = in.readString();
        inviteStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(headPic);
        dest.writeString(inviteStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WxtAssistModel> CREATOR = new Creator<WxtAssistModel>() {
        @Override
        public WxtAssistModel createFromParcel(Parcel in) {
            return new WxtAssistModel(in);
        }

        @Override
        public WxtAssistModel[] newArray(int size) {
            return new WxtAssistModel[size];
        }
    };
}
