// Stand-in for vlayout (com.alibaba.android.vlayout.layout.LinearLayoutHelper): full-width rows.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {

    /**
     * No gap is laid out from this here, unlike vlayout.
     */
    private int mDividerHeight;

    public LinearLayoutHelper() {
    }

    public LinearLayoutHelper(int dividerHeight) {
        mDividerHeight = dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
    }

    public int getDividerHeight() {
        return mDividerHeight;
    }
}
