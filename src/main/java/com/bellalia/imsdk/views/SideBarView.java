package com.bellalia.imsdk.views;

import android.content.Context;
import android.util.AttributeSet;

/** The letter index of the all-members screens (the app's SideBar). */
public class SideBarView extends com.ixvetix.jieyao.views.SideBar {

    public SideBarView(Context context) {
        super(context);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
