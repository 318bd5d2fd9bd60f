/*
 * Shows a full-screen popup for picking a playback speed of 1, 1.25, 1.5, 1.75 or 2. The
 * constructor inflates the layout, initPop builds the animated window, and initView finds the rows
 * and labels and attaches click handlers. showPopwindow highlights the current speed through
 * showSpeed before showing. A row click highlights its speed, reports it to the listener given to
 * setOnClickQualityListener, and dismisses the window. Cancel or a click on the outer container
 * only dismisses.
 */
package com.ixvetix.study.widget.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.vodplayerview.widget.R;
import com.ixvetix.jieyao_study.moudle.event.mp3.SetSpeedEvent;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;

public class PopwindowVideoSpeedUtils {
    private Context context;
    private LinearLayout linearLayout;
    private View convertView;
    private LinearLayout linearLayout1_75, linearLayout1_25, linearLayout1;
    private LinearLayout linearLayout_1_5, linearLayout2;
    private TextView textViewCancel;

    private TextView textView1, textView1_25, textView1_5, textView1_75, textView_2;
    /**
     * Public and reassignable, hence the null checks in isShowing and dismissPopWindow.
     */
    public PopupWindow PopwindowMp3SpeedUtils;

    public PopwindowVideoSpeedUtils(Context context) {
        this.context = context;
        // 获得布局文件中的View
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.pop_video_speed, null);
        // Replaced by initPop straight after, so the window actually shown is the non-focusable
        // full-screen one with outside touches enabled and the right-fade animation.
        PopwindowMp3SpeedUtils = new PopupWindow(convertView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        initPop();
        initView();
    }

    void initPop() {
        PopwindowMp3SpeedUtils = new PopupWindow(
                convertView, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // 设置弹窗外可点击

        PopwindowMp3SpeedUtils.setOutsideTouchable(true);

        //设置动画
        PopwindowMp3SpeedUtils.setAnimationStyle(R.style.alivc_AnimationRightFade);
    }

    void initView() {
        // The ids found here must exist in the pop_video_speed layout, since each result is used
        // without a null check and a missing one throws when its listener is set.
        linearLayout = (LinearLayout) convertView
                .findViewById(R.id.linearlayout_pop_speed);
        textViewCancel = (TextView) convertView
                .findViewById(R.id.textview_pop_cancel);
        linearLayout1_75 = (LinearLayout) convertView
                .findViewById(R.id.linearlayout_item_mp3_speed_1_75);
        linearLayout1 = (LinearLayout) convertView
                .findViewById(R.id.linearlayout_item_mp3_speed_1);
        linearLayout1_25 = (LinearLayout) convertView
                .findViewById(R.id.linearlayout_item_mp3_speed_1_25);
        linearLayout_1_5 = (LinearLayout) convertView
                .findViewById(R.id.linearlayout_item_mp3_speed_1_5);
        linearLayout2 = (LinearLayout) convertView
                .findViewById(R.id.linearlayout_item_mp3_speed_2);

        textView1 = (TextView) convertView
                .findViewById(R.id.textview_item_mp3_speed_1);
        textView1_25 = (TextView) convertView
                .findViewById(R.id.textview_item_mp3_speed_1_25);
        textView1_5 = (TextView) convertView
                .findViewById(R.id.textview_item_mp3_speed_1_5);
        textView1_75 = (TextView) convertView
                .findViewById(R.id.textview_item_mp3_speed_1_75);
        textView_2 = (TextView) convertView
                .findViewById(R.id.textview_item_mp3_speed_2);


        // Every speed row shares one handler class, which tells the rows apart by view id, so a
        // new row needs both an id check in OnSpeekChange and a label case in showSpeed.
        linearLayout1_75.setOnClickListener(new OnSpeekChange());
        linearLayout1.setOnClickListener(new OnSpeekChange());
        linearLayout1_25.setOnClickListener(new OnSpeekChange());
        linearLayout_1_5.setOnClickListener(new OnSpeekChange());
        linearLayout2.setOnClickListener(new OnSpeekChange());

        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
            }
        });
        // The outer container of the layout also dismisses, so taps on it close the popup just as
        // Cancel does.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
    }

    public void showPopwindow(View ShowView, final Context context, float X) {
        // Colours the labels before the window appears so the current speed is blue on first
        // display; an X outside the five listed speeds leaves the labels as they were.
        showSpeed(X);
        PopwindowMp3SpeedUtils.showAtLocation(ShowView, Gravity.CENTER, 0, 0);
    }

    /**
     * Reports false rather than throwing when the window field has been cleared.
     */
    public boolean isShowing() {
        if (PopwindowMp3SpeedUtils != null) {
            return PopwindowMp3SpeedUtils.isShowing();
        }
        return false;
    }

    public void dismissPopWindow() {
        if (PopwindowMp3SpeedUtils != null) {
            PopwindowMp3SpeedUtils.dismiss();
        }
    }

    /**
     * Each branch highlights the chosen label, passes the same speed to the listener and dismisses
     * the popup. setOnClickQualityListener must be called before any click, since the listener is
     * used without a null check. An id matching no row does nothing.
     */
    public class OnSpeekChange implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            SetSpeedEvent speedEvent = new SetSpeedEvent();
            int id = view.getId();
            // Speed 1 is passed as an int literal and widened to 1.0f, which matches the first
            // branch of showSpeed.
            if (id == R.id.linearlayout_item_mp3_speed_1) {
                showSpeed(1);
                onSpeekClickChange.onSpeekClickChange(1);
                dismissPopWindow();
            } else if (id == R.id.linearlayout_item_mp3_speed_1_75) {
                showSpeed(1.75f);
                onSpeekClickChange.onSpeekClickChange(1.75f);
                dismissPopWindow();
            } else if (id == R.id.linearlayout_item_mp3_speed_1_5) {
                showSpeed(1.5f);
                onSpeekClickChange.onSpeekClickChange(1.5f);
                dismissPopWindow();
            } else if (id == R.id.linearlayout_item_mp3_speed_1_25) {
                showSpeed(1.25f);
                onSpeekClickChange.onSpeekClickChange(1.25f);
                dismissPopWindow();
            } else if (id == R.id.linearlayout_item_mp3_speed_2) {
                // Only this choice drives the player directly; for the other speeds, applying the
                // value is left to the listener.
                JieYaoPlayManagerInstance.newInstancePlayer().setSpeed(2.0f);
                showSpeed(2);
                onSpeekClickChange.onSpeekClickChange(2);
                dismissPopWindow();
            }
        }
    }

    /**
     * Sets exactly one label to blue and the other four to white, choosing by exact equality. Each
     * listed speed is exact in binary, so a float such as 1.25f widens to 1.25 and matches: for
     * 1.25f, textView1_25 turns blue and the rest white. Any other value, such as 0.5 or 1.1f,
     * matches no branch and leaves all colours unchanged.
     */
    public void showSpeed(float speed) {
        if (speed == 1) {
            textView1.setTextColor(context.getResources().getColor(R.color.alivc_blue));
            textView1_25.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView1_5.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView1_75.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView_2.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
        } else if (speed == 1.75) {
            textView1.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView1_25.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView1_5.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView1_75.setTextColor(context.getResources().getColor(R.color.alivc_blue));
            textView_2.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
        } else if (speed == 1.25) {
            textView1.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView1_25.setTextColor(context.getResources().getColor(R.color.alivc_blue));
            textView1_5.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView1_75.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView_2.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
        } else if (speed == 1.5) {
            textView1.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView1_25.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView1_5.setTextColor(context.getResources().getColor(R.color.alivc_blue));
            textView1_75.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView_2.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
        } else if (speed == 2) {
            textView1.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView1_25.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView1_5.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView1_75.setTextColor(context.getResources().getColor(R.color.alivc_text_white));
            textView_2.setTextColor(context.getResources().getColor(R.color.alivc_blue));
        }
    }

    // 回调 - 声明为设置按钮监听器变量
    private OnSpeekClickChange onSpeekClickChange;

    // 回调 - 设置对外方法
    public void setOnClickQualityListener(OnSpeekClickChange onSpeekClickChange) {
        // Replaces any earlier listener; passing null makes later row clicks throw a
        // NullPointerException.
        this.onSpeekClickChange = onSpeekClickChange;
    }

    // 回调 - 创建接口
    public interface OnSpeekClickChange {
        /**
         * Receives the chosen speed as one of 1, 1.25, 1.5, 1.75 or 2.
         */
        void onSpeekClickChange(float item);
    }
}
