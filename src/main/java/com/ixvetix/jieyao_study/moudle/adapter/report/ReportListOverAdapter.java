/*
 * Supplies a vlayout delegate section whose rows use the static item_report_list_over layout.
 * convert binds nothing, so the String items put no data on the row.
 */
package com.ixvetix.jieyao_study.moudle.adapter.report;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;

public class ReportListOverAdapter extends BaseDelegateAdapter<String> {
    private Activity activity;

    public ReportListOverAdapter(Activity context, LayoutHelper helper) {
        super(context, helper);
        activity = context;
    }

    @Override
    public View createView(LayoutInflater mLayoutInflater, ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_report_list_over,parent,false);
        return view;
    }

    /**
     * Intentionally empty: the inflated layout is shown as it is, and the item value is ignored.
     */
    @Override
    public void convert(RecyclerHolder holder, String s, int position) {

    }
}
