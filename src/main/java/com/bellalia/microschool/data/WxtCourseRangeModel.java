package com.bellalia.microschool.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One circle a lesson is published to (its publish range): the circle's id and name. It goes to
 * the publish-range screen in the lesson and comes back from it in an intent.
 */
public class WxtCourseRangeModel implements Serializable, Parcelable {
    public String circleId;
    public String circleName;

    public WxtCourseRangeModel() {
    }

    protected WxtCourseRangeModel(Parcel in) {
        circleId = in.readString();
        circleName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(circleId);
        dest.writeString(circleName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WxtCourseRangeModel> CREATOR = new Creator<WxtCourseRangeModel>() {
        @Override
        public WxtCourseRangeModel createFromParcel(Parcel in) {
            return new WxtCourseRangeModel(in);
        }

        @Override
        public WxtCourseRangeModel[] newArray(int size) {
            return new WxtCourseRangeModel[size];
        }
    };
}
