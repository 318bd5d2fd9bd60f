/*
 * Builds a hidden, centred TextView and adds it to the list's parent. It is then registered as the
 * list's empty view, so the list shows it while its adapter has no items.
 */
package com.bellalia.imsdk.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bellalia.imsdk.R;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/** The "nothing here" text a list shows while it is empty. */
public class EmptyView {

    public static TextView setViewData(Context context, View list) {
        return setViewData(context, list, context.getString(R.string.im_res_no_data_available));
    }

    public static TextView setViewData(Context context, View list, String text) {
        TextView empty = new TextView(context);
        empty.setText(text);
        empty.setGravity(Gravity.CENTER);
        empty.setVisibility(View.GONE);
        // The text is only attached when the parent is a ViewGroup; otherwise it stays detached.
        if (list.getParent() instanceof ViewGroup) {
            ((ViewGroup) list.getParent()).addView(empty, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // For any other kind of view no empty view is set, and the text stays hidden unless the
        // caller shows the returned view.
        if (list instanceof AbsListView) {
            ((AbsListView) list).setEmptyView(empty);
        } else if (list instanceof PullToRefreshAdapterViewBase) {
            ((PullToRefreshAdapterViewBase<?>) list).setEmptyView(empty);
        }
        return empty;
    }
}
