/*
 * Shows a full-screen popup with a scrolling list of audio items, built from the pop_mp3_list
 * layout. Two show methods run the same setup and differ only in adapter class and item type: one
 * takes ArticleBean items, the other PlayerContentBean items. Each show call inflates a fresh view
 * tree and stores it in the static fields. isShowing and dismissPopWindow therefore act on
 * whichever window was created last. The cancel text dismisses that window.
 */
package com.ixvetix.jieyao_study.widget.popwindow.mp3;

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
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.moudle.adapter.mp3_detail.Mp3DetailListAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.mp3_detail.Mp3DetailListAdapter_;
import com.ixvetix.jieyao_study.tools.player.PlayerContentBean;

import java.util.LinkedList;
import java.util.List;

/**Mp3列表*/
public class PopwindowMp3ListUtils {
    /**
     * Most recently created popup, or null before any show call; each show call overwrites it, so
     * isShowing and dismissPopWindow only reach the latest window.
     */
    public static PopupWindow PopwindowMp3ListUtils_2;
    private static LinearLayout linearLayout;
    private static TextView textViewCancel;
    private static RecyclerView recyclerView;
    private static Mp3DetailListAdapter mp3DetailListAdapter;
    private static Mp3DetailListAdapter_ mp3DetailListAdapter_;
    private static DelegateAdapter delegateAdapter;
    private static List<DelegateAdapter.Adapter> adapters;

    /**
     * Builds and shows a new popup on every call; datas is handed to the adapter after the adapter
     * is attached to the RecyclerView.
     */
    public static void showPopwindow(View parentview, Activity context, List<ArticleBean> datas) {
        //获取自定义布局文件pop_mp3_list.xml的视图
        View popview = LinearLayout.inflate(context, R.layout.pop_mp3_list, null);
        //创建PopupWindow实例
        PopwindowMp3ListUtils_2 = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        PopwindowMp3ListUtils_2.setOutsideTouchable(true);
        linearLayout = popview.findViewById(R.id.linearlayout_pop_list);
        textViewCancel = popview.findViewById(R.id.textview_pop_cancel);
        recyclerView = popview.findViewById(R.id.pop_recylerview);
        //创建Layout管理器
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The pool belongs to this RecyclerView alone and keeps at most 20 recycled holders of
        // view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        // The DelegateAdapter holds one child adapter, so the whole list uses the single
        // LinearLayoutHelper created below.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        adapters = new LinkedList<>();
        {
            // The block scopes the helper to this one child adapter; a LinearLayoutHelper lays its
            // items out one after another in a single line.
            final LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            mp3DetailListAdapter = new Mp3DetailListAdapter(context, layoutHelper);
            adapters.add(mp3DetailListAdapter);
        }
        // setAdapters registers the child list with the DelegateAdapter before the refresh, so the
        // refresh sees the child adapter.
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();

        // The items reach the list only here; an empty list shows an empty popup, still with the
        // cancel text.
        mp3DetailListAdapter.setDatas(datas);

        //设置动画效果
        PopwindowMp3ListUtils_2.setAnimationStyle(R.style.AnimationFade);
        //设置POPUPWINDOW显示的位置
        PopwindowMp3ListUtils_2.showAtLocation(parentview, Gravity.CENTER, 0, 0);
        //按钮监听
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the static field, so if another show call has run since, the
                // click dismisses that newer window.
                PopwindowMp3ListUtils.dismissPopWindow();
            }
        });

    }

    /**
     * Same steps as showPopwindow, but with Mp3DetailListAdapter_ and PlayerContentBean items;
     * both methods write the same static window field.
     */
    public static void showPopwindow_(View parentview, Activity context, List<PlayerContentBean> datas) {
        //获取自定义布局文件pop_mp3_list.xml的视图
        View popview = LinearLayout.inflate(context, R.layout.pop_mp3_list, null);
        //创建PopupWindow实例
        PopwindowMp3ListUtils_2 = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        PopwindowMp3ListUtils_2.setOutsideTouchable(true);
        linearLayout = popview.findViewById(R.id.linearlayout_pop_list);
        textViewCancel = popview.findViewById(R.id.textview_pop_cancel);
        recyclerView = popview.findViewById(R.id.pop_recylerview);
        //创建Layout管理器
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        adapters = new LinkedList<>();
        {
            final LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            mp3DetailListAdapter_ = new Mp3DetailListAdapter_(context, layoutHelper);
            adapters.add(mp3DetailListAdapter_);
        }
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();

        mp3DetailListAdapter_.setDatas(datas);

        //设置动画效果
        PopwindowMp3ListUtils_2.setAnimationStyle(R.style.AnimationFade);
        //设置POPUPWINDOW显示的位置
        PopwindowMp3ListUtils_2.showAtLocation(parentview, Gravity.CENTER, 0, 0);
        //按钮监听
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopwindowMp3ListUtils.dismissPopWindow();
            }
        });

    }


    /**
     * Returns false before the first show call; afterwards it reports the state of the latest
     * window only.
     */
    public static boolean isShowing() {
        if (PopwindowMp3ListUtils_2 != null) {
            return PopwindowMp3ListUtils_2.isShowing();
        } else {
            return false;
        }
    }


    /**
     * Does nothing if no popup was ever created; otherwise it dismisses the latest one.
     */
    public static void dismissPopWindow() {
        if (PopwindowMp3ListUtils_2 != null) {
            PopwindowMp3ListUtils_2.dismiss();
        }
    }

}
