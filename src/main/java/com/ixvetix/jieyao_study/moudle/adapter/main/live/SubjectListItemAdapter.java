/*
 * Binds a list of LiveSubjectRecommendBean entries into full-width cards in a RecyclerView, on top
 * of BaseRVAdapter, which supplies the context and listDatas. The constructor works out one cover
 * size from the screen width. Each bind applies that size to the cover and the bottom strip, fills
 * the title and episode count, and toggles the pinned label and the animated live badge. It also
 * wires a throttled click that logs a tracking event and then opens one of two screens chosen by
 * the bean's type.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectRecommendBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.MyDisplayUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SubjectListItemAdapter extends BaseRVAdapter<SubjectListItemAdapter.MyViewHolder> {

    /**
     * Cover height in pixels, fixed once in the constructor at the 188:335 ratio to width.
     */
    private int height;
    private int screeWidth;
    /**
     * Cover width in pixels: the screen width less 32dp, shared by every row.
     */
    private int width = 0;

    public SubjectListItemAdapter(Activity activity, List listDatas) {
        super(activity, listDatas);
        screeWidth = DimenUtils.screeWidth(activity);
        width = screeWidth - MyDisplayUtil.dp2px(activity, 32);
        // Example: a 1080px screen at density 3 gives 1080 - 96 = 984px wide, and 984 * 188 / 335
        // = 552px high, since integer division drops the .2.
        height = width * 188 / 335;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
       View view =  LayoutInflater.from(context).inflate(R.layout.item_subject_recommend,viewGroup,false);
       return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast assumes every element of the raw listDatas is a LiveSubjectRecommendBean; any
        // other element throws ClassCastException here.
        LiveSubjectRecommendBean bean = (LiveSubjectRecommendBean) listDatas.get(position);
        // Both branches set visibility because holders are recycled, so a row reused from a pinned
        // item would otherwise keep its label.
        if (bean.isTop()){
            holder.label_red_top.setVisibility(View.VISIBLE);
        }else {
            holder.label_red_top.setVisibility(View.GONE);
        }
        LinearLayout ll_subject = holder.ll_subject;
        RoundImageView rv_cover = holder.rv_cover;
        LinearLayout linearLayoutBottom = holder.linearLayoutBottom;
        LinearLayout ll_status_playing = holder.ll_status_playing;

        // The params are edited in place with the same computed size on every bind, and the casts
        // require both views to sit directly inside a FrameLayout.
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) rv_cover.getLayoutParams();
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) linearLayoutBottom.getLayoutParams();
        params1.width = width;
        params1.height = height;
        // The bottom strip takes the cover's width so the two line up edge to edge.
        params2.width = params1.width;
        ImageUtils.showImage(context,bean.getCoverImage(),rv_cover);
        holder.textViewTitle.setText(bean.getTitle());
        // Example: a stage count of 12 shows 共12期.
        holder.textViewCount.setText("共"+bean.getStageCount()+"期");
        // throttleFirst keeps the first click and drops any more within one second, so a quick
        // double tap opens one screen, not two.
        RxView.clicks(ll_subject)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //埋点
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("pointVersion", "1");
                    map.put("id", bean.getId());
                    map.put("name", bean.getTitle());
                    TrackProcessKt.trackInfo(ll_subject, "直播专题列表", "点击直播专题", map);

                    // Only the types livetv and category navigate, each passing the bean id under
                    // the extra key id; any other type still logs the tracking event but opens
                    // nothing.
                    if (bean.getType().equals("livetv")){
                        Intent intent = new Intent();
                        intent.setClass(context, LiveSubjectActivity.class);
                        intent.putExtra("id",bean.getId());
                        context.startActivity(intent);
                    }else if (bean.getType().equals("category")){
                        Intent intent = new Intent(context, SubjectDetailActivity.class);
                        intent.putExtra("id",bean.getId());
                        context.startActivity(intent);
                    }
                });
        // A positive playing count shows the badge and starts the animation on a freshly loaded
        // drawable; zero or less hides the whole badge layout.
        if (bean.getPlayingCount()>0){
            ll_status_playing.setVisibility(View.VISIBLE);
            holder.iv_onlive_label.setImageDrawable(context.getResources().getDrawable(R.drawable.live_playing_anim));
            ((AnimationDrawable) holder.iv_onlive_label.getDrawable()).start();
        }else{
            ll_status_playing.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }


/**
 * Looks up each child view once, when the holder is created, so that bind only reads fields.
 */
class MyViewHolder extends RecyclerView.ViewHolder {

    LinearLayout ll_subject;
    RoundImageView  rv_cover;
    ImageView label_red_top;
    TextView textViewTitle;
    TextView textViewLatestTitle;
    TextView textViewCount;
    LinearLayout linearLayoutBottom;
    LinearLayout ll_status_playing;
    ImageView iv_onlive_label;

    public MyViewHolder(View itemView) {
        super(itemView);
        ll_subject = itemView.findViewById(R.id.ll_subject);
        label_red_top = itemView.findViewById(R.id.label_red_top);
        // The cover field is bound to the view id iv_subject_cover.
        rv_cover = itemView.findViewById(R.id.iv_subject_cover);
        textViewTitle = itemView.findViewById(R.id.tv_title);
        textViewLatestTitle = itemView.findViewById(R.id.tv_latest_title);
        textViewCount = itemView.findViewById(R.id.tv_count);
        linearLayoutBottom = itemView.findViewById(R.id.ll_bottom);
        ll_status_playing = itemView.findViewById(R.id.ll_status_playing);
        iv_onlive_label = itemView.findViewById(R.id.iv_onlive_label);

    }
}

}
