/*
 * A banner adapter whose pages are plain ImageViews built in code. onCreateHolder makes a
 * full-size, centre-cropped view for each page, and onBindView loads the BannerBean's image
 * address into it through GlideUtils, using the activity passed in. pageName is only stored and
 * handed back; no page creation or binding here depends on it.
 */
package com.ixvetix.jieyao_study.moudle.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.media.net.glide.GlideUtils;
import com.ixvetix.jieyao_study.api.bean.main.find.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages that show each BannerBean's image (m_img) from the network. pageName names the
 * screen that holds the banner.
 */
public class ImageNetAdapter extends BannerAdapter<BannerBean, ImageNetAdapter.ImageHolder> {
    private final Activity activity;
    private String pageName;

    public ImageNetAdapter(List<BannerBean> datas, Activity activity) {
        super(datas);
        // Kept so every image load is tied to this activity rather than to a view's context.
        this.activity = activity;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // The page fills the banner, and CENTER_CROP scales the image to cover it without
        // distortion, cutting off what overflows.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerBean data, int position, int size) {
        // Runs for each page as it is bound, so recycled views get the new page's image.
        GlideUtils.loadPic(activity, data.getM_img(), holder.imageView);
    }

    /**
     * Keeps the ImageView typed, so binding needs no cast of itemView.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
