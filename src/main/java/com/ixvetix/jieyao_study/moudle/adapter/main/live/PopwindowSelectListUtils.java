/*
 * Shows a full-screen, centred popup listing strings for a sign-up form field. Each showPopwindow
 * call builds the popup's RecyclerView with a VirtualLayoutManager and a DelegateAdapter holding
 * one SelectListAdapter. That adapter writes the chosen value into the given TextView and
 * ColumnListBean. All state is held in static fields, so isShowing and dismissPopWindow act on the
 * popup from the most recent showPopwindow call.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.signup.SignUpTemplateBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 选择框
 */
public class PopwindowSelectListUtils {
    /**
     * These statics are overwritten on every showPopwindow call, so only one popup is tracked at a
     * time.
     */
    private static RecyclerView recyclerView;

    private static DelegateAdapter delegateAdapter;
    private static LinearLayout linearLayout;
   public static PopupWindow popupWindow;
    private static TextView textViewCancel;
    private static SelectListAdapter selectListAdapter;
    private static List<DelegateAdapter.Adapter> adapters;

    public static void showPopwindow(View view, Activity context, List<String> listData, TextView tv_select_value, SignUpTemplateBean.ColumnListBean columnListBean) {
        final View linearlayoutContent = LinearLayout.inflate(context, R.layout.pop_select_list, null);
        // The popup is created with focusable set to false and sized to match its parent in both
        // directions.
        popupWindow = new PopupWindow(linearlayoutContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,false);
        popupWindow.setOutsideTouchable(true);

        linearLayout = linearlayoutContent.findViewById(R.id.linearlayout_pop_list);
        textViewCancel = linearlayoutContent.findViewById(R.id.textview_pop_cancel);
        recyclerView = linearlayoutContent.findViewById(R.id.pop_recylerview);

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // View type 0 is the pool's bucket, and up to 20 views of that type are kept for reuse.
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        adapters = new LinkedList<>();
        selectListAdapter = new SelectListAdapter(context, new LinearLayoutHelper());
        selectListAdapter.setTv_select_value(tv_select_value);
        selectListAdapter.setColumnListBean(columnListBean);
        adapters.add(selectListAdapter);

        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();

        // The data is set after the delegate adapter is wired to the RecyclerView, so the rows
        // bind through the adapter already attached.
        selectListAdapter.setDatas(listData);

        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        // Only the cancel button dismisses the popup here. Item clicks instead post
        // SignUpSelectCloseEvent from SelectListAdapter.
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
    }


    /**
     * This returns false before any popup has been created, instead of dereferencing the null
     * static.
     */
    public static boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public static void dismissPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
