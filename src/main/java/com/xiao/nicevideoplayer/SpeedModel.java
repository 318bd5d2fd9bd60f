/*
 * Plain mutable holder for one row of SpeedAdapter. Its name is the row text and its selected flag
 * picks the colour.
 */
package com.xiao.nicevideoplayer;

/**
 * 倍速列表的一项：显示的倍速文字和是否选中。
 */
public class SpeedModel {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
