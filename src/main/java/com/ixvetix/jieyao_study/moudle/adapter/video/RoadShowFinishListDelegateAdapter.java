/*
 * Binds finished roadshow entries to compact rows with cover, title, subtitle and formatted start
 * date, and opens the player through LiveVideoPlayRouterUtils on a throttled tap. convert looks up
 * the row's views into adapter fields on every call, so after each bind those fields point at the
 * most recently bound row. The constructor casts its context to Activity.
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowFinishV6Bean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import java.util.concurrent.TimeUnit;

/*列表RecyclerView Adapter*/
public class RoadShowFinishListDelegateAdapter extends BaseDelegateAdapter<RoadShowFinishV6Bean> {
    Context context;
    TextView tv_type;
    ImageView iv_head;
    TextView tv_title;
    TextView tv_content;
    TextView tv_date;
    View linearlayout_line;

    public RoadShowFinishListDelegateAdapter(Context context, LayoutHelper layoutHelper){
        super((Activity) context,layoutHelper);
        this.context=context;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return      inflater.inflate(R.layout.item_road_show, parent, false);
    }
    @Override
    public void convert(RecyclerHolder holder, RoadShowFinishV6Bean RoadShowFinishV6Bean, int position) {


        tv_type=holder.itemView.findViewById(R.id.tv_type);
        iv_head=holder.itemView.findViewById(R.id.iv_head);
        tv_title=holder.itemView.findViewById(R.id.tv_title);
        tv_content=holder.itemView.findViewById(R.id.tv_content);
        tv_date=holder.itemView.findViewById(R.id.tv_date);
        linearlayout_line=holder.itemView.findViewById(R.id.linearlayout_line);

        // The bottom line shows only on the last item, found from getDatas().size() - 1. With five
        // items only position 4 shows it, and recycled rows have it hidden again.
        if (position==getDatas().size()-1){
            linearlayout_line.setVisibility(View.VISIBLE);
        }else {
            linearlayout_line.setVisibility(View.GONE);
        }
        // The section label appears only at position 0, so it heads the list.
        if (position==0){
            tv_type.setText("往期回顾");
            tv_type.setVisibility(View.VISIBLE);
        }else {
            tv_type.setVisibility(View.GONE);
        }


        ImageUtils.showImage(context,RoadShowFinishV6Bean.getPosterImage(),iv_head);
        tv_title.setText(RoadShowFinishV6Bean.getTitle());
        tv_content.setText(RoadShowFinishV6Bean.getSubTitle());
        tv_date.setText(TimeUtils.OldYearsWithFormatTime(RoadShowFinishV6Bean.getStartTime()));

        // Taps within one second after the first are dropped, so a quick double tap opens the
        // player only once.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_COLLEGES,RoadShowFinishV6Bean.getId());

                });




    }


}
