/*
 * Binds "listen every day" story entries into a vlayout delegate list section. Each row shows a
 * rounded cover, a title, a subtitle and a formatted duration, and a tap opens the story detail
 * screen by id. Unlike the guess section, there is no check for an empty id, so every row is
 * clickable.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

public class ListenEverydayAdapter extends BaseDelegateAdapter<StoryTellingBean> {
    public ListenEverydayAdapter(Activity context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_find_listen_everyday, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, final StoryTellingBean storyTellingBean, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.imageview_item_course_index);
        holder.setText(R.id.textview_item_course_title, storyTellingBean.title);
        holder.setText(R.id.textview_item_course_intro, storyTellingBean.sub_title);
        // duration is in seconds and formatted by TimeUtils.secToTime; the "" + prefix turns the
        // result into the String passed to setText.
        holder.setText(R.id.textview_item_course_duration, "" + TimeUtils.secToTime(storyTellingBean.duration));
        ImageUtils.showImageRids(getActivity(), storyTellingBean.cover_img, imageView, 6.0F);
        // Glide loads the cover as a bitmap, center-crops it, then rounds the corners by 6 dp
        // converted to pixels with SysUtils.Dp2Px. Cropping before rounding puts the rounded
        // corners on the final visible edges. It shows ic_default_logo when the load fails and
        // skips the fade-in.
        Glide.with(getActivity())
                .asBitmap()
                .load(storyTellingBean.cover_img)
                .error(R.mipmap.ic_default_logo)
                .dontAnimate()
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(SysUtils.Dp2Px(getActivity(), 6.0F)))
                )
                .into(imageView);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linearlayout_item_find_listen_everyday);
        // A tap logs UM_1038 and opens StoryTellingDetailActivity with the story _id as the "id"
        // extra, the same key the guess section uses.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "UM_1038");
                Intent intent = new Intent();
                intent.putExtra("id", storyTellingBean._id);
                intent.setClass(getActivity(), StoryTellingDetailActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }
}
