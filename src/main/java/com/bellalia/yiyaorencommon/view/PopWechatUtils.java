/*
 * Shows a full-screen share popup from static methods and keeps the latest popup in static fields.
 * Every clickable area, including share targets, invite entries, the backdrop and cancel, routes
 * to the single listener the caller passes in. That listener must tell the views apart by id and
 * close the popup itself, for example through dismissPopWindow. isShowing and dismissPopWindow act
 * on whatever popup was created last.
 */
package com.bellalia.yiyaorencommon.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellalia.common.AppManager;
import com.bellalia.yiyaoren.yiyaorencommonlibrary.R;

public class PopWechatUtils {
    /**
     * Each show call overwrites this reference without dismissing any earlier popup, so the query
     * and dismiss methods reach only the newest one.
     */
    public static PopupWindow PopwindowShare;
    private static LinearLayout linearLayout;


    private static LinearLayout linearLayoutPic;
    private static LinearLayout linearLayoutPopContent;
    private static LinearLayout linearLayoutFriendCircle;
    private static LinearLayout linearLayoutQQ;
    private static LinearLayout linearLayoutWechat;
    private static LinearLayout linearLayoutSina;
    private static TextView textViewCancel;
    private static LinearLayout linearLayoutCopy;
    Context context;


    public static void showPopwindowFullScreen(View view, Context context, View.OnClickListener onClickListener, boolean isTransPort) {
        // Inflates with the activity that AppManager reports as current, not with the context
        // argument.
        View popView = LinearLayout.inflate(AppManager.getAppManager().currentActivity(),
                R.layout.sharelayout, null);
        // The popup fills the screen and is created non-focusable.
        PopwindowShare = new PopupWindow(popView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, false);
        // Because the popup covers the whole screen, taps fall on the root layout, whose click
        // goes to the caller's listener instead of closing the popup automatically.
        PopwindowShare.setOutsideTouchable(true);

        linearLayout = (LinearLayout) popView.findViewById(R.id.linearlayout_pop_share);
        linearLayoutPopContent = (LinearLayout) popView.findViewById(R.id.linearlayout_pop_content);
        linearLayoutPic = (LinearLayout) popView.findViewById(R.id.linearlayout_pop_share_pic);
        linearLayoutQQ = (LinearLayout) popView.findViewById(R.id.linearlayout_pop_share_qq);
        linearLayoutWechat = (LinearLayout) popView.findViewById(R.id.linearlayout_pop_share_wechat);
        linearLayoutFriendCircle = (LinearLayout) popView.findViewById(R.id.linearlayout_pop_share_friend_circle);
        linearLayoutSina = (LinearLayout) popView.findViewById(R.id.linearlayout_pop_share_sina);
        linearLayoutCopy = (LinearLayout) popView.findViewById(R.id.linearlayout_pop_share_copy);
        textViewCancel = (TextView) popView.findViewById(R.id.textview_pop_share_cancel);

        // These three invite entries share the same listener, so the caller handles them by id
        // alongside the share targets.
        popView.findViewById(R.id.tv_invatefriend).setOnClickListener(onClickListener);
        popView.findViewById(R.id.layout_msg_invite).setOnClickListener(onClickListener);
        popView.findViewById(R.id.layout_qr_code_invite).setOnClickListener(onClickListener);

        //点击屏幕消失
        linearLayout.setOnClickListener(onClickListener);
        //点击长图分享
        linearLayoutPic.setOnClickListener(onClickListener);
        //点击朋友圈分享
        linearLayoutFriendCircle.setOnClickListener(onClickListener);
        //点击QQ分享
        linearLayoutQQ.setOnClickListener(onClickListener);
        //点击微信分享
        linearLayoutWechat.setOnClickListener(onClickListener);
        //点击复制链接
        linearLayoutCopy.setOnClickListener(onClickListener);
        //点击Sina分享
        linearLayoutSina.setOnClickListener(onClickListener);

        PopwindowShare.setAnimationStyle(R.style.AnimationFade);
        // The anchor view only supplies the window to attach to. Gravity.CENTER with zero offsets
        // centres a popup that already fills the screen.
        PopwindowShare.showAtLocation(view, Gravity.CENTER, 0, 0);
        textViewCancel.setOnClickListener(onClickListener);

    }






    /**
     * Reports false until the first popup has been created.
     */
    public static boolean isShowing() {
        if (PopwindowShare != null) {
            return PopwindowShare.isShowing();
        }
        return false;
    }

    public static void dismissPopWindow() {
        // linearLayout is set only while a popup is being built, so before the first show this
        // returns without doing anything.
        if (linearLayout == null) {
            return;
        }
        if (PopwindowShare != null) {
            PopwindowShare.dismiss();
        }
    }
}
