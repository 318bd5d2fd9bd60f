// Stand-in for SmartRefreshLayout 1.1.x: builds the classic header/footer views in code (no layout resources).
package com.scwang.smartrefresh.layout.internal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.SmartUtil;

public final class ClassicsViews {

    private ClassicsViews() {
    }

    static void build(InternalClassics<?> c, int minHeightDp) {
        c.setMinimumHeight(SmartUtil.dp2px(minHeightDp));
        c.mTitleText = new TextView(c.getContext());
        c.mTitleText.setId(View.generateViewId());
        c.mTitleText.setTextSize(16);
        c.mTitleText.setTextColor(0xff666666);
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
        c.addView(c.mTitleText, lpTitle);

        c.mArrowDrawable = new ArrowDrawable();
        c.mArrowDrawable.setColor(0xff666666);
        c.mArrowView = icon(c, c.mArrowDrawable);
        c.mProgressDrawable = new ProgressDrawable();
        c.mProgressDrawable.setColor(0xff666666);
        c.mProgressView = icon(c, c.mProgressDrawable);
        c.mProgressView.setVisibility(View.GONE);
    }

    private static ImageView icon(InternalClassics<?> c, android.graphics.drawable.Drawable d) {
        ImageView v = new ImageView(c.getContext());
        v.setImageDrawable(d);
        int size = SmartUtil.dp2px(20);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.LEFT_OF, c.mTitleText.getId());
        lp.rightMargin = SmartUtil.dp2px(20);
        c.addView(v, lp);
        return v;
    }

    public static void header(InternalClassics<?> c) {
        build(c, 60);
    }

    public static void footer(InternalClassics<?> c) {
        build(c, 50);
    }
}
