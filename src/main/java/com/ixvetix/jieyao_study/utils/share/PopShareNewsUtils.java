/*
 * Builds and shows a full-window share popup over a parent view, with share targets, a collect
 * toggle and a cancel action. The constructor inflates the normal layout through
 * setFullScreen(false). Calling setFullScreen again replaces the PopupWindow and every view
 * reference, so share listeners set earlier are lost and setOnClickShareListener must be called
 * after it. Shadow and cancel taps dismiss through the base class. A collect tap only notifies the
 * OnClickCollectListsner, and the caller reports the new state back through show or setIsFavorite.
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

public class PopShareNewsUtils extends PopWindowBaseUtils {

    // 0 未收藏 1 收藏
    private int mIsFavorite = 0;

    private LinearLayout linearLayout;
    private LinearLayout linearLayoutPopContent;
    /**
     * Row shown only when show is called with isLink true.
     */
    private LinearLayout linearLayoutMore;

    private LinearLayout linearLayoutWechat;
    private LinearLayout linearLayoutSina;
    private LinearLayout linearLayoutFriendCircle;
    private LinearLayout linearLayoutCollect;


    private ImageView iv_collect;
    private LinearLayout linearLayoutPic;
    private LinearLayout linearLayoutQQ;
    private LinearLayout linearLayoutCopy;

    private TextView textViewCancel;
    private TextView textViewCollect;

    /**
     * Used for inflation, color lookups and loading the show animation.
     */
    Context context;


    public PopShareNewsUtils(Context context) {
        this.context = context;
        setFullScreen(false);
    }


    public void setFullScreen(boolean fullScreen) {
        View contentView;
        if (fullScreen) {
            contentView = LinearLayout.inflate(context, R.layout.pop_share_news_fullscreen, null);
        } else {
            contentView = LinearLayout.inflate(context, R.layout.pop_share_news, null);
        }
        // The new layout starts in the uncollected state.
        mIsFavorite = 0;
        // The popup fills the whole window so the v_shadow backdrop can catch taps around the
        // content panel; the last argument creates it non-focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        //设置外部可点击
        popupWindow.setOutsideTouchable(true);

        linearLayout = (LinearLayout) contentView.findViewById(R.id.linearlayout_pop_share);

        linearLayoutPopContent = (LinearLayout) contentView.findViewById(R.id.linearlayout_pop_content);


        // A tap on the backdrop behaves like cancel.
        contentView.findViewById(R.id.v_shadow).setOnClickListener((view) -> {
            dismissPopWindow();
        });

        linearLayoutMore = (LinearLayout) contentView.findViewById(R.id.linearlayout_share_more);

        linearLayoutWechat = (LinearLayout) contentView.findViewById(R.id.linearlayout_pop_share_wechat);
        linearLayoutFriendCircle = (LinearLayout) contentView.findViewById(R.id.linearlayout_pop_share_friend_circle);
        linearLayoutSina = (LinearLayout) contentView.findViewById(R.id.linearlayout_pop_share_sina);

        linearLayoutCollect = (LinearLayout) contentView.findViewById(R.id.linearlayout_pop_share_collect);

        iv_collect = (ImageView) contentView.findViewById(R.id.iv_collect);


        linearLayoutCopy = (LinearLayout) contentView.findViewById(R.id.linearlayout_pop_share_copy);

        textViewCancel = (TextView) contentView.findViewById(R.id.textview_pop_share_cancel);
        textViewCollect = (TextView) contentView.findViewById(R.id.it_collect);

        // The icon and label are not changed here; the caller must push the new state with
        // setIsFavorite or the stateful show.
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
     * One listener serves the root and four target rows, so it must tell them apart by the clicked
     * view. The listener is bound to the current views and must be set again after setFullScreen.
     */
    public void setOnClickShareListener(View.OnClickListener onClickShareListener) {
        linearLayout.setOnClickListener(onClickShareListener);
        linearLayoutFriendCircle.setOnClickListener(onClickShareListener);
        linearLayoutWechat.setOnClickListener(onClickShareListener);
        linearLayoutCopy.setOnClickListener(onClickShareListener);
        linearLayoutSina.setOnClickListener(onClickShareListener);
    }


    /**
     * Leaves the collect button in whatever state it was last drawn.
     */
    public void show(View parentView, boolean isLink) {
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        if (isLink) {
            linearLayoutMore.setVisibility(View.VISIBLE);
        } else {
            linearLayoutMore.setVisibility(View.GONE);
        }
        // Only the content panel is animated, so the backdrop appears at once while the panel
        // moves in.
        linearLayoutPopContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_dwonoup));
    }


    /**
     * 带状态
     *
     * @param parentView
     * @param isFavorite 0 未收藏 1 收藏
     * @param isLink
     */
    public void show(View parentView, int isFavorite, boolean isLink) {
        // The favorite state is applied only for link shares, and only when it differs from the
        // cached mIsFavorite. Example: after setFullScreen the cache is 0; show(v, 1, true) stores
        // 1 and draws "已收藏", and a repeat call redraws nothing. Any value other than 1, such as 2,
        // is drawn as not collected.
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        if (isLink) {
            linearLayoutMore.setVisibility(View.VISIBLE);
            if (mIsFavorite != isFavorite) {
                mIsFavorite = isFavorite;
                setIsFavorite(isFavorite == 1 ? true : false);
            }
        } else {
            linearLayoutMore.setVisibility(View.GONE);
        }
        linearLayoutPopContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_dwonoup));
    }

    // 0 未收藏 1 收藏
    public void setIsFavorite(boolean isFavorite) {
        // 修改收藏按钮状态
        if (isFavorite) {
            // Does not touch mIsFavorite, so a later stateful show still compares against the last
            // value passed to show.
            setCollectViewResource(R.mipmap.ic_share_collect_);
            textViewCollect.setText("已收藏");
            textViewCollect.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
        } else {
            setCollectViewResource(R.mipmap.ic_share_collect);
            textViewCollect.setText("收藏");
            textViewCollect.setTextColor(context.getResources().getColor(R.color.text_find_title_black));
        }
    }

    // 状态 设置收藏按钮图标
    public void setCollectViewResource(int resId) {
        // findViewById gives null if the inflated layout has no iv_collect; then only the label
        // changes.
        if (iv_collect != null) {
            iv_collect.setImageResource(resId);
        }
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
