/*
 * Shows a full-height popup on the right edge that lists four video quality codes (ud, hd, sd, ld)
 * and reports which one the user taps. The constructor inflates the layout and builds one
 * PopupWindow. It then sets up the window and wires the click handlers, and that window is reused
 * for every opening. show or showWithUd opens it, hiding or revealing the ud row first. Each tap
 * highlights the chosen label, passes its code string to the registered listener and closes the
 * window. setQuality lets the caller match the highlight to the current quality before opening.
 */
package com.ixvetix.jieyao_study.widget.popwindow.video;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;

/**
 * @classname：PopVideoQualityUtil
 * @description：选择分辨率
 */
public class PopVideoQualityUtil {
    private Activity context;
    private View view;
    /**
     * Created once and reused, so label colors set on one opening are still there on the next.
     */
    private PopupWindow pop;
    private LinearLayout ll_ud;
    /**
     * After a click or a matching setQuality call, exactly one of these is drawn in the highlight
     * color and the other three in white.
     */
    private TextView tv_ud, tv_hd, tv_sd, tv_ld;
    /**
     * May stay null; a tap then only repaints the labels and closes the window.
     */
    OnClickQualityListener onClickQualityListener;
    private boolean isShowUd = true;

    public interface OnClickQualityListener {
        void onClickQuality(String quality);
    }

    public PopVideoQualityUtil(Activity context) {
        this.context = context;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_video_quality, null);
        // Width wraps the content and height fills the parent; the true flag makes the window
        // focusable so it takes touches first.
        pop = new PopupWindow(view, WRAP_CONTENT, MATCH_PARENT, true);
        // Both setup steps dereference pop and view, so they must run after those are assigned.
        initPop();
        initView();
    }

    public PopVideoQualityUtil(Activity context, boolean isShowUd) {
        this.context = context;
        this.isShowUd = isShowUd;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_video_quality, null);
        pop = new PopupWindow(view, WRAP_CONTENT, MATCH_PARENT, true);
        initPop();
        initView();
    }

    private void initPop() {
        //设置pop动画
        pop.setAnimationStyle(R.style.alivc_AnimationRightFade);
        //设置popwindow属性
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // Together with setOutsideTouchable, a non-null background lets a touch outside the window
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        tv_ud = view.findViewById(R.id.tv_ud);
        tv_hd = view.findViewById(R.id.tv_hd);
        tv_sd = view.findViewById(R.id.tv_sd);
        tv_ld = view.findViewById(R.id.tv_ld);
        ll_ud = view.findViewById(R.id.ll_ud);


        // Each handler repaints all four labels, not just the old and new one, so the result does
        // not depend on the previous choice; for example, tapping hd after ud leaves only hd in
        // the highlight color.
        tv_ud.setOnClickListener(view -> {
            tv_ud.setTextColor(context.getResources().getColor(R.color.color_77ECFF));
            tv_hd.setTextColor(context.getResources().getColor(R.color.white));
            tv_sd.setTextColor(context.getResources().getColor(R.color.white));
            tv_ld.setTextColor(context.getResources().getColor(R.color.white));
            // The listener runs before dismiss, so a dismiss listener fires after the new quality
            // has already been delivered.
            if (onClickQualityListener != null) {
                onClickQualityListener.onClickQuality("ud");
            }
            pop.dismiss();
        });

        tv_hd.setOnClickListener(view -> {
            tv_ud.setTextColor(context.getResources().getColor(R.color.white));
            tv_hd.setTextColor(context.getResources().getColor(R.color.color_77ECFF));
            tv_sd.setTextColor(context.getResources().getColor(R.color.white));
            tv_ld.setTextColor(context.getResources().getColor(R.color.white));
            if (onClickQualityListener != null) {
                onClickQualityListener.onClickQuality("hd");
            }
            pop.dismiss();
        });

        tv_sd.setOnClickListener(view -> {
            tv_ud.setTextColor(context.getResources().getColor(R.color.white));
            tv_hd.setTextColor(context.getResources().getColor(R.color.white));
            tv_sd.setTextColor(context.getResources().getColor(R.color.color_77ECFF));
            tv_ld.setTextColor(context.getResources().getColor(R.color.white));
            if (onClickQualityListener != null) {
                onClickQualityListener.onClickQuality("sd");
            }
            pop.dismiss();
        });

        tv_ld.setOnClickListener(view -> {
            tv_ud.setTextColor(context.getResources().getColor(R.color.white));
            tv_hd.setTextColor(context.getResources().getColor(R.color.white));
            tv_sd.setTextColor(context.getResources().getColor(R.color.white));
            tv_ld.setTextColor(context.getResources().getColor(R.color.color_77ECFF));
            if (onClickQualityListener != null) {
                onClickQualityListener.onClickQuality("ld");
            }
            pop.dismiss();
        });
    }

    /**
     * The anchor only supplies the window token; the popup sits at the right edge with zero
     * offsets wherever the anchor is.
     */
    public void show(View view) {
        // Hiding the ud container leaves only hd, sd and ld tappable.
        ll_ud.setVisibility(View.GONE);

        pop.showAtLocation(view, Gravity.RIGHT, 0, 0);
    }

    public void showWithUd(View view) {
        // Makes the ud row visible again, since an earlier show call may have hidden it on this
        // reused window.
        ll_ud.setVisibility(View.VISIBLE);

        pop.showAtLocation(view, Gravity.RIGHT, 0, 0);
    }

    /**
     * Replaces any earlier dismiss listener on the shared window.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        pop.setOnDismissListener(listener);
    }

    /**
     * Only repaints; it neither notifies the listener nor opens the window. A null argument throws
     * NullPointerException from the string switch, and any value other than the four codes leaves
     * the colors unchanged.
     */
    public void setQuality(String quality) {
        switch (quality) {
            case "ud":
                tv_ud.setTextColor(context.getResources().getColor(R.color.color_77ECFF));
                tv_hd.setTextColor(context.getResources().getColor(R.color.white));
                tv_sd.setTextColor(context.getResources().getColor(R.color.white));
                tv_ld.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case "hd":
                tv_ud.setTextColor(context.getResources().getColor(R.color.white));
                tv_hd.setTextColor(context.getResources().getColor(R.color.color_77ECFF));
                tv_sd.setTextColor(context.getResources().getColor(R.color.white));
                tv_ld.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case "sd":
                tv_ud.setTextColor(context.getResources().getColor(R.color.white));
                tv_hd.setTextColor(context.getResources().getColor(R.color.white));
                tv_sd.setTextColor(context.getResources().getColor(R.color.color_77ECFF));
                tv_ld.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case "ld":
                tv_ud.setTextColor(context.getResources().getColor(R.color.white));
                tv_hd.setTextColor(context.getResources().getColor(R.color.white));
                tv_sd.setTextColor(context.getResources().getColor(R.color.white));
                tv_ld.setTextColor(context.getResources().getColor(R.color.color_77ECFF));
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnClickQualityListener(OnClickQualityListener onClickQualityListener) {
        this.onClickQualityListener = onClickQualityListener;
    }
}
