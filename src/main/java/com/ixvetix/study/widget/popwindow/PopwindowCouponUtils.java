/*
 * Builds a full-screen coupon list popup from an inflated layout. The constructor inflates the
 * view, then initPop sets up the window and initView wires a RecyclerView to a CouponAdapter over
 * a list of strings. Callers then use showPopwindow, isShowing and dismissPopWindow, which all act
 * on the public window field.
 */
package com.ixvetix.study.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.widget.R;
import com.ixvetix.study.moudle.adapter.CouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopwindowCouponUtils {
    private Context context;
    private View convertView;
    /**
     * Public and reassignable, so the null checks in isShowing and dismissPopWindow guard against
     * callers clearing it.
     */
    public PopupWindow PopwindowCouponUtils;
    private RecyclerView recyclerView;
    private CouponAdapter couponAdapter;

    private List<String> coupons;

    public PopwindowCouponUtils(Context context) {
        this.context = context;
        // 获得布局文件中的View
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.pop_coupon_list, null);
        // This focusable window is replaced right away by initPop, so the one shown is the
        // non-focusable full-screen window built there.
        PopwindowCouponUtils = new PopupWindow(convertView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        initPop();
        initView();
    }

    void initPop() {
        PopwindowCouponUtils = new PopupWindow(
                convertView, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // 设置弹窗外可点击

        PopwindowCouponUtils.setOutsideTouchable(true);
    }

    void initView() {


        coupons = new ArrayList<>();
        recyclerView = (RecyclerView) convertView
                .findViewById(R.id.rl_coupon_list);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        couponAdapter = new CouponAdapter((Activity) context,coupons);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(couponAdapter);

        coupons.add("1");
    }

    public void showPopwindow(View ShowView, final Context context, float X) {

        // Centers the popup in the window that holds ShowView, with zero x and y offsets.
        PopwindowCouponUtils.showAtLocation(ShowView, Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        if (PopwindowCouponUtils != null) {
            return PopwindowCouponUtils.isShowing();
        }
        return false;
    }

    public void dismissPopWindow() {
        if (PopwindowCouponUtils != null) {
            PopwindowCouponUtils.dismiss();
        }
    }
}
