/*
 * Integer codes the adapters use as item and view types. The INFORMATION_TYPE and CARD_TYPE groups
 * both run from 1 to 4, so those values are unambiguous only within their own group, while 5 to 16
 * each appear once.
 */
package com.bellalia.itemprovider.bean;

public class MultipleEnityType {
    public static final int INFORMATION_TYPE_TEXT = 1;
    public static final int INFORMATION_TYPE_IMAGE_TEXT = 2;
    public static final int INFORMATION_TYPE_VIDEO = 3;
    public static final int INFORMATION_TYPE_AUDIO = 4;

    public static final int CARD_TYPE_TEXT = 1;
    public static final int CARD_TYPE_SINGLE_IMAGE = 2;
    public static final int CARD_TYPE_BIG_IMGAE = 3;
    public static final int CARD_TYPE_MORE_IMAGE = 4;

    public static final int SEARCH_TEXT_IMAGE = 5;
    public static final int SEARCH_TEXT = 6;
    public static final int SEARCH_VIDEO = 7;

    public static final int REFRESH_ITEM = 8;
    //带左剪图图片的文本
    public static final int LEFT_IMGAE_TEXT = 9;

    public static final int SEARCH_MORE = 10;
    public static final int SEARCH_MORE_HEADER = 11;

    /**
     * The comment and post adapters return 12 to 15 as view types, but their getViewType checks
     * compare itemtype with the raw literal 2.
     */
    public static final int MINE_COMMNET_IMAGE = 12;
    public static final int MINE_COMMNET_TEXT = 13;

    public static final int MINE_POST_TEXT = 14;
    public static final int MINE_POST_IMAGH = 15;

    public static final int THREE_PIC_TEXT = 16;
}
