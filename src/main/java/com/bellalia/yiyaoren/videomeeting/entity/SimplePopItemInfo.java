package com.bellalia.yiyaoren.videomeeting.entity;

/**
 * One entry of a title bar's "more" menu: its icon (0 for none) and text.
 */
public class SimplePopItemInfo {
    public int iconRes;
    public String text;

    public SimplePopItemInfo(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }
}
