/*
 * Renders CcbcV6Bean entries as item_video_list_new rows in a vlayout delegate adapter. Whether
 * the bean has a URL picks the row kind: without one, the row is a channel tile showing the biz
 * tag name, the newest video's title and its poster, and a tap opens RoadShowListActivity for that
 * tag. With a URL, the row shows the type title and cover, and a tap opens WebActivity on that
 * URL. After layout, each container is resized to a 343:193 width-to-height ratio, and a divider
 * shows on every row except the last.
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.ccbc.CcbcV6Bean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.common.WebActivity;
import com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow.RoadShowListActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import java.util.ArrayList;

/**
 * 视听 列表界面
 */
public class VideoListAdapter_ extends BaseDelegateAdapter<CcbcV6Bean> {

    String type;
    Context context;
    RecyclerView.RecycledViewPool viewPool;

    /**
     * The context must be an Activity, since it is cast for the base class.
     */
    public VideoListAdapter_(Context context, LayoutHelper helper) {
        super((Activity) context, helper);
        this.context = context;
    }

    @Override
    public void convert(RecyclerHolder holder, CcbcV6Bean listBean, int position) {
        RelativeLayout item_ll = ((RelativeLayout)holder.getView(R.id.ll_container));
        LinearLayout ll_item = ((LinearLayout)holder.getView(R.id.ll_item));
        // Posted so it runs after layout, when getWidth returns the measured width rather than 0.
        item_ll.post(new Runnable() {
            @Override
            public void run() {
                int width  = holder.getView(R.id.ll_container).getWidth();
                // Integer arithmetic, truncating: a width of 686 px gives a height of 686*193/343
                // = 386.
                int height = width*193/343;
                // The cast requires ll_container's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.getView(R.id.ll_container).getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                holder.getView(R.id.ll_container).setLayoutParams(layoutParams);
            }
        });
        View last_line = holder.getView(R.id.last_line);
        if (position == getDatas().size()-1 ){
            last_line.setVisibility(View.GONE);
        }else {
            last_line.setVisibility(View.VISIBLE);
        }

        // The no-URL branch reads getRow(), so a tag tile needs its newest-video row present.
        if(TextUtils.isEmpty(listBean.getUrl())){
            ((TextView)holder.getView(R.id.tv_title)).setText(listBean.getBizTagName());
            ((TextView)holder.getView(R.id.tv_des)).setText(context.getResources().getString(R.string.new_videos) + listBean.getRow().getTitle());
            // The poster is drawn with corners rounded by 6.
            ImageUtils.showImageRids(context,listBean.getRow().getPosterImage(),((ImageView)holder.getView(R.id.iv_cover)),6);
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The single tag id is sent as a one-element list under "bizTags", together
                    // with the row's biz type and the tag name as the title.
                    ArrayList<String> bizTagList = new ArrayList<>();
                    bizTagList.add(listBean.getBizTagId());
                    //以种栏目的形式呈现
                    Intent intent = new Intent(context, RoadShowListActivity.class);
                    intent.putExtra(VideoConst.COLLEGES_SHOW_TYPE, listBean.getRow().getBizType());
                    intent.putExtra(VideoConst.COLLEGES_SHOW_TITLE, listBean.getBizTagName());
                    intent.putStringArrayListExtra("bizTags",bizTagList);
                    context.startActivity(intent);
                }
            });
        }else {
            ((TextView)holder.getView(R.id.tv_title)).setText(listBean.getTypeTitle());
            ((TextView)holder.getView(R.id.tv_des)).setText("");
            ImageUtils.showImageRids(context,listBean.getCoverImg(),((ImageView)holder.getView(R.id.iv_cover)),6);
            // Only this type string gets a fixed description; every other type keeps the empty
            // text set above, which also clears text left by a recycled row.
            if( "huawei".equals(listBean.getType())){
                ((TextView)holder.getView(R.id.tv_des)).setText("学习华为精神，实地项目考察");
            }
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web page is passed to WebActivity under the "url" key.
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url",listBean.getUrl());
                    context.startActivity(intent);
                }
            });
        }
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_video_list_new, parent, false);
    }


}
