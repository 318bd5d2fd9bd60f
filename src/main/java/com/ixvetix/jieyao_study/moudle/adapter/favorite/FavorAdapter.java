/*
 * Binds favorited reports into rows of a vlayout delegate list and adds a selection mode for
 * picking items. convert fills each row from the FavorBean's nested obj and its creation time,
 * sizes the cover as a portrait thumbnail and wires a throttled row click. While showCheck is on,
 * clicks go to edit, which flips the item's selected flag and redraws the list. Otherwise a click
 * opens the report's detail screen.
 */
package com.ixvetix.jieyao_study.moudle.adapter.favorite;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.favor.FavorBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.main.my.study.favorite.FavoriteCourseListActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.my.study.favorite.FavoriteListActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

import java.util.concurrent.TimeUnit;

public class FavorAdapter extends BaseDelegateAdapter<FavorBean> {
    /**
     * Category key fixed at construction and read by convert on every bind. A null value would
     * make the string switch throw NullPointerException.
     */
    private String type;

    /**
     * Selection mode flag, shared by convert and the click handlers. Change it through
     * setShowCheck so that the rows are redrawn.
     */
    private boolean showCheck = false;
    /**
     * Cover sizes are converted from dp to pixels once here with SysUtils.Dp2Px, so no bind has to
     * convert them again.
     */
    public FavorAdapter(Activity mContext, LayoutHelper layoutHelper, String type) {
        super(mContext, layoutHelper);
        this.type = type;
        portraitCoverWidth = SysUtils.Dp2Px(mContext, 70f);
        portraitCoverHeight = SysUtils.Dp2Px(mContext, 91f);
        landscapeCoverWidth = SysUtils.Dp2Px(mContext, 112f);
        landscapeCoverHeight = SysUtils.Dp2Px(mContext, 78f);
    }

    /**
     * Portrait covers are 70 by 91 dp, taller than wide. Landscape covers are 112 by 78 dp. Report
     * rows use only the portrait pair.
     */
    int portraitCoverWidth;
    int portraitCoverHeight;
    int landscapeCoverWidth;
    int landscapeCoverHeight;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_favorite_all, parent, false);
    }

    /**
     * The checkbox state is set on every bind because a recycled row would otherwise keep the
     * previous item's visibility and image.
     */
    @Override
    public void convert(RecyclerHolder holder, FavorBean item, int position) {
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_date = holder.getView(R.id.tv_date);
        ImageView iv_check = holder.getView(R.id.iv_check);
        ImageView iv_play = holder.getView(R.id.iv_play);
        if (showCheck) {
            iv_check.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                iv_check.setImageResource(R.drawable.ic_cb_selected);
            } else {
                iv_check.setImageResource(R.drawable.ic_cb_unselected);
            }
        } else {
            iv_check.setVisibility(View.GONE);
        }
        // Only reports are shown by this adapter; other types leave the item untouched
        switch (type) {
            case "report":
                tv_title.setText(item.getObj().getTitle());
                tv_date.setText(TimeUtils.NewsFormatTime_(item.getCreateTime()));
                ImageUtils.showImage(getActivity(), item.getObj().getLogo(), iv_cover);
                // Installing new RelativeLayout.LayoutParams requires the cover's parent in the
                // layout to be a RelativeLayout.
                iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(portraitCoverWidth, portraitCoverHeight));
                // throttleFirst lets the first click in each one-second window through and drops
                // the rest, so a double tap opens one detail screen. The handler reads showCheck
                // when the click happens, not when the row is bound.
                RxView.clicks(holder.itemView)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(o -> {
                            if (showCheck) {
                                edit(position);
                            } else {
                                Intent intent = new Intent(getActivity(), ReportDetailActivity.class);
                                intent.putExtra("report_id", item.getObjId());
                                getActivity().startActivity(intent);
                            }
                        });
                break;
        }


    }

    /**
     * Flips the selected flag of the item at the position captured when the row was bound, then
     * redraws every row so each checkbox image matches its item.
     */
    void edit(int position) {
        if (getRealDatas().get(position).isSelected()) {
            getRealDatas().get(position).setSelected(false);
        } else {
            getRealDatas().get(position).setSelected(true);
        }
        notifyDataSetChanged();
        if (getActivity() instanceof FavoriteListActivity) {
        } else if (getActivity() instanceof FavoriteCourseListActivity) {
        }
    }

    /**
     * Changing the mode redraws all rows, so every checkbox appears or disappears at once.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        notifyDataSetChanged();
    }

    /**
     * Callback for play requests keyed by adapter position, registered through
     * setOnPlayMp3Listener.
     */
    public interface OnPlayMp3Listener {
        void onPlayMp3(int position);
    }

    OnPlayMp3Listener onPlayMp3Listener;

    public void setOnPlayMp3Listener(OnPlayMp3Listener onPlayMp3Listener) {
        this.onPlayMp3Listener = onPlayMp3Listener;
    }
}
