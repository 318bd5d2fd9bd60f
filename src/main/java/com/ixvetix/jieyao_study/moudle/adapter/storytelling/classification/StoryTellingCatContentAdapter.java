/*
 * Binds the story cells of a category grid. Each cell shows a cover image, a title and a lecturer
 * name. A cell with no cover is hidden with INVISIBLE, so the grid keeps its slot. Any click on a
 * cell sends a tracking event first. Only a cell that has a cover then opens
 * StoryTellingDetailActivity, passing the item's id and purchased flag.
 */
package com.ixvetix.jieyao_study.moudle.adapter.storytelling.classification;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import bellalia.aspectjx.track.TrackProcessKt;

public class StoryTellingCatContentAdapter extends BaseDelegateAdapter<StoryTellingBean> {
    private int imageWidth;
    public StoryTellingCatContentAdapter(Activity context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }
    /**
     * 设置imageview图片的大小
     *
     * @param imag_height
     */
    public void setImag_height(int imag_height) {
        // The value is stored in imageWidth, whatever the parameter is called.
        this.imageWidth = imag_height;
    }
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {

        return inflater.inflate(R.layout.item_storytelling_cat_content, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, final StoryTellingBean dataBean, final int position) {
        ImageView imageview_item_storytelling_cat_index = holder.getView(R.id.imageview_item_storytelling_cat_index);

        LinearLayout linearlayout_item_storytelling_cat_content = holder.getView(R.id.linearlayout_item_storytelling_cat_content);
        // A non-empty cover_img is what makes a cell visible and able to open the detail screen.
        if (!TextUtils.isEmpty(dataBean.cover_img)) {
            linearlayout_item_storytelling_cat_content.setVisibility(View.VISIBLE);
            // The cover goes to ImageUtils.showImageRids with the value 6.
            ImageUtils.showImageRids(getActivity(), dataBean.cover_img, imageview_item_storytelling_cat_index, 6);
            // Title and author are cleared when absent; the author also requires a non-null
            // lecturer.
            if (!TextUtils.isEmpty(dataBean.title)) {
                holder.setText(R.id.imageview_item_storytelling_cat_title, dataBean.title);
            } else {
                holder.setText(R.id.imageview_item_storytelling_cat_title, "");
            }
            if (null != dataBean.lecturer) {
                holder.setText(R.id.imageview_item_storytelling_cat_author, dataBean.lecturer.name);
            } else {
                holder.setText(R.id.imageview_item_storytelling_cat_author, "");
            }
        } else {
            // INVISIBLE keeps the cell's space in the grid, and the title and author left from a
            // recycled view are simply hidden, not cleared.
            linearlayout_item_storytelling_cat_content.setVisibility(View.INVISIBLE);
        }

        linearlayout_item_storytelling_cat_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracking runs on every click, before the cover check. The title is sent as it
                // is, and pointVersion is fixed at 1.
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("id", dataBean._id);
                params.put("name", dataBean.title);
                params.put("pointVersion", "1");
                TrackProcessKt.trackInfo(view, "天天听书分类页面", "点击天天听书", params);
                // The cover is checked again here, so an item without a cover logs the click but
                // never navigates.
                if (!TextUtils.isEmpty(dataBean.cover_img)) {
                    Intent intent = new Intent();
                    // The detail screen must read these values under the same key names, id and
                    // purchased.
                    intent.putExtra("id", dataBean._id);
                    intent.putExtra("purchased", dataBean.purchased);
                    intent.setClass(getActivity(), StoryTellingDetailActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }
}
