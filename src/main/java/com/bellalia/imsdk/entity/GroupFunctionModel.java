/*
 * A plain bean with getters and setters for one switchable group function. It holds no logic, so
 * each value reads back exactly as it was set.
 */
package com.bellalia.imsdk.entity;

import java.io.Serializable;

/** A function a group may switch on (live, registration ...): its key, texts, shown, on. */
public class GroupFunctionModel implements Serializable {
    private String functionKey;
    private String title;
    private String subTitle;
    /**
     * An int, unlike the boolean switchOpen; the class gives its values no meaning.
     */
    private int show;
    private boolean switchOpen;

    public String getFunctionKey() {
        return functionKey;
    }

    public void setFunctionKey(String functionKey) {
        this.functionKey = functionKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public boolean isSwitchOpen() {
        return switchOpen;
    }

    public void setSwitchOpen(boolean switchOpen) {
        this.switchOpen = switchOpen;
    }
}
