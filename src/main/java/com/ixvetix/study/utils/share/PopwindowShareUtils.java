/*
 * Shows a full-screen share popup inflated from one layout, wires each share row to a click
 * listener passed in by the caller, and plays an entry animation on the inner content block. The
 * three show methods differ only in whether the picture row is shown and whether a dimmed
 * background is set; show forwards to the first one only in small screen mode. The current popup
 * and its views live in static fields, so one popup is tracked at a time and each show call
 * overwrites them. isShowing and dismissPopWindow read those fields, and a detach listener clears
 * them once the layout leaves its window.
 */
package com.ixvetix.study.utils.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.R;

public class PopwindowShareUtils {
    /**
     * Most recently created popup; it is null before any show call and after its layout detaches,
     * and isShowing and dismissPopWindow both check for that.
     */
    public static PopupWindow PopwindowShare;

    /**
     * Outer full-screen container; a tap on it dismisses the popup, and dismissPopWindow treats a
     * null here as no popup being held.
     */
    private static LinearLayout linearLayout;
    private static LinearLayout linearLayoutPopContent;
    private static LinearLayout linearLayoutPic;
    private static LinearLayout linearLayoutQQ;
    private static LinearLayout linearLayoutWechat;
    private static LinearLayout linearLayoutFriendCircle;
    private static LinearLayout linearLayoutSina;
    private static LinearLayout linearLayoutCopy;
    private static TextView textViewCancel;

    /**
     * Builds the popup and shows it centered over the window that view belongs to, with every
     * share row wired; the picture row keeps whatever visibility the layout gives it.
     */
    public static void showPopwindow(View view, Context context, View.OnClickListener onClickListener) {
        View layout = LinearLayout.inflate(context, R.layout.pop_share, null);
        // The last argument, false, makes the window non-focusable.
        PopwindowShare = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);//创建PopupWindow对象,中间两个参数是窗口的宽和高
        // Registered before showing, so the detach that follows a dismiss clears these static
        // references.
        releaseOnDetach(PopwindowShare, layout);

        PopwindowShare.setOutsideTouchable(true);

        // Each lookup expects pop_share to define the id; a missing id gives null, and the
        // setOnClickListener calls below would then throw.
        linearLayout = layout.findViewById(R.id.linearlayout_pop_share);
        linearLayoutPopContent = layout.findViewById(R.id.linearlayout_pop_content);
        linearLayoutPic = layout.findViewById(R.id.linearlayout_pop_share_pic);
        linearLayoutQQ = layout.findViewById(R.id.linearlayout_pop_share_qq);
        linearLayoutWechat = layout.findViewById(R.id.linearlayout_pop_share_wechat);
        linearLayoutFriendCircle = layout.findViewById(R.id.linearlayout_pop_share_friend_circle);
        linearLayoutSina = layout.findViewById(R.id.linearlayout_pop_share_sina);
        linearLayoutCopy = layout.findViewById(R.id.linearlayout_pop_share_copy);
        textViewCancel = layout.findViewById(R.id.textview_pop_share_cancel);
        linearLayout.setOnClickListener(onClickListener);
        linearLayoutPic.setOnClickListener(onClickListener);
        linearLayoutFriendCircle.setOnClickListener(onClickListener);
        linearLayoutQQ.setOnClickListener(onClickListener);
        linearLayoutWechat.setOnClickListener(onClickListener);
        linearLayoutCopy.setOnClickListener(onClickListener);
        linearLayoutSina.setOnClickListener(onClickListener);

        PopwindowShare.showAtLocation(view, Gravity.CENTER, 0, 0);//在父视图中居中显示PopupWindow

        // Cancel only dismisses the popup and never reaches the caller's listener.
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
        // The outer container ends up with this listener, so a tap outside the share rows closes
        // the popup instead of calling the caller's listener.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });

        // The in_dwonoup animation runs on the inner content block only, so the full-screen
        // container appears at once.
        linearLayoutPopContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_dwonoup));
    }

    /**
     * Same as the three-argument overload, except that isShowCase decides whether the picture row
     * is visible.
     */
    public static void showPopwindow(View view, Context context, View.OnClickListener onClickListener, boolean isShowCase) {
        View layout = LinearLayout.inflate(context, R.layout.pop_share, null);
        PopwindowShare = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);//创建PopupWindow对象,中间两个参数是窗口的宽和高
        releaseOnDetach(PopwindowShare, layout);

        PopwindowShare.setOutsideTouchable(true);

        linearLayout = layout.findViewById(R.id.linearlayout_pop_share);
        linearLayoutPopContent = layout.findViewById(R.id.linearlayout_pop_content);
        linearLayoutPic = layout.findViewById(R.id.linearlayout_pop_share_pic);
        linearLayoutQQ = layout.findViewById(R.id.linearlayout_pop_share_qq);
        linearLayoutWechat = layout.findViewById(R.id.linearlayout_pop_share_wechat);
        linearLayoutFriendCircle = layout.findViewById(R.id.linearlayout_pop_share_friend_circle);
        linearLayoutSina = layout.findViewById(R.id.linearlayout_pop_share_sina);
        linearLayoutCopy = layout.findViewById(R.id.linearlayout_pop_share_copy);
        textViewCancel = layout.findViewById(R.id.textview_pop_share_cancel);
        linearLayout.setOnClickListener(onClickListener);
        linearLayoutPic.setOnClickListener(onClickListener);
        linearLayoutFriendCircle.setOnClickListener(onClickListener);
        linearLayoutQQ.setOnClickListener(onClickListener);
        linearLayoutWechat.setOnClickListener(onClickListener);
        linearLayoutCopy.setOnClickListener(onClickListener);
        linearLayoutSina.setOnClickListener(onClickListener);

        PopwindowShare.showAtLocation(view, Gravity.CENTER, 0, 0);//在父视图中居中显示PopupWindow

        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });

        linearLayoutPopContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_dwonoup));

        // For example, false sets GONE, which drops the row from layout so the other rows take up
        // its space; INVISIBLE would have kept the gap.
        if (isShowCase) {
            linearLayoutPic.setVisibility(View.VISIBLE);
        } else {
            linearLayoutPic.setVisibility(View.GONE);
        }
    }

    /**
     * Variant that always hides the picture row and draws a translucent backdrop behind the
     * layout.
     */
    public static void showNormalPopwindow(View view, Context context, View.OnClickListener onClickListener) {
        View layout = LinearLayout.inflate(context, R.layout.pop_share, null);
        PopwindowShare = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);//创建PopupWindow对象,中间两个参数是窗口的宽和高
        releaseOnDetach(PopwindowShare, layout);

        PopwindowShare.setOutsideTouchable(true);

        linearLayout = layout.findViewById(R.id.linearlayout_pop_share);
        linearLayoutPopContent = layout.findViewById(R.id.linearlayout_pop_content);
        linearLayoutPic = layout.findViewById(R.id.linearlayout_pop_share_pic);
        linearLayoutQQ = layout.findViewById(R.id.linearlayout_pop_share_qq);
        linearLayoutWechat = layout.findViewById(R.id.linearlayout_pop_share_wechat);
        linearLayoutFriendCircle = layout.findViewById(R.id.linearlayout_pop_share_friend_circle);
        linearLayoutSina = layout.findViewById(R.id.linearlayout_pop_share_sina);
        linearLayoutCopy = layout.findViewById(R.id.linearlayout_pop_share_copy);
        textViewCancel = layout.findViewById(R.id.textview_pop_share_cancel);
        linearLayout.setOnClickListener(onClickListener);
        linearLayoutPic.setOnClickListener(onClickListener);
        linearLayoutPic.setVisibility(View.GONE);//分享本地图片
        linearLayoutFriendCircle.setOnClickListener(onClickListener);
        linearLayoutQQ.setOnClickListener(onClickListener);
        linearLayoutWechat.setOnClickListener(onClickListener);
        linearLayoutCopy.setOnClickListener(onClickListener);
        linearLayoutSina.setOnClickListener(onClickListener);

        // In ARGB, an alpha of 0x60 is 96 out of 255, about 38 percent opacity over black.
        ColorDrawable colorDrawable = new ColorDrawable(0x60000000);//半透明灰色背景
        // Set before showAtLocation, because PopupWindow applies a background when the window is
        // shown.
        PopwindowShare.setBackgroundDrawable(colorDrawable);
        PopwindowShare.showAtLocation(view, Gravity.CENTER, 0, 0);//在父视图中居中显示PopupWindow

        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });

        linearLayoutPopContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_dwonoup));
    }

    /**
     * Opens the popup with all rows only in small screen mode; in any other AliyunScreenMode the
     * call does nothing.
     */
    public static void show(View view, Context context, AliyunScreenMode mCurrentScreenMode, View.OnClickListener onClickListener) {
        if (mCurrentScreenMode == AliyunScreenMode.Small) {
            showPopwindow(view, context, onClickListener);
        }
    }

    /**
     * Returns false before any show call and after the detach listener has cleared the field.
     */
    public static boolean isShowing() {
        boolean isShowing = false;
        if (PopwindowShare != null) {
            isShowing = PopwindowShare.isShowing();
        }
        return isShowing;
    }

    public static void dismissPopWindow() {
        // linearLayout and PopwindowShare are assigned in the same show call, so a null
        // linearLayout means no popup is held.
        if (linearLayout == null) {
            return;
        }
        // dismiss on a window that is no longer showing returns without effect, so a second tap
        // does nothing more.
        if (PopwindowShare != null) {
            PopwindowShare.dismiss();
        }
    }

    /**
     * Clears the static fields when layout detaches from its window, which happens when popup is
     * dismissed.
     */
    private static void releaseOnDetach(final PopupWindow popup, View layout) {
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Ignores a detach from an older popup: if popup A is dismissed after a later show
                // created popup B, A's listener finds PopwindowShare pointing to B and leaves B's
                // fields alone.
                if (PopwindowShare != popup) {
                    return;
                }
                // After this, the static fields no longer hold the detached views or the Context
                // they were inflated with.
                PopwindowShare = null;
                linearLayout = null;
                linearLayoutPopContent = null;
                linearLayoutPic = null;
                linearLayoutQQ = null;
                linearLayoutWechat = null;
                linearLayoutFriendCircle = null;
                linearLayoutSina = null;
                linearLayoutCopy = null;
                textViewCancel = null;
            }
        });
    }


}
