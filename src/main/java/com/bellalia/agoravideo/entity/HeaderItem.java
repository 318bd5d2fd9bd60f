/*
 * Serializable tile of the meeting home grid: an id, a drawable resource id and its label.
 */
package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** A shortcut of the meeting home grid. */
public class HeaderItem implements Serializable {
    public int itemId;
    public int resId;
    public String text;

    /**
     * The no-argument constructor leaves text null and both ints zero.
     */
    public HeaderItem() {
    }

    public HeaderItem(int itemId, int resId, String text) {
        this.itemId = itemId;
        this.resId = resId;
        this.text = text;
    }
}
