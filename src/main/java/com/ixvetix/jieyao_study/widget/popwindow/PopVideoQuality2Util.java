/*
 * Shows a small quality picker that floats above an anchor view with up to four options, ud, hd,
 * sd and ld. The layout is measured once when built, and the stored size is used to place the
 * popup horizontally centred on the anchor, just above it. show hides the ud row and lifts the
 * popup by three quarters of the stored height, while showWithUd shows the row and lifts it by a
 * freshly read full height. Tapping an option restyles the four labels so only it is highlighted,
 * reports its code to the listener if one is set, and dismisses. setQuality applies the same
 * highlighting and stores the code, and getQuality returns what was stored.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.widget.popwindow.video.PopVideoQualityUtil;

public class PopVideoQuality2Util {
    private Activity context;
    private View view;
    private PopupWindow pop;

    /**
     * Filled from the layout's natural size in initPop; only showWithUd refreshes the height.
     */
    int popupHeight = 0;
    int popupWidth = 0;
    private LinearLayout ll_ud;
    private TextView tv_ud,tv_hd,tv_sd,tv_ld;
    /**
     * Changed only by setQuality, so taps in the popup do not alter what getQuality returns.
     */
    String quality="";
    private boolean isShowUd=false;
    /**
     * Reuses the listener type declared by PopVideoQualityUtil; it receives the codes "ud", "hd",
     * "sd" and "ld".
     */
    PopVideoQualityUtil.OnClickQualityListener onClickQualityListener;
    public PopVideoQuality2Util(Activity context) {
        this.context = context;

        view= ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_video_quality2,null);

        // Wraps the content in both directions, so the window's size matches the measured size
        // used for placement.
        pop=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);

        initPop();
        initView();
    }

    private void initPop() {

        pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //测量View的宽高
        view.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so these are the layout's natural
        // sizes with no parent limits, taken before the ud row is ever hidden by show.
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
    }

    private void initView() {
        tv_ud = (TextView) view.findViewById(R.id.tv_ud);
        tv_hd = (TextView) view.findViewById(R.id.tv_hd);
        tv_sd = (TextView) view.findViewById(R.id.tv_sd);
        tv_ld = (TextView) view.findViewById(R.id.tv_ld);
        ll_ud= (LinearLayout) view.findViewById(R.id.ll_ud);

        // Each of the four handlers highlights its own label, resets the other three to the plain
        // colour and no background, then notifies and dismisses.
        tv_ud.setOnClickListener(view -> {
            tv_ud.setBackgroundResource(R.drawable.bg_circle_litle_trans_corner_green2);
            tv_ud.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
            tv_hd.setBackgroundDrawable(null);
            tv_hd.setTextColor(context.getResources().getColor(R.color.common_text));
            tv_sd.setBackgroundDrawable(null);
            tv_sd.setTextColor(context.getResources().getColor(R.color.common_text));
            tv_ld.setBackgroundDrawable(null);
            tv_ld.setTextColor(context.getResources().getColor(R.color.common_text));

            // No listener is needed; without one the tap still restyles the labels and closes the
            // popup.
            if (onClickQualityListener!=null){
                onClickQualityListener.onClickQuality("ud");
            }
            pop.dismiss();

        });

        tv_hd.setOnClickListener(view -> {

            tv_ud.setBackgroundDrawable(null);
            tv_ud.setTextColor(context.getResources().getColor(R.color.common_text));
            tv_hd.setBackgroundResource(R.drawable.bg_circle_litle_trans_corner_green2);
            tv_hd.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
            tv_sd.setBackgroundDrawable(null);
            tv_sd.setTextColor(context.getResources().getColor(R.color.common_text));
            tv_ld.setBackgroundDrawable(null);
            tv_ld.setTextColor(context.getResources().getColor(R.color.common_text));
            if (onClickQualityListener!=null){
                onClickQualityListener.onClickQuality("hd");
            }
            pop.dismiss();

        });
        tv_sd.setOnClickListener(view -> {

            tv_ud.setBackgroundDrawable(null);
            tv_ud.setTextColor(context.getResources().getColor(R.color.common_text));
            tv_hd.setBackgroundDrawable(null);
            tv_hd.setTextColor(context.getResources().getColor(R.color.common_text));
            tv_sd.setBackgroundResource(R.drawable.bg_circle_litle_trans_corner_green2);
            tv_sd.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
            tv_ld.setBackgroundDrawable(null);
            tv_ld.setTextColor(context.getResources().getColor(R.color.common_text));
            if (onClickQualityListener!=null){
                onClickQualityListener.onClickQuality("sd");
            }
            pop.dismiss();

        });
        tv_ld.setOnClickListener(view -> {

            tv_ud.setBackgroundDrawable(null);
            tv_ud.setTextColor(context.getResources().getColor(R.color.common_text));
            tv_hd.setBackgroundDrawable(null);
            tv_hd.setTextColor(context.getResources().getColor(R.color.common_text));
            tv_sd.setBackgroundDrawable(null);
            tv_sd.setTextColor(context.getResources().getColor(R.color.common_text));
            tv_ld.setBackgroundResource(R.drawable.bg_circle_litle_trans_corner_green2);
            tv_ld.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
            if (onClickQualityListener!=null){
                onClickQualityListener.onClickQuality("ld");
            }
            pop.dismiss();

        });
    }


    public void show(View view){
        // Hiding the ud row here makes the shown popup shorter than the height measured in
        // initPop.
        ll_ud.setVisibility(View.GONE);
        int[] location=new int[2];
        view.getLocationOnScreen(location);

        // Integer maths divides before multiplying: a height of 200 gives 150, and 130 gives 32 *
        // 3 = 96.
        int dp= popupHeight/4*3;
        // Screen coordinates with no gravity: an anchor at (100, 800) and 60 wide, with a popup
        // 120 wide and 200 high, places the popup at x 100 + 30 - 60 - 15 = 55 and y 800 - 150 -
        // 20 = 630.
        pop.showAtLocation(view, Gravity.NO_GRAVITY,location[0]+view.getWidth()/2-popupWidth/2-15,location[1]-dp -20);
    }

    public void showWithUd(View view){
        // Rereads the view's latest measured height, which may differ from the one taken in
        // initPop once the view has been laid out.
        popupHeight = this.view.getMeasuredHeight();
        ll_ud.setVisibility(View.VISIBLE);
        int[] location=new int[2];
        view.getLocationOnScreen(location);
        // Same horizontal centring as show, but raised by the whole height plus 20 pixels, so the
        // full list with the ud row sits above the anchor.
        pop.showAtLocation(view, Gravity.NO_GRAVITY,location[0]+view.getWidth()/2-popupWidth/2-15,location[1]-popupHeight-20);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener){
        pop.setOnDismissListener(listener);
    }

    /**
     * Stores the code and highlights the matching label; any other string is stored but leaves the
     * labels as they were.
     */
    public void setQuality(String quality){
        this.quality=quality;
        // A switch on a null String throws NullPointerException, so a null quality fails here
        // after being stored.
        switch (quality){
            case "ud":
                tv_ud.setBackgroundResource(R.drawable.bg_circle_litle_trans_corner_green2);
                tv_ud.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
                tv_hd.setBackgroundDrawable(null);
                tv_hd.setTextColor(context.getResources().getColor(R.color.common_text));
                tv_sd.setBackgroundDrawable(null);
                tv_sd.setTextColor(context.getResources().getColor(R.color.common_text));
                tv_ld.setBackgroundDrawable(null);
                tv_ld.setTextColor(context.getResources().getColor(R.color.common_text));
                break;
            case "hd":
                tv_ud.setBackgroundDrawable(null);
                tv_ud.setTextColor(context.getResources().getColor(R.color.common_text));
                tv_hd.setBackgroundResource(R.drawable.bg_circle_litle_trans_corner_green2);
                tv_hd.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
                tv_sd.setBackgroundDrawable(null);
                tv_sd.setTextColor(context.getResources().getColor(R.color.common_text));
                tv_ld.setBackgroundDrawable(null);
                tv_ld.setTextColor(context.getResources().getColor(R.color.common_text));
                break;
            case "sd":
                tv_ud.setBackgroundDrawable(null);
                tv_ud.setTextColor(context.getResources().getColor(R.color.common_text));
                tv_hd.setBackgroundDrawable(null);
                tv_hd.setTextColor(context.getResources().getColor(R.color.common_text));
                tv_sd.setBackgroundResource(R.drawable.bg_circle_litle_trans_corner_green2);
                tv_sd.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
                tv_ld.setBackgroundDrawable(null);
                tv_ld.setTextColor(context.getResources().getColor(R.color.common_text));
                break;
            case "ld":
                tv_ud.setBackgroundDrawable(null);
                tv_ud.setTextColor(context.getResources().getColor(R.color.common_text));
                tv_hd.setBackgroundDrawable(null);
                tv_hd.setTextColor(context.getResources().getColor(R.color.common_text));
                tv_sd.setBackgroundDrawable(null);
                tv_sd.setTextColor(context.getResources().getColor(R.color.common_text));
                tv_ld.setBackgroundResource(R.drawable.bg_circle_litle_trans_corner_green2);
                tv_ld.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
                break;
        }
    }

    /**
     * Returns "" until setQuality has been called.
     */
    public String getQuality() {
        return quality;
    }

    /**
     * May be set after the popup is built, because handlers read the field when tapped.
     */
    public void setOnClickQualityListener(PopVideoQualityUtil.OnClickQualityListener onClickQualityListener) {
        this.onClickQualityListener = onClickQualityListener;
    }
}
