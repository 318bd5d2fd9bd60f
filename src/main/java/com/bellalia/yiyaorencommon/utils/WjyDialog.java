/*
 * Shows a loading-style dialog whose window background is transparent and which ignores taps
 * outside it. While showing, it loops a Lottie animation loaded from the asset "dialog_data.json".
 */
package com.bellalia.yiyaorencommon.utils;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.bellalia.yiyaoren.yiyaorencommonlibrary.R;

public class WjyDialog extends Dialog {


    LottieAnimationView animationView;
    public WjyDialog(Context context) {
        super(context, R.style.post_dialog);
    }

    /**
     * Dialog.show runs onCreate on the first show, so animationView is bound before show() touches
     * it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wjydialog_layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        animationView = findViewById(R.id.animation_view);
    }

    @Override
    public void show() {
        // super.show() must come first, because animationView is only assigned once onCreate has
        // run.
        super.show();
        // The animation is reloaded from the asset and restarted on every show, looping until the
        // dialog closes.
        animationView.setAnimation("dialog_data.json");
        animationView.loop(true);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationView.playAnimation();
    }
}
