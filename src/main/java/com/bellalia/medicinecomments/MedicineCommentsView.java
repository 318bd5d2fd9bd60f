/*
 * Bottom comment bar for the medicine comments screen that inflates its layout into itself and
 * forwards taps on the comment text, comment icon and like icon to one
 * MedicineVommentsViewListener. Unlike a plain forwarding bar, a like tap also plays the like
 * animation over the activity. Callers set counts with setCommentNum and setCommentLike and hide
 * the comment or reward parts. Construction must finish init before any setter is used, since each
 * setter dereferences a view found there.
 */
package com.bellalia.medicinecomments;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bellalia.common.AppManager;

public class MedicineCommentsView extends LinearLayout {
    private static final String TAG = "FloatingBottomView";

    /**
     * Lets playLikeAnim reach the hosting Activity without asking AppManager.
     */
    private Context mContext;

    public TextView tvComment;
    public ImageView iv_comment;
    public TextView tvCommentNum;
    public ImageView ivLikes;
    public View fl_comment;
    public TextView tvCommentlikeNum;
    /**
     * Not assigned here, so disableReward acts only after a caller sets this field.
     */
    public View iv_reward;
    /**
     * One listener at a time; while it is null, taps are ignored except that a like tap still
     * animates.
     */
    private MedicineVommentsViewListener listener;

    public MedicineCommentsView(Context context) {
        this(context, null);
    }

    public MedicineCommentsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedicineCommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The order matters: the views must be looked up before click listeners are attached to them.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        // With this as root, the inflated children are added to this view, and the returned view
        // is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.medicinecomments_bottom, this);
        initView(view);
        setOnClickListener();

    }


    private void initView(View view) {
        tvComment = view.findViewById(R.id.tv_comment);
        iv_comment = view.findViewById(R.id.iv_comment);
        tvCommentNum = view.findViewById(R.id.tv_comment_num);
        ivLikes = view.findViewById(R.id.iv_likes);
        fl_comment = view.findViewById(R.id.fl_comment);
        tvCommentlikeNum = view.findViewById(R.id.tv_comment_like_num);
    }

    /**
     * true sets GONE, so the comment block also gives up its layout space; false restores it.
     */
    public void disableComment(boolean disable){
        fl_comment.setVisibility(disable? GONE : VISIBLE);
    }

    public void disableReward(boolean disable){
        if (iv_reward != null) {
            iv_reward.setVisibility(disable? GONE : VISIBLE);
        }
    }

    /**
     * A no-argument overload rather than the View setter; it reads the listener at tap time, so
     * registering it later still works.
     */
    public void setOnClickListener() {
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onComment();
                }
            }
        });
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIvComment();
                }
            }
        });
        ivLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikes();
                }
                // Runs after the callback and regardless of whether a listener is set, so every
                // like tap shows the animation.
                playLikeAnim();
            }
        });
    }

    /**
     * Non-positive counts hide the label: 0 hides it, 7 shows "7".
     */
    public void setCommentNum(int commentNum) {
        if(commentNum <= 0){
            tvCommentNum.setVisibility(View.GONE);
        }else{
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(commentNum + "");
        }
    }

    /**
     * Same rule: a like count of 0 or less hides the label, 25 shows "25".
     */
    public void setCommentLike(int likeNum) {
        if(likeNum <= 0){
            tvCommentlikeNum.setVisibility(View.GONE);
        }else{
            tvCommentlikeNum.setVisibility(View.VISIBLE);
            tvCommentlikeNum.setText(likeNum+"");
        }
    }

    public void setMedicineVommentsViewListener(MedicineVommentsViewListener listener) {
        this.listener = listener;
    }

    public interface MedicineVommentsViewListener {
        void onComment();

        void onIvComment();

        void onLikes();
    }




    // Overlays the like animation on the activity's decor view and removes it once finished.
    public void playLikeAnim() {
        // A non-Activity context falls back to AppManager's current activity, because the overlay
        // needs an Activity window.
        Activity activity;
        if (mContext != null && mContext instanceof Activity) {
            activity = (Activity) mContext;
        } else {
            activity = AppManager.getAppManager().currentActivity();
        }
        LottieAnimationView lottieAnimationView = new LottieAnimationView(activity);
        final ViewGroup viewRoot = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view is the window root, so the centred, wrap-content overlay draws above this
        // bar and the rest of the screen.
        viewRoot.addView(lottieAnimationView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        lottieAnimationView.setAnimation("like.json");
        // A single play lets onAnimationEnd fire and remove the view; each tap adds its own view.
        lottieAnimationView.loop(false);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewRoot.removeView(lottieAnimationView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lottieAnimationView.playAnimation();
    }

    /**
     * Same overlay as the instance method, driven by the given context instead of the stored one,
     * for callers without this view.
     */
    public static void playLikeAnim(Context context) {
        Activity activity;
        if (context != null && context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = AppManager.getAppManager().currentActivity();
        }
        LottieAnimationView lottieAnimationView = new LottieAnimationView(activity);
        final ViewGroup viewRoot = (ViewGroup) activity.getWindow().getDecorView();
        viewRoot.addView(lottieAnimationView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        lottieAnimationView.setAnimation("like.json");
        lottieAnimationView.loop(false);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewRoot.removeView(lottieAnimationView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lottieAnimationView.playAnimation();
    }

}
