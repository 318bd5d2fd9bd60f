/*
 * Binds finished roadshow entries to large-picture rows. Each bind sizes the cover to a fixed
 * aspect ratio once the view is laid out, loads the poster with rounded corners and shows the
 * title. A throttled tap opens the player through LiveVideoPlayRouterUtils with
 * VideoConst.TYPE_COLLEGES and the entry id. The constructor casts its context to Activity, so
 * callers must pass one.
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowFinishV6Bean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import java.util.concurrent.TimeUnit;

/*列表RecyclerView Adapter*/
public class RoadShowFinishLargePicListDelegateAdapter extends BaseDelegateAdapter<RoadShowFinishV6Bean> {
    /**
     * Kept alongside the base adapter's activity; used for image loading and routing.
     */
    Context context;

    public RoadShowFinishLargePicListDelegateAdapter(Context context, LayoutHelper layoutHelper){
        super((Activity) context,layoutHelper);
        this.context=context;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return      inflater.inflate(R.layout.item_large_pic_road_show, parent, false);
    }
    @Override
    public void convert(RecyclerHolder holder, RoadShowFinishV6Bean RoadShowFinishV6Bean, int position) {

        // 类型标签
        TextView tvType=holder.itemView.findViewById(R.id.tv_type);
        // 图片
        ImageView ivHead=holder.itemView.findViewById(R.id.iv_head);
        // 标题1
        TextView tvTitle=holder.itemView.findViewById(R.id.tv_title);
        // 开始时间
        TextView tvDate=holder.itemView.findViewById(R.id.tv_date);
        //给ImageView设置高度 和宽度
        ivHead.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this until after layout, when getWidth() returns the measured
                // width rather than 0. The height keeps a 750:422 ratio in integer math, so a
                // width of 1000 gives 422000 / 750 = 562.
                int width = ivHead.getWidth();
                int height = width*422/750;
                RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) ivHead.getLayoutParams();
                linearParams.height = height;
                linearParams.width = width;
                ivHead.setLayoutParams(linearParams);
            }
        });


        // Only the first row shows the section label, so it heads the list; every other row hides
        // it, which also clears the label from a recycled first-row view.
        if (position==0){
            tvType.setText("往期回顾");
            tvType.setVisibility(View.VISIBLE);
        }else {
            tvType.setVisibility(View.GONE);
        }

        ImageUtils.showImageRids(context,RoadShowFinishV6Bean.getPosterImage(),ivHead,6);
        tvTitle.setText(RoadShowFinishV6Bean.getTitle());
        tvDate.setVisibility(View.GONE);

        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // quick double tap opens the player once.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(context, VideoConst.TYPE_COLLEGES,RoadShowFinishV6Bean.getId());


                });




    }

}
