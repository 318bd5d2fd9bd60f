/*
 * Shows a two-sided vote as one of two panels: a choice panel with left and right buttons over a
 * background image, or a result panel with counts passed to a VotingView, two option labels and a
 * detail button. Callers build a VotingLayoutData and pass it to setData, which stores it with the
 * statistic flag, switches panels in setUp and then fills text and images in fillData. Images load
 * asynchronously through Glide, so the button callbacks recheck the current data before applying a
 * bitmap. Clicks reach the caller only after setEventListener has wired the three buttons to
 * onClick.
 */
package com.bellalia.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bellalia.common.R;
import com.bellalia.common.media.utils.SharedPreferenceUtil;

public class VotingLayout extends RelativeLayout implements View.OnClickListener {
    private View contentView;
    Context mContext;
    /**
     * Only MODE_RESULT is ever tested, so any other mode value, for example 2, falls through to
     * the choice panel.
     */
    public static final int MODE_CHOICE = 0;
    public static final int MODE_RESULT = 1;


    View ll_choices_mode;
    View ll_result_mode;

    TextView btn_choice_left;
    TextView btn_choice_right;
    TextView tv_choice_left_txt;
    TextView tv_choice_right_txt;
    View choice_layout;

    TextView btn_result_detail;

    VotingView votingView;
    TextView tv_result_choice1;
    TextView tv_result_choice2;
    TextView status_desc;

    ClickEventListener eventListener;
    private boolean hideStatusText;

    public interface ClickEventListener {
        void onChoiceLeftClick();

        void onChoiceRightClick();

        void onResultDetailBtnClick();
    }

    public VotingLayout(Context context) {
        this(context, null);
    }

    public VotingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VotingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    /**
     * Clearing the children first means a second call replaces the inflated tree instead of
     * stacking another copy on top. A second call also rebinds every field to new views, so click
     * listeners set earlier by setEventListener are not on the new buttons until it is called
     * again.
     */
    public void initViews() {
        removeAllViews();
        contentView = inflate(mContext, R.layout.layout_voting, null);
        addView(contentView);
        ll_choices_mode = contentView.findViewById(R.id.ll_choices_mode);
        ll_result_mode = contentView.findViewById(R.id.ll_result_mode);
        btn_choice_left = contentView.findViewById(R.id.btn_choice_left);
        btn_choice_right = contentView.findViewById(R.id.btn_choice_right);
        tv_choice_left_txt = contentView.findViewById(R.id.tv_choice_left_txt);
        tv_choice_right_txt = contentView.findViewById(R.id.tv_choice_right_txt);
        choice_layout = contentView.findViewById(R.id.choice_layout);

        btn_result_detail = contentView.findViewById(R.id.btn_result_detail);

        votingView = contentView.findViewById(R.id.votingView);
        // The VotingView is reset here at build time, and again in setUp whenever choice mode is
        // shown.
        votingView.resetData();
        tv_result_choice1 = contentView.findViewById(R.id.tv_result_choice1);
        tv_result_choice2 = contentView.findViewById(R.id.tv_result_choice2);

        status_desc = contentView.findViewById(R.id.status_desc);

    }

    /**
     * Each button id maps to one listener method, and a click is dropped when no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_choice_left) {
            if (eventListener != null) {
                eventListener.onChoiceLeftClick();
            }
        } else if (v.getId() == R.id.btn_choice_right) {
            if (eventListener != null) {
                eventListener.onChoiceRightClick();
            }
        } else if (v.getId() == R.id.btn_result_detail) {
            if (eventListener != null) {
                eventListener.onResultDetailBtnClick();
            }
        }
    }

    /**
     * Latest data passed to setData; the Glide callbacks compare their URL against this object to
     * detect that newer data has replaced it.
     */
    VotingLayoutData votingData;
    private boolean isStatisticMode;

    public void setData(VotingLayoutData data, boolean playAnim) {
        setData(data, playAnim, false);
    }

    /**
     * The statistic flag is kept in a field because setUp and fillData both read it.
     */
    public void setData(VotingLayoutData data, boolean playAnim, boolean isStatisticMode) {
        this.votingData = data;
        this.isStatisticMode = isStatisticMode;
        setUp(playAnim);
    }

    /**
     * A null data object leaves the panels and texts exactly as they were.
     */
    private void setUp(boolean playAnim) {
        if (votingData == null) {
            return;
        }

        if (votingData.mode == MODE_RESULT) {
            ll_choices_mode.setVisibility(GONE);
            ll_result_mode.setVisibility(VISIBLE);
            btn_result_detail.setVisibility(isStatisticMode ? GONE : VISIBLE);
            // Without playAnim the counts are still set in fillData, only without the animation
            // call.
            if (playAnim) {
                votingView.setNum(votingData.leftNum, votingData.rightNum);
                votingView.playAnim();
            }
        } else {
            ll_choices_mode.setVisibility(VISIBLE);
            ll_result_mode.setVisibility(GONE);
            votingView.resetData();
        }

        // Runs after the panel switch so that both modes share the status-text and statistic-mode
        // handling.
        fillData();

    }

    private void fillData() {
        // A destroyed Activity is skipped because Glide refuses to start requests for one; the
        // early return also leaves all texts unchanged.
        if (mContext != null) {
            if (mContext instanceof Activity) {
                if (((Activity) mContext).isDestroyed()) {
                    return;
                }
            }
        }

        // Statistic mode and hideStatusText both hide the status line; otherwise an empty or null
        // statusText hides it as well, so a blank line is never shown.
        if (isStatisticMode || hideStatusText) {
            status_desc.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(votingData.statusText)) {
                status_desc.setVisibility(View.GONE);
            } else {
                status_desc.setVisibility(View.VISIBLE);
                status_desc.setText(votingData.statusText);
            }
        }

        votingView.setStatisticMode(isStatisticMode);

        if (votingData.mode == MODE_RESULT) {
            votingView.setNum(votingData.leftNum, votingData.rightNum);
            votingView.setMyChoice(votingData.myChoice);
            tv_result_choice1.setText(votingData.choiceText1);
            tv_result_choice2.setText(votingData.choiceText2);
            // With no image URL the button falls back to a static stroke drawable, which also
            // replaces any bitmap left from earlier data.
            if (TextUtils.isEmpty(votingData.viewDetailImage)) {
                btn_result_detail.setBackground(getResources().getDrawable(R.drawable.shape_btn_stroke_grey_pk));
            } else {
                final String detailImage = votingData.viewDetailImage;
                Glide.with(mContext).asBitmap().load(detailImage).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Guards against late results: if setData moved from image A to image B
                        // before A finished, votingData.viewDetailImage is B, so A's bitmap is
                        // discarded.
                        if (votingData == null || !TextUtils.equals(detailImage, votingData.viewDetailImage)) {
                            return;
                        }
                        BitmapDrawable bGD = new BitmapDrawable(mContext.getResources(), resource);
                        // The bounds use the button's current size, which is 0 by 0 if the view
                        // has not been laid out yet.
                        bGD.setBounds(0, 0, btn_result_detail.getWidth(), btn_result_detail.getHeight());
                        btn_result_detail.setBackground(bGD);
                    }
                });
            }
            // An empty or null viewDetailText falls back to the fixed label.
            if (TextUtils.isEmpty(votingData.viewDetailText)) {
                btn_result_detail.setText("查看站队详情");
            } else {
                btn_result_detail.setText(votingData.viewDetailText);
            }
        } else {
            tv_choice_left_txt.setText(votingData.choiceText1);
            tv_choice_right_txt.setText(votingData.choiceText2);
            // The background is loaded on every choice-mode fill, including when itemBackImage is
            // empty.
            loadBgImg(votingData.itemBackImage);
            if (TextUtils.isEmpty(votingData.itemLeftImage)) {
                btn_choice_left.setBackground(getResources().getDrawable(R.drawable.shape_bg_pk_white));
            } else {
                final String leftImage = votingData.itemLeftImage;
                Glide.with(mContext).asBitmap().load(leftImage).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Same stale-load check as for the detail image, keyed on itemLeftImage;
                        // the right button repeats it with itemRightImage.
                        if (votingData == null || !TextUtils.equals(leftImage, votingData.itemLeftImage)) {
                            return;
                        }
                        BitmapDrawable bGD = new BitmapDrawable(mContext.getResources(), resource);
                        bGD.setBounds(0, 0, btn_choice_left.getWidth(), btn_choice_left.getHeight());
                        btn_choice_left.setBackground(bGD);
                    }
                });
            }
            if (TextUtils.isEmpty(votingData.itemRightImage)) {
                btn_choice_right.setBackground(getResources().getDrawable(R.drawable.shape_bg_pk_white));
            } else {
                final String rightImage = votingData.itemRightImage;
                Glide.with(mContext).asBitmap().load(rightImage).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (votingData == null || !TextUtils.equals(rightImage, votingData.itemRightImage)) {
                            return;
                        }
                        BitmapDrawable bGD = new BitmapDrawable(mContext.getResources(), resource);
                        bGD.setBounds(0, 0, btn_choice_right.getWidth(), btn_choice_right.getHeight());
                        btn_choice_right.setBackground(bGD);
                    }
                });
            }
        }
    }

    /**
     * Picks the choice panel background: the given URL if present, else a URL saved in shared
     * preferences, else the bundled pk_bg_choice drawable, which Glide also shows on a failed
     * load.
     */
    private void loadBgImg(final String listBackImage) {
        if (TextUtils.isEmpty(listBackImage)) {
            // An empty string default means no saved URL, which leads to the bundled drawable.
            String backImg = SharedPreferenceUtil.getString(mContext, "PK_Voting_item_BG", "");
            if (!TextUtils.isEmpty(backImg)) {
                Glide.with(mContext).asBitmap().load(backImg).skipMemoryCache(false).error(R.drawable.pk_bg_choice).
                        diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        BitmapDrawable bGD = new BitmapDrawable(mContext.getResources(), resource);
                        bGD.setBounds(0, 0, choice_layout.getWidth(), choice_layout.getHeight());
                        choice_layout.setBackground(bGD);
                    }
                });
            } else {
                choice_layout.setBackground(mContext.getResources().getDrawable(R.drawable.pk_bg_choice));
            }
        } else {
            Glide.with(mContext).asBitmap().load(listBackImage).skipMemoryCache(false).error(R.drawable.pk_bg_choice).
                    diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The URL is saved under the list-background key only after the bitmap has
                    // actually loaded.
                    SharedPreferenceUtil.putString(mContext, "PK_LIST_BG", listBackImage);
                    BitmapDrawable bGD = new BitmapDrawable(mContext.getResources(), resource);
                    bGD.setBounds(0, 0, choice_layout.getWidth(), choice_layout.getHeight());
                    choice_layout.setBackground(bGD);
                }
            });
        }
    }

    /**
     * Read only inside fillData, so a new value shows after the next setData call.
     */
    public void setHideStatusText(boolean hideStatusText) {
        this.hideStatusText = hideStatusText;
    }

    /**
     * All three buttons use this view as their click handler; until this is called their clicks
     * never reach onClick.
     */
    public void setEventListener(ClickEventListener eventListener) {
        this.eventListener = eventListener;
        btn_choice_left.setOnClickListener(this);
        btn_choice_right.setOnClickListener(this);
        btn_result_detail.setOnClickListener(this);
    }

    /**
     * Plain data holder copied into the views by fillData; texts default to empty strings, while
     * image URLs default to null and are treated like empty.
     */
    public static class VotingLayoutData {
        public String choiceText1 = "";
        public String choiceText2 = "";
        public int leftNum;                 // 左边站队成员数
        public int rightNum;                // 右边站队成员数
        public int myChoice;
        public String statusText = "";      // 状态说明文字
        public String itemBackImage;         // 比赛列表背景图
        public String itemLeftImage;         // 比赛列表左边图标
        public String itemCenterImage;      // 比赛列表中间图标
        public String itemRightImage;       // 比赛列表右边图标


        public int mode = MODE_CHOICE;      // 0 选择模式   1 结果模式
        public String viewDetailImage;      // 查看详情的按钮图
        public String viewDetailText;       // 查看详情的按钮文字
    }


}
