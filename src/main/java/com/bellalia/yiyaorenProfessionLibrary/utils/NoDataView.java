/*
 * Builds an empty-state view for lists. Each overload inflates listview_empty, styles its tv_empty
 * text with a grey colour, a top drawable and centred gravity, and then adds the result to the
 * list's parent. The layout is also registered as the list's empty view, so it shows only while
 * the adapter is empty. The list must already have a ViewGroup parent, because of the cast. Each
 * call inflates and adds a fresh view, so calling twice on one list leaves two views in the
 * parent.
 */
package com.bellalia.yiyaorenProfessionLibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalia.common.widget.NoScrollerListView;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NoDataView {

    /**
     * 设置emptyView
     *
     * @param context
     * @param view
     */
    public static void setViewData(Context context, PullToRefreshListView view) {
        // With a null root the XML root's layout params are discarded, which is why MATCH_PARENT
        // params are set explicitly on the next line.
        View layout = View.inflate(context, R.layout.listview_empty, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv_empty = (TextView) layout.findViewById(R.id.tv_empty);
        tv_empty.setTextColor(context.getResources().getColor(R.color.gray_999999));
        Drawable nodate = context.getResources().getDrawable(R.drawable.yyr_pl_nodata);
        // The drawable sits above the text at its intrinsic size, and a null drawable simply shows
        // no image.
        tv_empty.setCompoundDrawablesWithIntrinsicBounds(null, nodate, null, null);
        tv_empty.setGravity(Gravity.CENTER);
        tv_empty.setText(R.string.yyr_pl_no_data);
        ((ViewGroup) view.getParent()).addView(layout);
        // The layout must share the list's parent before setEmptyView, so the list can toggle its
        // visibility.
        view.setEmptyView(layout);
    }
    /**
     * 设置emptyView
     *
     * @param context
     * @param view
     */
    public static void setViewData(Context context, PullToRefreshListView view, Drawable id, String showText) {
        View layout = View.inflate(context, R.layout.listview_empty, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv_empty = (TextView) layout.findViewById(R.id.tv_empty);
        tv_empty.setTextColor(context.getResources().getColor(R.color.gray_999999));
        // The caller's Drawable is used as is, and a null leaves only the text.
        Drawable nodate = id;
        tv_empty.setCompoundDrawablesWithIntrinsicBounds(null, nodate, null, null);
        tv_empty.setGravity(Gravity.CENTER);
        tv_empty.setText(showText);
        ((ViewGroup) view.getParent()).addView(layout);
        view.setEmptyView(layout);
    }

    /**
     *没数据的缺省图
     * @param context
     * @param view
     * @return
     */
    public static View setViewDataBack(Context context, PullToRefreshListView view, Drawable id, String showText) {
        // Same as setViewData with a custom drawable and text, but it returns the added layout so
        // the caller can change or remove it later.
        View layout = View.inflate(context, R.layout.listview_empty, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv_empty = (TextView) layout.findViewById(R.id.tv_empty);
        tv_empty.setTextColor(context.getResources().getColor(R.color.gray_999999));
        Drawable nodate = id;
        tv_empty.setCompoundDrawablesWithIntrinsicBounds(null, nodate, null, null);
        tv_empty.setGravity(Gravity.CENTER);
        tv_empty.setText(showText);
        ((ViewGroup) view.getParent()).addView(layout);
        view.setEmptyView(layout);
        return layout;
    }
    /**
     * 设置emptyView
     *
     * @param context
     * @param view
     */
    public static void setViewData(Context context, NoScrollerListView view) {
        // Variant of the first overload for NoScrollerListView, with the default drawable and the
        // no-data string.
        View layout = View.inflate(context, R.layout.listview_empty, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv_empty = (TextView) layout.findViewById(R.id.tv_empty);
        tv_empty.setTextColor(context.getResources().getColor(R.color.gray_999999));
        Drawable nodate = context.getResources().getDrawable(R.drawable.yyr_pl_nodata);
        tv_empty.setCompoundDrawablesWithIntrinsicBounds(null, nodate, null, null);
        tv_empty.setGravity(Gravity.CENTER);
        tv_empty.setText(R.string.yyr_pl_no_data);
        ((ViewGroup) view.getParent()).addView(layout);
        view.setEmptyView(layout);

    }

    /**
     * Takes any ViewGroup. The layout is always added to the parent, but it is only registered as
     * an empty view when the type checks below match.
     */
    public static void setViewData(Context context, ViewGroup view, Drawable id, String showText) {
        View layout = View.inflate(context, R.layout.listview_empty, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv_empty = (TextView) layout.findViewById(R.id.tv_empty);
        tv_empty.setTextColor(context.getResources().getColor(R.color.gray_999999));
        Drawable nodate = id;
        tv_empty.setCompoundDrawablesWithIntrinsicBounds(null, nodate, null, null);
        tv_empty.setGravity(Gravity.CENTER);
        tv_empty.setText(showText);
        ((ViewGroup) view.getParent()).addView(layout);

        // Checks run in order: ListView, then NoScrollerListView, then PullToRefreshListView. For
        // any other ViewGroup the layout stays in the parent as an ordinary visible child.
        if (view instanceof ListView) {
            ((ListView) view).setEmptyView(layout);
        } else if (view instanceof NoScrollerListView) {
            ((NoScrollerListView) view).setEmptyView(layout);
        }else if (view instanceof PullToRefreshListView) {
            ((PullToRefreshListView) view).setEmptyView(layout);
        }

    }

    /**
     * Variant that takes a drawable resource id instead of a Drawable, and the text before the id.
     */
    public static void setViewData(Context context, ViewGroup view, String str, int showDesicrableId) {
        View layout = View.inflate(context, R.layout.listview_empty, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv_empty = (TextView) layout.findViewById(R.id.tv_empty);
        tv_empty.setTextColor(context.getResources().getColor(R.color.gray_999999));
        // The id must name a real drawable, because getDrawable is called on it directly.
        Drawable nodate = context.getResources().getDrawable(showDesicrableId);
        tv_empty.setCompoundDrawablesWithIntrinsicBounds(null, nodate, null, null);
        tv_empty.setGravity(Gravity.CENTER);
        tv_empty.setText(str);
        ((ViewGroup) view.getParent()).addView(layout);

        if (view instanceof ListView) {
            ((ListView) view).setEmptyView(layout);
        } else if (view instanceof NoScrollerListView) {
            ((NoScrollerListView) view).setEmptyView(layout);
        }else if (view instanceof PullToRefreshListView) {
            ((PullToRefreshListView) view).setEmptyView(layout);
        }

    }

}
