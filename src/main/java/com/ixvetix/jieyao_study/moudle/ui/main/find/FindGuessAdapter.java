/*
 * Binds each story-telling entry in the guess-you-like list to one row: the title text, the cover
 * image loaded through ImageUtils, and a click handler on the row layout. A click first sends a
 * tracking record and two analytics events. It then starts the story detail screen, passing only
 * the entry's id.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;

public class FindGuessAdapter extends BaseQuickAdapter<StoryTellingBean, BaseViewHolder> {

    public FindGuessAdapter(int layoutResId, List<StoryTellingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryTellingBean item) {

        // The cover view is looked up as a RoundImageView so ImageUtils can load item.cover_img
        // directly into it.
        RoundImageView storytelling_image = helper.getView(R.id.findguessadapter_image);

        helper.setText(R.id.findguessadapter_title,item.title);
        ImageUtils.showImage(mContext,item.cover_img,storytelling_image);
        LinearLayout lay = helper.getView(R.id.findguessadapter_lay);
        // A new listener is set on every bind, and setOnClickListener replaces the earlier one, so
        // a recycled row always opens the item it shows now, which this call's item captures.
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("id", item._id);
                map.put("name", item.title);
                map.put("pointVersion", "1");
                // The tracking payload holds the item's _id and title plus a fixed pointVersion of
                // "1", and all the events are sent before the detail screen is started.
                TrackProcessKt.trackInfo(v, "学习主页", "点击猜你喜欢模块", map);
                UmengUtils.UmengEvent("course_guess");
                MobclickAgent.onEvent(mContext, "UM_1037");
                Intent intent = new Intent();
                // The detail screen gets just the id, under the key "id".
                intent.putExtra("id", item._id);
                intent.setClass(mContext, StoryTellingDetailActivity.class);
                mContext.startActivity(intent);
            }
        });


    }

}
