/*
 * Builds a full-screen popup that lists playable episodes, in two variants that differ only in
 * item type and adapter: showPopwindow binds ArticleBean items through Mp3DetailListAdapter, and
 * showPopwindow_ binds PlayerContentBean items through Mp3DetailListAdapter_. Each call inflates a
 * fresh layout and stores the popup and its views in static fields, overwriting whatever an
 * earlier call left there. It then wires a vlayout DelegateAdapter holding a single sub-adapter
 * and shows the popup centred. releaseOnDetach nulls those statics once the current popup's
 * content leaves its window, while isShowing and dismissPopWindow act on whichever popup the
 * static field holds at the time.
 */
package com.ixvetix.study.widget.popwindow.mp3;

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
import com.aliyun.vodplayerview.widget.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.tools.player.PlayerContentBean;
import com.ixvetix.study.moudle.adapter.mp3_detail.Mp3DetailListAdapter;
import com.ixvetix.study.moudle.adapter.mp3_detail.Mp3DetailListAdapter_;

import java.util.LinkedList;
import java.util.List;

//mp3播放弹出窗口
public class PopwindowMp3ListUtils {

    /**
     * Holds the most recently shown popup; a later show call replaces it without dismissing the
     * earlier one, so dismissPopWindow then reaches only the newer popup.
     */
    public static PopupWindow popupWindow;
    private static LinearLayout linearLayout;//整个POP的占位布局
    private static RecyclerView recyclerView;//列表
    private static TextView textViewCancel;//取消按钮

    private static DelegateAdapter delegateAdapter;//适配器框架
    private static List<DelegateAdapter.Adapter> adapters;//adapters
    private static Mp3DetailListAdapter mp3DetailListAdapter;//列表适配器

    /**
     * 播放列表弹出框
     *
     * @param view     任意一个可以显示弹出窗的view
     * @param activity 对应的activity
     * @param data     所选集数据源
     */
    public static void showPopwindow(View view, final Activity activity, List<ArticleBean> data) {
        View vPoP = LinearLayout.inflate(activity, R.layout.pop_mp3_list, null);
        // Registered before the popup exists so the detach listener is tied to this exact content
        // view, which is how it later recognises whether this popup is still the one held.
        releaseOnDetach(vPoP);
        // MATCH_PARENT in both directions makes the popup cover the whole window; the final false
        // leaves it non-focusable.
        popupWindow = new PopupWindow(vPoP, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        //初始化控件
        linearLayout = (LinearLayout) vPoP.findViewById(R.id.linearlayout_pop_list);
        textViewCancel = (TextView)vPoP.findViewById(R.id.textview_pop_cancel);

        //绑定内容
        recyclerView = (RecyclerView) vPoP.findViewById(R.id.pop_recylerview);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Allows up to 20 recycled holders for view type 0; other view types keep the pool's
        // default cap.
        viewPool.setMaxRecycledViews(0, 20);

        // false tells vlayout that the sub-adapters do not share item types, so it maps each
        // sub-adapter's types on its own.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        adapters = new LinkedList<>();
        mp3DetailListAdapter = new Mp3DetailListAdapter(activity, new LinearLayoutHelper());
        adapters.add(mp3DetailListAdapter);
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();

        // The data goes in last, after the sub-adapter has been registered with the delegate and
        // the delegate has been notified.
        mp3DetailListAdapter.setDatas(data);


        popupWindow.setAnimationStyle(R.style.AnimationFade);
        // The anchor view only supplies the window to attach to; with CENTER gravity and zero
        // offsets, the popup is placed in the middle of that window.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


        //事件监听
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the static field, so it dismisses whichever popup is held when the
                // click happens, normally this one.
                dismissPopWindow();
            }
        });
    }


    /**
     * Used only by showPopwindow_, and cleared on detach together with the shared fields.
     */
    private static Mp3DetailListAdapter_ mp3DetailListAdapter_;

    /**
     * 播放列表弹出框
     *
     * @param view     任意一个可以显示弹出窗的view
     * @param activity 对应的activity
     * @param datas    所选集数据源
     */
    public static void showPopwindow_(View view, final Activity activity, List<PlayerContentBean> datas) {
        // Same steps as showPopwindow; both variants write the same static fields, so whichever
        // ran last owns them.
        View vPoP = LinearLayout.inflate(activity, R.layout.pop_mp3_list, null);
        releaseOnDetach(vPoP);
        popupWindow = new PopupWindow(vPoP, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        //初始化控件
        linearLayout = (LinearLayout) vPoP.findViewById(R.id.linearlayout_pop_list);
        textViewCancel = (TextView)vPoP.findViewById(R.id.textview_pop_cancel);

        //绑定内容
        recyclerView = (RecyclerView) vPoP.findViewById(R.id.pop_recylerview);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        adapters = new LinkedList<>();
        mp3DetailListAdapter_ = new Mp3DetailListAdapter_(activity, new LinearLayoutHelper());
        adapters.add(mp3DetailListAdapter_);
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();

        mp3DetailListAdapter_.setDatas(datas);


        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


        //事件监听
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
            }
        });
    }


    /******************************* 其他相关 *************************************/


    private static void releaseOnDetach(final View contentView) {
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener removes itself, so it runs once for each content view.
                contentView.removeOnAttachStateChangeListener(this);
                // The identity check stops an older popup's late detach from wiping fields that a
                // newer show call has already filled.
                if (popupWindow != null && popupWindow.getContentView() == contentView) {
                    popupWindow = null;
                    linearLayout = null;
                    recyclerView = null;
                    textViewCancel = null;
                    delegateAdapter = null;
                    adapters = null;
                    mp3DetailListAdapter = null;
                    mp3DetailListAdapter_ = null;
                }
            }
        });
    }

    public static boolean isShowing() {
        // Null until a show method has run, and again once that popup's window is gone.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }

    }

    /**
     * Does nothing before any popup is shown or after the detach has cleared the field. Dismissing
     * leads to the detach that nulls the statics.
     */
    public static void dismissPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


}
