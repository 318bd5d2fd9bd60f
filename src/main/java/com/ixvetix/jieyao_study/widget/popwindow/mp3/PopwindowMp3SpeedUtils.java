/*
 * Shows a full-screen popup for choosing one of five playback speeds: 0.7, 1, 1.25, 1.5 and 2.
 * Tapping a row sets that speed on the player from JieYaoPlayManagerInstance.newInstancePlayer().
 * It then moves the checkmark to that row and posts a SetSpeedEvent on the default EventBus. The
 * views sit in static fields, so showSpeed and the click listener always work on the last popup
 * shown. showPopwindow must have run before showSpeed is called.
 */
package com.ixvetix.jieyao_study.widget.popwindow.mp3;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.event.mp3.SetSpeedEvent;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;

import org.greenrobot.eventbus.EventBus;

/**Mp3倍速*/
public class PopwindowMp3SpeedUtils {
    /**
     * Latest popup, or null before the first show call; each show call overwrites it.
     */
    public static PopupWindow PopwindowMp3SpeedUtils_2;
    private static LinearLayout linearLayout;
    private static LinearLayout linearLayout0_7;
    private static LinearLayout linearLayout1;
    private static LinearLayout linearLayout1_25;
    private static LinearLayout linearLayout_1_5;
    private static LinearLayout linearLayout2;
    private static ImageView imageView0_7;
    private static ImageView imageView1;
    private static ImageView imageView1_25;
    private static ImageView imageView_1_5;
    private static ImageView imageView2;
    private static ImageView imageViewShow;

    private static TextView textViewCancel;

    /**
     * speed is used only to mark the matching row when the popup opens; it is not applied to the
     * player here.
     */
    public static void showPopwindow(View parentview, Context context, float speed) {
        //获取自定义布局文件pop_mp3_speed.xml的视图
        View popview = LinearLayout.inflate(context, R.layout.pop_mp3_speed, null);
        //创建PopupWindow实例
        PopwindowMp3SpeedUtils_2 = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        PopwindowMp3SpeedUtils_2.setOutsideTouchable(true);
        linearLayout = popview.findViewById(R.id.linearlayout_pop_speed);

        textViewCancel = popview.findViewById(R.id.textview_pop_cancel);

        linearLayout0_7 = popview.findViewById(R.id.linearlayout_item_mp3_speed_0_7);
        linearLayout1 = popview.findViewById(R.id.linearlayout_item_mp3_speed_1);
        linearLayout1_25 = popview.findViewById(R.id.linearlayout_item_mp3_speed_1_25);
        linearLayout_1_5 = popview.findViewById(R.id.linearlayout_item_mp3_speed_1_5);
        linearLayout2 = popview.findViewById(R.id.linearlayout_item_mp3_speed_2);

        imageView0_7 = popview.findViewById(R.id.imageview_item_mp3_speed_0_7_check);
        imageView1 = popview.findViewById(R.id.imageview_item_mp3_speed_1_check);
        imageView1_25 = popview.findViewById(R.id.imageview_item_mp3_speed_1_25_check);
        imageView_1_5 = popview.findViewById(R.id.imageview_item_mp3_speed_1_5_check);
        imageView2 = popview.findViewById(R.id.imageview_item_mp3_speed_2_check);


        // Every row gets its own listener instance; the listener keeps no state and tells the rows
        // apart by view id alone.
        linearLayout0_7.setOnClickListener(new PopwindowMp3SpeedUtils.OnSpeekChange());
        linearLayout1.setOnClickListener(new PopwindowMp3SpeedUtils.OnSpeekChange());
        linearLayout1_25.setOnClickListener(new PopwindowMp3SpeedUtils.OnSpeekChange());
        linearLayout_1_5.setOnClickListener(new PopwindowMp3SpeedUtils.OnSpeekChange());
        linearLayout2.setOnClickListener(new PopwindowMp3SpeedUtils.OnSpeekChange());
        // Runs after the five checkmark views have been found, because showSpeed reads them from
        // the static fields.
        PopwindowMp3SpeedUtils.showSpeed(speed);
        //设置动画效果
        PopwindowMp3SpeedUtils_2.setAnimationStyle(R.style.AnimationFade);
        //设置POPUPWINDOW显示的位置
        PopwindowMp3SpeedUtils_2.showAtLocation(parentview, Gravity.CENTER, 0, 0);
        //按钮监听
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the static field, so it closes whichever speed popup is the
                // newest.
                PopwindowMp3SpeedUtils.dismissPopWindow();
            }
        });

    }

    public static boolean isShowing() {
        if (PopwindowMp3SpeedUtils_2 != null) {
            return PopwindowMp3SpeedUtils_2.isShowing();
        } else {
            return false;
        }
    }


    public static void dismissPopWindow() {
        if (PopwindowMp3SpeedUtils_2 != null) {
            PopwindowMp3SpeedUtils_2.dismiss();
        }
    }

    /**
     * Uses exact equality, so only values equal to one of the five options match; for 1.25f the
     * first two tests fail and 1.25f widened to double equals 1.25, so only that checkmark becomes
     * visible. A value such as 0.8f matches no branch and leaves every checkmark as it was.
     */
    public static void showSpeed(float speed) {
        if (speed == 1) {
            imageView1.setVisibility(View.VISIBLE);
            imageView0_7.setVisibility(View.GONE);
            imageView1_25.setVisibility(View.GONE);
            imageView_1_5.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
        } else if (speed == .7f) {
            imageView1.setVisibility(View.GONE);
            imageView0_7.setVisibility(View.VISIBLE);
            imageView1_25.setVisibility(View.GONE);
            imageView_1_5.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
        } else if (speed == 1.25) {
            imageView1.setVisibility(View.GONE);
            imageView0_7.setVisibility(View.GONE);
            imageView1_25.setVisibility(View.VISIBLE);
            imageView_1_5.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
        } else if (speed == 1.5) {
            imageView1.setVisibility(View.GONE);
            imageView0_7.setVisibility(View.GONE);
            imageView1_25.setVisibility(View.GONE);
            imageView_1_5.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);
        } else if (speed == 2) {
            imageView1.setVisibility(View.GONE);
            imageView0_7.setVisibility(View.GONE);
            imageView1_25.setVisibility(View.GONE);
            imageView_1_5.setVisibility(View.GONE);
            imageView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On a click it applies three steps in order: set the speed on the player, update the
     * checkmarks, then post the event.
     */
    private static class OnSpeekChange implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A new event object is created for each click, so subscribers never share an instance
            // between clicks.
            SetSpeedEvent setSpeedEvent = new SetSpeedEvent();

            int id = view.getId();
            if (id == R.id.linearlayout_item_mp3_speed_1) {
                JieYaoPlayManagerInstance.newInstancePlayer().setSpeed(1f);
                showSpeed(1f);
                setSpeedEvent.speed = 1f;
                // Subscribers of the default bus receive speed 1f; the event is posted after the
                // player and checkmarks have already changed.
                EventBus.getDefault().post(setSpeedEvent);
            } else if (id == R.id.linearlayout_item_mp3_speed_0_7) {
                JieYaoPlayManagerInstance.newInstancePlayer().setSpeed(.7f);
                showSpeed(.7f);
                setSpeedEvent.speed = .7f;
                EventBus.getDefault().post(setSpeedEvent);
            } else if (id == R.id.linearlayout_item_mp3_speed_1_5) {
                JieYaoPlayManagerInstance.newInstancePlayer().setSpeed(1.5f);
                showSpeed(1.5f);
                setSpeedEvent.speed = 1.5f;
                EventBus.getDefault().post(setSpeedEvent);
            } else if (id == R.id.linearlayout_item_mp3_speed_1_25) {
                JieYaoPlayManagerInstance.newInstancePlayer().setSpeed(1.25f);
                showSpeed(1.25f);
                setSpeedEvent.speed = 1.25f;
                EventBus.getDefault().post(setSpeedEvent);
            } else if (id == R.id.linearlayout_item_mp3_speed_2) {
                // Sets speed 2f on the player, then the checkmark and the event follow the same
                // pattern as the other rows.
                JieYaoPlayManagerInstance.newInstancePlayer().setSpeed(2f);
                showSpeed(2f);
                setSpeedEvent.speed = 2f;
                EventBus.getDefault().post(setSpeedEvent);
            }
        }
    }
}
