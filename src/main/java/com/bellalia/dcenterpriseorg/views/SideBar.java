package com.bellalia.dcenterpriseorg.views;

import android.content.Context;
import android.util.AttributeSet;

/** The letter index beside a people list (the profession module's SideBar). */
public class SideBar extends com.bellalia.yiyaorenProfessionLibrary.view.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
