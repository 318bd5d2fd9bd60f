/*
 * Bottom popup with a non-cyclic wheel for picking one channel from a list of ItemBean. setItems
 * must be called before confirm is tapped: confirm reads the item at the wheel's current index
 * from that list, passes it to OnClickOkListener, then dismisses. Cancel only dismisses. The
 * window spans the screen width and wraps its content height.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.widget.wheelview.ItemBean;
import com.ixvetix.jieyao.views.wheel.WheelView;
import com.ixvetix.jieyao.views.wheel.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * 选择频道
 */
public class PopNewsChannelUtil {
    private Activity context;   //上下文
    private PopupWindow pop;    //弹框
    private View view;   //弹框视图


    private TextView tv_cancel;
    private TextView tv_certain;

    private WheelView wv_channel;

    private List<ItemBean> itemBeans;

    public PopNewsChannelUtil(Activity context) {
        this.context = context;

        view = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wheel_channel_picker, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        initPop();//初始化弹出框
        initView();//初始化控件
    }

    private void initPop() {
        pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        pop.setFocusable(true);//设置此参数获得焦点，否则无法点击
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_certain = view.findViewById(R.id.tv_certain);

        tv_cancel.setOnClickListener(view -> pop.dismiss());
        // wv_channel is looked up after this listener is set, which works because the lambda reads
        // the field only when tapped.
        tv_certain.setOnClickListener(view -> {
            onClickOkListener.onClickOk(itemBeans.get(wv_channel.getCurrentItem()));
            pop.dismiss();
        });

        wv_channel = view.findViewById(R.id.wv_channel);
    }

    /**
     * 选项组
     */
    public void setItems(List<ItemBean> itemBeans) {
        // Keeps the caller's list itself, and confirm indexes this same list with the wheel's
        // current position.
        this.itemBeans = itemBeans;

        ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(context, itemBeans);
        wv_channel.setViewAdapter(adapter);
        // Non-cyclic, so the wheel stops at the first and last items instead of wrapping.
        wv_channel.setCyclic(false);
    }

    /**
     * 显示弹框
     */
    public void show(View parent) {
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置弹框消失监听
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        pop.setOnDismissListener(listener);
    }

    /**
     * Must be set before confirm is tapped, since the confirm handler calls it directly.
     */
    OnClickOkListener onClickOkListener;

    public OnClickOkListener getOnClickOkListener() {
        return onClickOkListener;
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        this.onClickOkListener = listener;
    }

    public interface OnClickOkListener {
        void onClickOk(ItemBean itemBean);
    }
}
