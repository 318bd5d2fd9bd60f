/*
 * Carries a quiz's create and edit fields as a Parcelable, so it can travel in an Intent or
 * Bundle. The Parcel constructor and writeToParcel must handle the same eight fields in the same
 * order.
 */
package com.bellalia.wwhappy.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A quiz as the create and edit calls send it: its id (edit only), name, answer duration
 * (answerAsTime), sign-up duration (answerAtTime), score table (answerId), the company and group
 * it belongs to and the app it was made in (application, the appType).
 */
public class CreatHappyBean implements Parcelable {
    /**
     * There is no setter, so within this class only the Parcel constructor assigns the id.
     */
    private String id;
    private String name;
    private int answerAsTime;
    private int answerAtTime;
    private String answerId;
    private String companyId;
    private int application;
    private String groupId;

    public CreatHappyBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reading one field out of place would shift
     * every field after it and mix up strings and ints.
     */
    protected CreatHappyBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        answerAsTime = in.readInt();
        answerAtTime = in.readInt();
        answerId = in.readString();
        companyId = in.readString();
        application = in.readInt();
        groupId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unset strings are written as null and unset ints as 0, and both read back that way.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(answerAsTime);
        dest.writeInt(answerAtTime);
        dest.writeString(answerId);
        dest.writeString(companyId);
        dest.writeInt(application);
        dest.writeString(groupId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor, so no special contents flag
        // is needed.
        return 0;
    }

    /**
     * Parcel looks up this static CREATOR field by name to rebuild the type. newArray serves typed
     * arrays of the bean.
     */
    public static final Creator<CreatHappyBean> CREATOR = new Creator<CreatHappyBean>() {
        @Override
        public CreatHappyBean createFromParcel(Parcel in) {
            return new CreatHappyBean(in);
        }

        @Override
        public CreatHappyBean[] newArray(int size) {
            return new CreatHappyBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAnswerAsTime() {
        return answerAsTime;
    }

    public void setAnswerAsTime(int answerAsTime) {
        this.answerAsTime = answerAsTime;
    }

    public int getAnswerAtTime() {
        return answerAtTime;
    }

    public void setAnswerAtTime(int answerAtTime) {
        this.answerAtTime = answerAtTime;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getApplication() {
        return application;
    }

    public void setApplication(int application) {
        this.application = application;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
