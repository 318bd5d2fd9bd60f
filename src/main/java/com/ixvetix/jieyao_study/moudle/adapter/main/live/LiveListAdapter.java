/*
 * Binds each playing-list entry of a live subject into a row inflated from
 * item_subject_detail_onlive_list. The base adapter builds the row with createView and fills it
 * per position with convert. Only the status label comes from the entry. The title, time and
 * status badge get fixed text, and a tap only records an analytics event.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;

public class LiveListAdapter extends BaseDelegateAdapter<LiveSubjectDetailBean.PlayingListBean> {

    public LiveListAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return inflater.inflate(R.layout.item_subject_detail_onlive_list, viewGroup, false);
    }

    @Override
    public void convert(RecyclerHolder holder, LiveSubjectDetailBean.PlayingListBean playingListBean, int position) {
        // The view held in tv_status_approved is the one with id tv_label.
        TextView tv_status_approved = holder.getView(R.id.tv_label);
        View view_line = holder.getView(R.id.view_line);
        ImageView iv_item_onlive_cover = holder.getView(R.id.iv_item_onlive_cover);
        LinearLayout ll_container = holder.getView(R.id.ll_container);
        LinearLayout ll_status_playing = holder.getView(R.id.ll_status_playing);
        ImageView iv_onlive_label = holder.getView(R.id.iv_onlive_label);
        TextView tv_onlive_status = holder.getView(R.id.tv_onlive_status);


        // A null or empty label hides the view with GONE so it takes no space. Otherwise the label
        // is shown, and VISIBLE is set again because a recycled row may have been hidden by an
        // earlier bind.
        if (TextUtils.isEmpty(playingListBean.getStatus_label())) {
            tv_status_approved.setVisibility(View.GONE);
        } else {
            tv_status_approved.setText(playingListBean.getStatus_label());
            tv_status_approved.setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.textview_item_onlive_title,"标题");
        holder.setText(R.id.textview_item_time,"开始时间");


        // Every row gets the yellow rounded badge, no live icon and the fixed text 预告, whatever
        // the entry holds.
        ll_status_playing.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_yellow_corner_3dp));
        iv_onlive_label.setVisibility(View.GONE);
        tv_onlive_status.setText("预告");


        ll_container.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // Only the live_column_list analytics event is logged; no screen is opened.
                UmengUtils.UmengEvent("live_column_list");

            }

        });


    }
}
