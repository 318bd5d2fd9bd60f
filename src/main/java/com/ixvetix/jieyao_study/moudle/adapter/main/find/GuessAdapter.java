/*
 * Binds "guess you like" story entries into a vlayout delegate list section, showing a cover and
 * title and opening the story detail screen on tap. Entries with an empty _id are drawn as blank,
 * non-clickable cells.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

public class GuessAdapter extends BaseDelegateAdapter<StoryTellingBean> {
    public GuessAdapter(Activity context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_find_guess_, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, final StoryTellingBean storyTellingBean, int position) {
        // An empty or null _id marks a placeholder. The else branch clears the text and image and
        // removes the click listener, so a recycled holder does not keep the previous story's
        // content or tap target.
        if (!TextUtils.isEmpty(storyTellingBean._id)) {
            RoundImageView imageView = (RoundImageView) holder.getView(R.id.imageview_item_course_index);
            holder.setText(R.id.textview_item_course_title, storyTellingBean.title);
            ImageUtils.showImage(getActivity(), storyTellingBean.cover_img, imageView);
            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linearlayout_item_find_guess);
            // A tap logs "course_guess" and UM_1037, then opens StoryTellingDetailActivity with
            // the story _id as the "id" extra.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.UmengEvent("course_guess");
                    MobclickAgent.onEvent(getActivity(), "UM_1037");
                    Intent intent = new Intent();
                    intent.putExtra("id", storyTellingBean._id);
                    intent.setClass(getActivity(), StoryTellingDetailActivity.class);
                    getActivity().startActivity(intent);
                }
            });
        } else {
            holder.setText(R.id.textview_item_course_title, "");
            ((RoundImageView) holder.getView(R.id.imageview_item_course_index)).setImageDrawable(null);
            holder.getView(R.id.linearlayout_item_find_guess).setOnClickListener(null);
        }

    }
}
