package com.bellalia.yiyaorencommon.entity;

/**
 * What a web page or screen shares: the WeChat card (title, text, link, image, mini-program path),
 * the item's id, whether the user has collected it, and the extra actions of the share panel (and
 * its column count).
 */
public class CommonShareBean {

    private String title;
    private String dataId;
    private java.util.List<String> actionList;
    private int columNum;
    private boolean colletState;
    private String weixinTitle;
    private String weixinContent;
    private String weixinUrl;
    private String weixinImageUrl;
    private String weixinPath;
    /** The screen the share sheet opens over (not part of the JSON). */
    @com.alibaba.fastjson.annotation.JSONField(serialize = false, deserialize = false)
    private transient android.content.Context context;

    public android.content.Context getContext() {
        return context;
    }

    public void setContext(android.content.Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public java.util.List<String> getActionList() {
        return actionList;
    }

    public void setActionList(java.util.List<String> actionList) {
        this.actionList = actionList;
    }

    public int getColumNum() {
        return columNum;
    }

    public void setColumNum(int columNum) {
        this.columNum = columNum;
    }

    public boolean isColletState() {
        return colletState;
    }

    public void setColletState(boolean colletState) {
        this.colletState = colletState;
    }

    public String getWeixinTitle() {
        return weixinTitle;
    }

    public void setWeixinTitle(String weixinTitle) {
        this.weixinTitle = weixinTitle;
    }

    public String getWeixinContent() {
        return weixinContent;
    }

    public void setWeixinContent(String weixinContent) {
        this.weixinContent = weixinContent;
    }

    public String getWeixinUrl() {
        return weixinUrl;
    }

    public void setWeixinUrl(String weixinUrl) {
        this.weixinUrl = weixinUrl;
    }

    public String getWeixinImageUrl() {
        return weixinImageUrl;
    }

    public void setWeixinImageUrl(String weixinImageUrl) {
        this.weixinImageUrl = weixinImageUrl;
    }

    public String getWeixinPath() {
        return weixinPath;
    }

    public void setWeixinPath(String weixinPath) {
        this.weixinPath = weixinPath;
    }
}
