// Stand-in for TagView (me.kaede.tagview.Tag): one tag's text, id and look.
package me.kaede.tagview;

import android.graphics.drawable.Drawable;

public class Tag {

    public String tagId;
    public String text;
    public int tagTextColor = 0xff333333;
    public int tagTextColorRes;
    public float tagTextSize = 14f;
    public Drawable background;
    public int layoutColor = 0xffeeeeee;

    public Tag(String text) {
        this.text = text;
    }
}
