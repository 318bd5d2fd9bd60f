package com.bellalia.commonshare.bean;

import android.content.Context;

import java.util.ArrayList;

/**
 * What the share sheet (CommonShareBottomDialog) offers for one piece of content: the screen it
 * opens on, its entries (labels), columns, whether the user is a guest, the content's type, whether
 * it is collected, and the picture of the collected item.
 */
public class CommonShareData {
    private final Context context;
    private ArrayList<String> actionList;
    private int columNum;
    private boolean guestState;
    private String dataType;
    private boolean collectState;
    private String collectLogoUrl;

    public CommonShareData(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public ArrayList<String> getActionList() {
        return actionList;
    }

    public void setActionList(ArrayList<String> actionList) {
        this.actionList = actionList;
    }

    public int getColumNum() {
        return columNum;
    }

    public void setColumNum(int columNum) {
        this.columNum = columNum;
    }

    public boolean isGuestState() {
        return guestState;
    }

    public void setGuestState(boolean guestState) {
        this.guestState = guestState;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public boolean isCollectState() {
        return collectState;
    }

    public void setCollectState(boolean collectState) {
        this.collectState = collectState;
    }

    public String getCollectLogoUrl() {
        return collectLogoUrl;
    }

    public void setCollectLogoUrl(String collectLogoUrl) {
        this.collectLogoUrl = collectLogoUrl;
    }
}
