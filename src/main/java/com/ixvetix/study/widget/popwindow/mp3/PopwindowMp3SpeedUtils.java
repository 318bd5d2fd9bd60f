/*
 * Shows a full-screen playback-speed picker with five rows (0.7, 1, 1.25, 1.5 and 2) and a cancel
 * button. showPopwindow inflates the layout, stores the popup and its views in static fields,
 * marks the current speed through showSpeed and shows the popup centred. Tapping a row runs
 * OnSpeekChange, which sets that speed on the player obtained from JieYaoPlayManagerInstance,
 * moves the check mark and posts a SetSpeedEvent on the default EventBus. The popup's dismiss
 * listener calls clearViews, but only while that popup is still the one held. The static views
 * therefore exist only between a show call and its dismissal.
 */
package com.ixvetix.study.widget.popwindow.mp3;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.vodplayerview.widget.R;
import com.ixvetix.jieyao_study.moudle.event.mp3.SetSpeedEvent;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;

import org.greenrobot.eventbus.EventBus;

//mp3播放弹出窗口
public class PopwindowMp3SpeedUtils {

    /**
     * Set by each showPopwindow call and cleared when that popup is dismissed; every static view
     * below also belongs to the latest inflated layout only.
     */
    public static PopupWindow popupWindow;
    private static LinearLayout linearLayout;//整个POP的占位布局
    private static LinearLayout linearLayout0_7;
    private static LinearLayout linearLayout1;
    private static LinearLayout linearLayout1_25;
    private static LinearLayout linearLayout_1_5;
    private static LinearLayout linearLayout2;
    private static ImageView imageView0_7;//选择框
    private static ImageView imageView1;
    private static ImageView imageView1_25;
    private static ImageView imageView_1_5;
    private static ImageView imageView2;
    private static TextView textViewCancel;//取消按钮
    /**
     * Set to null in clearViews but never assigned in showPopwindow.
     */
    private static ImageView imageViewShow;

    /**
     * 播放速度弹出框
     *
     * @param view     任意一个可以显示弹出窗的view
     * @param activity 对应的activity
     * @param speek    当前播放速度
     */
    public static void showPopwindow(View view, final Context activity, float speek) {

        View vPoP = LinearLayout.inflate(activity, R.layout.pop_mp3_speed, null);
        popupWindow = new PopupWindow(vPoP, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        // The popup is captured in a local so the dismiss listener can tell whether a newer
        // showPopwindow call has replaced the static field. If it has, clearing would wipe the
        // newer popup's views, so the listener skips it.
        final PopupWindow shown = popupWindow;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow == shown) {
                    clearViews();
                }
            }
        });
        //初始化控件
        linearLayout = (LinearLayout) vPoP.findViewById(R.id.linearlayout_pop_speed);
        textViewCancel = (TextView) vPoP.findViewById(R.id.textview_pop_cancel);
        linearLayout0_7 = (LinearLayout) vPoP.findViewById(R.id.linearlayout_item_mp3_speed_0_7);
        linearLayout1 = (LinearLayout) vPoP.findViewById(R.id.linearlayout_item_mp3_speed_1);
        linearLayout1_25 = (LinearLayout) vPoP.findViewById(R.id.linearlayout_item_mp3_speed_1_25);
        linearLayout_1_5 = (LinearLayout) vPoP.findViewById(R.id.linearlayout_item_mp3_speed_1_5);
        linearLayout2 = (LinearLayout) vPoP.findViewById(R.id.linearlayout_item_mp3_speed_2);

        imageView0_7 = (ImageView) vPoP.findViewById(R.id.imageview_item_mp3_speed_0_7_check);
        imageView1 = (ImageView) vPoP.findViewById(R.id.imageview_item_mp3_speed_1_check);
        imageView1_25 = (ImageView) vPoP.findViewById(R.id.imageview_item_mp3_speed_1_25_check);
        imageView_1_5 = (ImageView) vPoP.findViewById(R.id.imageview_item_mp3_speed_1_5_check);
        imageView2 = (ImageView) vPoP.findViewById(R.id.imageview_item_mp3_speed_2_check);

        // Every row gets its own listener instance. The handler keeps no state and tells rows
        // apart only by view id.
        linearLayout0_7.setOnClickListener(new OnSpeekChange());
        linearLayout1.setOnClickListener(new OnSpeekChange());
        linearLayout1_25.setOnClickListener(new OnSpeekChange());
        linearLayout_1_5.setOnClickListener(new OnSpeekChange());
        linearLayout2.setOnClickListener(new OnSpeekChange());

        // This must come after the check-mark image views are looked up, because showSpeed writes
        // to them directly. An unmatched speed leaves the layout's own default visibility on every
        // row.
        showSpeed(speek);

        // Same as the list popup: full screen, CENTER gravity with no offset, and a fade animation
        // style.
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


        //事件监听
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the popup without touching the speed, so the player keeps whatever
                // it was last set to.
                dismissPopWindow();
            }
        });
    }


    /******************************* 其他相关 *************************************/


    public static boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    public static void dismissPopWindow() {
        // dismiss() invokes the OnDismissListener set in showPopwindow, which clears the statics
        // only if this popup is still the one held.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * After this runs, isShowing returns false and dismissPopWindow does nothing. showSpeed would
     * throw, because every image view is null.
     */
    private static void clearViews() {
        popupWindow = null;
        linearLayout = null;
        linearLayout0_7 = null;
        linearLayout1 = null;
        linearLayout1_25 = null;
        linearLayout_1_5 = null;
        linearLayout2 = null;
        imageView0_7 = null;
        imageView1 = null;
        imageView1_25 = null;
        imageView_1_5 = null;
        imageView2 = null;
        textViewCancel = null;
        imageViewShow = null;
    }

    /**
     * 选中显示
     *
     * @param speed
     */
    public static void showSpeed(float speed) {

        // Uses exact float equality. 0.7 has to be written 0.7f: the float 0.7 widened to double
        // does not equal the double literal 0.7. 1.25 and 1.5 are exact in binary, so their double
        // literals still match. A value matching no branch, such as 0.8, changes nothing and the
        // layout's default visibility stays. Calling this while no popup is held hits null image
        // views.
        if (speed == 1) {
            imageView1.setVisibility(View.VISIBLE);
            imageView0_7.setVisibility(View.GONE);
            imageView1_25.setVisibility(View.GONE);
            imageView_1_5.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
        } else if (speed == 0.7f) {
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
     * 选中事件
     */
    private static class OnSpeekChange implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A fresh event is created for each click. A view id that matches none of the five
            // rows sets nothing and posts nothing.
            SetSpeedEvent speedEvent = new SetSpeedEvent();
            int id = v.getId();
            if (id == R.id.linearlayout_item_mp3_speed_1) {
                // The order is: set the player speed first, then move the check mark, then notify
                // bus subscribers with the same value. The int 1 widens to 1.0f and matches
                // showSpeed's first branch.
                JieYaoPlayManagerInstance.newInstancePlayer().setSpeed(1);
                showSpeed(1);
                speedEvent.speed = 1;
                // Posted on the default EventBus, so it reaches any subscriber for SetSpeedEvent
                // registered on that bus.
                EventBus.getDefault().post(speedEvent);
            } else if (id == R.id.linearlayout_item_mp3_speed_0_7) {
                // (float) 0.7 gives the same float as 0.7f, which is what lets showSpeed's exact
                // 0.7f comparison match.
                JieYaoPlayManagerInstance.newInstancePlayer().setSpeed((float) 0.7);
                showSpeed((float) 0.7);
                speedEvent.speed = (float) 0.7;
                EventBus.getDefault().post(speedEvent);
            } else if (id == R.id.linearlayout_item_mp3_speed_1_5) {
                JieYaoPlayManagerInstance.newInstancePlayer().setSpeed((float) 1.5);
                showSpeed((float) 1.5);
                speedEvent.speed = (float) 1.5;
                EventBus.getDefault().post(speedEvent);
            } else if (id == R.id.linearlayout_item_mp3_speed_1_25) {
                // 1.25 is exact in binary, so the float cast loses nothing, and showSpeed's
                // double-literal comparison matches.
                JieYaoPlayManagerInstance.newInstancePlayer().setSpeed((float) 1.25);
                showSpeed((float) 1.25);
                speedEvent.speed = (float) 1.25;
                EventBus.getDefault().post(speedEvent);
            } else if (id == R.id.linearlayout_item_mp3_speed_2) {
                // The cast makes 2.0f, which equals the int 2 in showSpeed's last branch.
                JieYaoPlayManagerInstance.newInstancePlayer().setSpeed((float) 2);
                showSpeed((float) 2);
                speedEvent.speed = (float) 2;
                EventBus.getDefault().post(speedEvent);
            }
        }
    }
}
