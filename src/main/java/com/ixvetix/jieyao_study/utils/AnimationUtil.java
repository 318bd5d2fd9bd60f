/*
 * Animates the page's title bar sliding up or down with a matching background fade, and runs
 * delayed tips and a shake effect. Title-bar animators live in static fields, so each new slide
 * first cancels whatever is still running. The update tips and the shake share one static Handler,
 * and cancelHandler removes all their pending runnables at once. All state is static, so only one
 * title bar and one tip can be animated at a time.
 */
package com.ixvetix.jieyao_study.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * Description :动画工具类
 */
public class AnimationUtil {

        /**
         * Held statically so cancelTranslationTopBar can stop a slide that is still running before
         * the next one starts; each is null when idle.
         */
        private static ObjectAnimator animatorTransUp;
        private static ObjectAnimator animatorAlphaUp;
        private static ObjectAnimator animatorTransDown;
        private static ObjectAnimator animatorAlphaDown;
        /**
         * 标题栏上移动画
         *
         * @param activity
         * @param toolbar
         * @param llTopBg
         */


        public static void translationTopBarUp(Activity activity, View toolbar, View llTopBg,View view) {
            //停止正在执行的动画
            cancelTranslationTopBar();
            // 标题栏平移向上隐藏
            int endTranslationY = -SysUtils.Dp2Px(activity,55);
            // The toolbar moves from its resting place up by the height given by
            // SysUtils.Dp2Px(activity, 55), over 300 ms.
            animatorTransUp = ObjectAnimator.ofFloat(toolbar, "translationY", 0, endTranslationY);
            animatorTransUp.setDuration(300);
            animatorTransUp.start();
            // The view fades out over 200 ms, faster than the toolbar moves, so it is gone before
            // the slide ends.
            animatorAlphaUp = ObjectAnimator.ofFloat(view,"alpha",1f,0f);
            animatorAlphaUp.setDuration(200);
            animatorAlphaUp.start();

            animatorAlphaUp.addUpdateListener(animation -> {
                float value = animation.getAnimatedFraction();
                // The background alpha drops 1.5 times faster than the fade. For example, a
                // fraction of 0.5 gives 255 - 191 = 64, and any fraction of about 0.667 or more
                // gives zero or less.
                int i = 255 - (int) (value * 255 * 1.5);
                // Once the alpha reaches zero it is clamped, and the outer view is made invisible
                // so it stops taking space visually and takes no touches.
                if (i <= 0) {
                    i = 0;
                    //隐藏外面那层
                    view.setVisibility(View.INVISIBLE);
                }
                // mutate() gives this view its own drawable state, so the alpha change does not
                // spread to other views sharing the same background drawable.
                llTopBg.getBackground().mutate().setAlpha(i);
            });

        }


    public static void translationTopBarDown(Activity activity, View toolbar, View llTopBg, View indicator) {
        //停止正在执行的动画
        cancelTranslationTopBar();

        // A positive offset is used here, and the slide starts from its negative, which is the
        // hidden position.
        int endTranslationY = SysUtils.Dp2Px(activity,55);
        indicator.setVisibility(View.VISIBLE);
        // The alpha is set to 0 before the fade starts, so the indicator does not flash at full
        // opacity for a frame after becoming visible.
        indicator.setAlpha(0);

        // 标题栏平移向下显示
        animatorTransDown = ObjectAnimator.ofFloat(toolbar, "translationY", -endTranslationY, 0);
        // It slides back down in 100 ms, which is faster than the 300 ms hide.
        animatorTransDown.setDuration(100);
        animatorTransDown.start();

        // 渐显
        animatorAlphaDown = ObjectAnimator.ofFloat(indicator,"alpha",0f,1f);
        animatorAlphaDown.setDuration(200);
        animatorAlphaDown.start();

        animatorAlphaDown.addUpdateListener(animation -> {
            indicator.setVisibility(View.VISIBLE);
            float value = animation.getAnimatedFraction();

            // This mirrors the hide with the same 1.5 factor. For example, a fraction of 0.5 gives
            // 191, and from about 0.667 on the value is capped at 255.
            int temp = (int) (value * 255 * 1.5);
            temp = (temp >= 255) ? 255 : temp;
            llTopBg.getBackground().mutate().setAlpha(temp);
        });

    }
    /**
     * 停止标题栏动画
     */
    public static void cancelTranslationTopBar() {
        // Each animator is cancelled and then nulled, so calling this again, or while nothing
        // runs, does nothing.
        if (animatorTransUp != null) {
            animatorTransUp.cancel();
            animatorTransUp = null;
        }
        if (animatorAlphaUp != null) {
            animatorAlphaUp.cancel();
            animatorAlphaUp = null;
        }
        if (animatorTransDown != null) {
            animatorTransDown.cancel();
            animatorTransDown = null;
        }
        if (animatorAlphaDown != null) {
            animatorAlphaDown.cancel();
            animatorAlphaDown = null;
        }
    }

    /**
     * This is one Handler shared by the tip runnables and the shake runnable. It is created lazily
     * and set back to null by cancelHandler.
     */
    private static Handler handler;

    private static Runnable showRunnable;
    private static Runnable hideRunnable;


    /**
     * Any pending tip or shake is dropped first, so repeated calls do not stack their show and
     * hide steps.
     */
    public static void showUpdateTips(Activity activity, TextView tvUpdateTip, int val) {
        cancelHandler();

        if (val == 0) {
            tvUpdateTip.setText("暂无更新内容");
        } else {
            tvUpdateTip.setText("发现" + val + "条新内容");
        }
        int showY = SysUtils.Dp2Px(activity,30);

        // A Handler built without a looper binds to the calling thread's looper, so this must be
        // called on a thread that has one, such as the UI thread.
        handler = new Handler();
        showRunnable = () -> {
            tvUpdateTip.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(tvUpdateTip, "translationY",0, showY);
            animator.setDuration(300);
            animator.start();
        };
        hideRunnable = () -> {
            ObjectAnimator animator = ObjectAnimator.ofFloat(tvUpdateTip, "translationY",showY,0);
            animator.setDuration(300);
            animator.start();
        };
        // The tip slides down 1 s after the call and back up at 3 s, so it sits fully shown for
        // about 1.7 s between the two 300 ms slides.
        handler.postDelayed(showRunnable, 1000);
        handler.postDelayed(hideRunnable, 3000);
    }

    /**
     * The view is hidden at once, whatever animation is running, and the pending show and hide
     * steps are removed.
     */
    public static void hideUpdateTips(View tvUpdateTip) {
        tvUpdateTip.setVisibility(View.GONE);
        cancelHandler();
    }

    private static Runnable shakeRunnable;

    public static void cancelHandler() {
        if (handler != null) {
            if (showRunnable != null) {
                handler.removeCallbacks(showRunnable);
                showRunnable = null;
            }
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
                hideRunnable = null;
            }
            if (shakeRunnable != null) {
                handler.removeCallbacks(shakeRunnable);
                shakeRunnable = null;
            }
            // The handler is cleared too, so the next tip or shake creates a fresh one.
            handler = null;
        }
    }

    /**
     * It moves the view up by Dp2Px(activity, 50) over 300 ms. This animator is not stored, so
     * cancelTranslationTopBar and cancelHandler cannot stop it.
     */
    public static void showTryOverTips(Activity activity, View mLlTryOver) {
        int showY = -SysUtils.Dp2Px(activity,50);

        ObjectAnimator showTransTryOver = ObjectAnimator.ofFloat(mLlTryOver, "translationY", 0, showY);
        showTransTryOver.setDuration(300);
        showTransTryOver.start();
    }

    /**
     * A null view returns at once. Otherwise the shake is posted with the given delay in
     * milliseconds.
     */
    public static void shake(View view, long startDelayed) {
        if (view == null) {
            return;
        }
        // 缩放keyFrame
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, 0.9f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.75f, 1.1f),
                Keyframe.ofFloat(1f, 1f));

        // The scale dips to 0.9 at a quarter of the run, swells to 1.1 from half to three
        // quarters, then settles back to 1.
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, 0.9f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.75f, 1.1f),
                Keyframe.ofFloat(1f, 1f));

        // 旋转keyFrame
        PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -10f),
                Keyframe.ofFloat(0.2f, 10f),
                Keyframe.ofFloat(0.3f, -10f),
                Keyframe.ofFloat(0.4f, 10f),
                Keyframe.ofFloat(0.5f, -10f),
                Keyframe.ofFloat(0.6f, 10f),
                Keyframe.ofFloat(0.7f, -10f),
                Keyframe.ofFloat(0.8f, 10f),
                Keyframe.ofFloat(0.9f, -10f),
                Keyframe.ofFloat(1f, 0f)
        );

        // An existing handler is reused, so a shake can share it with pending tips, and
        // cancelHandler removes both.
        if (handler == null) handler = new Handler();
        shakeRunnable = () -> {
            // 缩放 + 旋转
            ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder, rotationHolder)
                    .setDuration(1000).start();
        };
        // It runs for 1000 ms, so the ten rotation swings between -10 and 10 degrees each take
        // about 100 ms.
        handler.postDelayed(shakeRunnable, startDelayed);
    }
}
