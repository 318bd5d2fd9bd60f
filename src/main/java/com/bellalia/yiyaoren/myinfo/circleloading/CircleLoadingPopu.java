/*
 * Popup that plays a Lottie cleaning animation and closes itself shortly after it finishes. When
 * the animation ends, the tip text changes to a completion message and a delayed message is posted
 * to the handler, which dismisses the popup.
 */
package com.bellalia.yiyaoren.myinfo.circleloading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bellalia.yiyaoren.myinfo.R;

import razerdp.basepopup.BasePopupWindow;

public class CircleLoadingPopu extends BasePopupWindow {

    LottieAnimationView mLottieAnimationView;
    TextView mTextView;

    /**
     * Built without a Looper argument, so it binds to the thread that constructs the popup; any
     * message it receives dismisses the popup.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };

    public CircleLoadingPopu(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        // The views are kept in fields because the animation listener below reads mTextView after
        // this method returns.
        View view = createPopupById(R.layout.setting_loading_layout);
        mLottieAnimationView = view.findViewById(R.id.iv_clean);
        mTextView = view.findViewById(R.id.tv_clean_tip);
        mLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mTextView.setText("清理完成");
                // The 1500 ms delay keeps the completion text visible before the popup dismisses.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(), 1500);
            }
        });
        return view;

    }

}
