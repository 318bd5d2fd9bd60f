/*
 * Small dropdown menu, sized from 142 and 116 through SysUtils.Dp2Px, that offers two publish
 * choices below an anchor view. Tapping a row reports a fixed tag, "pictext" or "video", to
 * OnClickPubListener when one is set, then closes the menu. With no listener set, a tap only
 * closes it.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.utils.SysUtils;

/**
 * 发布pop
 */
public class PopNewsPubUtil {
    private Activity context;   //上下文
    private PopupWindow pop;    //弹框
    private View view;   //弹框视图

    private LinearLayout ll_pub_pictext;//图文
    private LinearLayout ll_pub_video;//视频

    int popupHeight = 0;
    int popupWidth = 0;

    public PopNewsPubUtil(Activity context) {
        this.context = context;

        view = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_news_pub, null);
        pop = new PopupWindow(view, SysUtils.Dp2Px(context, 142), SysUtils.Dp2Px(context, 116), true);

        initPop();//初始化弹出框
        initView();//初始化控件
    }

    private void initPop() {
        pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        pop.setFocusable(true);//设置此参数获得焦点，否则无法点击
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 测量内容宽高
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the content's natural size, with no limit from a
        // parent. The result goes into popupHeight and popupWidth and is not applied to the
        // window, whose size was fixed in the constructor.
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
    }

    private void initView() {
        ll_pub_pictext = view.findViewById(R.id.ll_pub_pictext);
        ll_pub_video = view.findViewById(R.id.ll_pub_video);

        // Each row checks for a listener, so the menu still closes when none is set.
        ll_pub_pictext.setOnClickListener(view -> {
            if (onClickPubListener != null)
                onClickPubListener.onClickPub("pictext");
            pop.dismiss();
        });
        ll_pub_video.setOnClickListener(view -> {
            if (onClickPubListener != null)
                onClickPubListener.onClickPub("video");
            pop.dismiss();
        });
    }

    /**
     * 显示弹框
     */
    public void show(View parent) {
        // Shows below the anchor's bottom-left corner, shifted down by 10 pixels.
        pop.showAsDropDown(parent, 0, 10);
    }

    /**
     * 设置弹框消失监听
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        pop.setOnDismissListener(listener);
    }

    OnClickPubListener onClickPubListener;

    /**
     * Replaces any earlier listener, so only one receives the tags.
     */
    public void setOnClickPubListener(OnClickPubListener listener) {
        onClickPubListener = listener;
    }

    public interface OnClickPubListener {
        void onClickPub(String str);
    }
}
