/*
 * Binds LiveSubjectRecommendBean entries into fixed-width cards, all sized from values the
 * constructor derives from the screen width. Each bind sets the card and cover sizes and gives
 * only the last card an end margin. It then fills the title and episode count, shows a live badge
 * when something is playing, and wires a throttled click that opens a screen chosen by the bean's
 * type. Unlike the list adapter, a click here logs no tracking event and the badge is not
 * animated.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectRecommendBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SubjectRecommendItemAdapter extends BaseRVAdapter<SubjectRecommendItemAdapter.MyViewHolder> {
    private int height;
    private int topMargin;
    private int screeWidth;
    private int width = 0;
    private int parentWidth = 0;

    /**
     * Replaces the cover width; parentWidth keeps its constructor value, so the card width does
     * not follow.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Replaces the cover height; unlike the constructor, nothing ties it to the width.
     */
    public void setHeight(int height) {
        this.height = height;
    }
    public SubjectRecommendItemAdapter(Activity activity, List listDatas) {
        super(activity, listDatas);
        screeWidth = DimenUtils.screeWidth(activity);
        // Example: a 1080px screen where 74dp is 222px gives (1080 - 222) / 2 = 429px. The card is
        // 23px wider at 452px, and the cover height is 429 * 422 / 755 = 239 after integer
        // division.
        width = (screeWidth - SysUtils.Dp2Px(activity, 74.0f)) / 2 ;
        parentWidth = width+23;
        height = width*422/755;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
       View view =  LayoutInflater.from(context).inflate(R.layout.subjectrecommenditemadapter_layout,viewGroup,false);
       return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LiveSubjectRecommendBean bean = (LiveSubjectRecommendBean) listDatas.get(position);
        LinearLayout linearLayout = holder.linearLayout;
        RoundImageView  rv_cover = holder.rv_cover;
        LinearLayout linearLayoutBottom = holder.linearLayoutBottom;
        LinearLayout ll_status_playing = holder.ll_status_playing;


        // The cast requires the card root to be laid out directly by the RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
        // Only the last card gets a 10dp right margin. The others restore the margin captured from
        // the inflated layout, since a recycled holder may still carry the last card's margin.
        if (position == getItemCount()-1){
            params.rightMargin = DimenUtils.dip2px(context,10.0f);
        }else{
            params.rightMargin = holder.defaultRightMargin;
        }
        params.width = parentWidth;

        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) rv_cover.getLayoutParams();
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) linearLayoutBottom.getLayoutParams();
        // The cover and bottom strip share one width, so the strip lines up under the cover.
        params1.width = width;
        params1.height = height;
        params2.width = params1.width;
        ImageUtils.showImage(context,bean.getCoverImage(),rv_cover);
        holder.textViewTitle.setText(bean.getTitle());
        holder.textViewCount.setText("共"+bean.getStageCount()+"期");
        // throttleFirst keeps the first click and drops any more within one second, so a double
        // tap opens a single screen.
        RxView.clicks(linearLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Only livetv and category navigate, each passing the bean id under the key
                    // id; any other type does nothing on click.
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
        // A positive playing count shows the static badge; zero or less hides it.
        if (bean.getPlayingCount()>0){
            ll_status_playing.setVisibility(View.VISIBLE);
        }else{
            ll_status_playing.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }


class MyViewHolder extends RecyclerView.ViewHolder {

    RoundImageView  rv_cover;
    LinearLayout linearLayout;
    TextView textViewTitle;
    TextView textViewLatestTitle;
    TextView textViewCount;
    LinearLayout linearLayoutBottom;
    LinearLayout ll_status_playing;
    int defaultRightMargin;

    public MyViewHolder(View itemView) {
        super(itemView);
        linearLayout = itemView.findViewById(R.id.ll_subject);
        rv_cover = itemView.findViewById(R.id.iv_subject_cover);
        textViewTitle = itemView.findViewById(R.id.tv_title);
        textViewLatestTitle = itemView.findViewById(R.id.tv_latest_title);
        textViewCount = itemView.findViewById(R.id.tv_count);
        linearLayoutBottom = itemView.findViewById(R.id.ll_bottom);
        ll_status_playing = itemView.findViewById(R.id.ll_status_playing);
        // Captures the inflated layout's right margin once, before any bind changes it, so bind
        // can restore it on recycled holders.
        defaultRightMargin = ((RecyclerView.LayoutParams) linearLayout.getLayoutParams()).rightMargin;

    }
}

}
