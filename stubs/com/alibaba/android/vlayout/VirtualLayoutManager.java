// Stand-in for vlayout (com.alibaba.android.vlayout.VirtualLayoutManager): a GridLayoutManager
// whose spans follow the LayoutHelper of each range (linear rows take the full width, a grid
// helper's rows share it).
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutManager extends GridLayoutManager {

    private List<LayoutHelper> mHelpers = new ArrayList<>();

    public VirtualLayoutManager(Context context) {
        this(context, VERTICAL);
    }

    public VirtualLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public VirtualLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LayoutHelper helper = findLayoutHelperByPosition(position);
                return helper == null ? getSpanCount() : getSpanCount() / helper.getSpanCount();
            }
        });
    }

    /** The helpers in row order, their ranges set; the span count becomes their columns' least common multiple. */
    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        mHelpers = helpers == null ? new ArrayList<LayoutHelper>() : new ArrayList<>(helpers);
        int spans = 1;
        for (LayoutHelper h : mHelpers) spans = lcm(spans, h.getSpanCount());
        if (spans != getSpanCount()) setSpanCount(spans);
        getSpanSizeLookup().invalidateSpanIndexCache();
        requestLayout();
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return mHelpers;
    }

    public LayoutHelper findLayoutHelperByPosition(int position) {
        for (LayoutHelper h : mHelpers) {
            if (!h.isOutOfRange(position)) return h;
        }
        return null;
    }

    private static int lcm(int a, int b) {
        int x = a, y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }
}
