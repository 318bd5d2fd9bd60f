/*
 * Builds and shows a full-window popup over a parent view that offers two share targets, a collect
 * row and a cancel action. The constructor inflates the layout once through setView, which creates
 * the PopupWindow and binds the views. Calling setView again replaces them and drops share
 * listeners set earlier. Shadow and cancel taps dismiss through the base class, share taps go to
 * the listener from setOnClickShareListener, and collect taps only notify the
 * OnClickCollectListsner. Nothing here redraws the collect state.
 */
package com.ixvetix.jieyao_study.utils.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;

public class PopWechatUtils extends PopWindowBaseUtils {

    // 0 未收藏 1 收藏
    private int mIsFavorite = 0;

    private LinearLayout linearLayout;
    private LinearLayout linearLayoutPopContent;

    private LinearLayout linearLayoutWechat;
    private LinearLayout linearLayoutFriendCircle;
    private LinearLayout linearLayoutCollect;


    private ImageView iv_collect;
    private LinearLayout linearLayoutQQ;

    private TextView textViewCancel;
    private TextView textViewCollect;

    Context context;


    public PopWechatUtils(Context context) {
        this.context = context;
        setView();
    }


    // 设置菜单内容view
    public void setView() {
        View contentView = LinearLayout.inflate(context, R.layout.pop_share_wechat, null);

        // Window-filling and non-focusable, so the v_shadow backdrop covers everything outside the
        // content panel.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        //设置外部可点击
        popupWindow.setOutsideTouchable(true);

        linearLayout = (LinearLayout) contentView.findViewById(R.id.linearlayout_pop_share);


        // A tap on the backdrop behaves like cancel.
        contentView.findViewById(R.id.v_shadow).setOnClickListener((view) -> {
            dismissPopWindow();
        });

        linearLayoutPopContent = (LinearLayout) contentView.findViewById(R.id.linearlayout_pop_content);


        linearLayoutWechat = (LinearLayout) contentView.findViewById(R.id.linearlayout_pop_share_wechat);
        linearLayoutFriendCircle = (LinearLayout) contentView.findViewById(R.id.linearlayout_pop_share_friend_circle);

        linearLayoutCollect = (LinearLayout) contentView.findViewById(R.id.linearlayout_pop_share_collect);

        iv_collect = (ImageView) contentView.findViewById(R.id.iv_collect);

        textViewCancel = (TextView) contentView.findViewById(R.id.textview_pop_share_cancel);
        textViewCollect = (TextView) contentView.findViewById(R.id.it_collect);

        // The collect row only forwards the tap; this class never updates its icon or label.
        linearLayoutCollect.setOnClickListener((v) -> {
            if (onClickCollectListsner != null) {
                onClickCollectListsner.onClickCollect();
            }
        });


        textViewCancel.setOnClickListener((v) -> {
            dismissPopWindow();
        });

    }


    /**
     * The same listener serves the root and both target rows, so it must distinguish them by the
     * clicked view. It must be set again after any new setView call.
     */
    public void setOnClickShareListener(View.OnClickListener onClickShareListener) {
        linearLayout.setOnClickListener(onClickShareListener);
        linearLayoutFriendCircle.setOnClickListener(onClickShareListener);
        linearLayoutWechat.setOnClickListener(onClickShareListener);
    }


    /**
     * isLink is accepted but has no effect here; this behaves exactly like show(parentView).
     */
    public void show(View parentView, boolean isLink) {
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        linearLayoutPopContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_dwonoup));
    }

    public void show(View parentView) {
        // Only the content panel is animated, so the backdrop appears at once.
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        linearLayoutPopContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_dwonoup));
    }


    /**
     * Null until set; collect taps are ignored until then.
     */
    private OnClickCollectListsner onClickCollectListsner;

    public void setOnClickCollectListsner(OnClickCollectListsner onClickCollectListsner) {
        this.onClickCollectListsner = onClickCollectListsner;
    }

    public interface OnClickCollectListsner {
        void onClickCollect();
    }
}
