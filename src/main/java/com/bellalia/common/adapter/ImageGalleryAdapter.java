/*
 * Supplies the viewer's pages from a list of image URLs. instantiateItem inflates a page and wires
 * its tap and long press to the hosting activity. It then starts a Glide load that hides the
 * progress bar when the load ends either way, and adds the page to the container. destroyItem
 * removes that same page, and the page view itself serves as the pager's key object.
 */
package com.bellalia.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bellalia.common.R;
import com.bellalia.common.ui.MultiImageViewerActivity;
import com.bellalia.common.utils.AndroidLifecycleUtils;

import java.util.List;

/**
 * The pages of the image viewer: one common_gallery_image per URL, loaded with Glide behind a
 * progress bar. A tap closes the viewer, a long press opens its menu.
 */
public class ImageGalleryAdapter extends PagerAdapter {
    private final Context mContext;
    private final Activity mActivity;
    private final List<String> mImageUrls;

    public ImageGalleryAdapter(Context context, Activity activity, List<String> imageUrls) {
        mContext = context;
        mActivity = activity;
        mImageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null URL list means there are no pages.
        return mImageUrls == null ? 0 : mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(mContext).inflate(R.layout.common_gallery_image, container, false);
        // Declared final so the Glide listener below can hide it.
        final View progress = page.findViewById(R.id.progress_bar);
        ImageView image = page.findViewById(R.id.iv_photo);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) mActivity.finish();
            }
        });
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mActivity instanceof MultiImageViewerActivity) {
                    ((MultiImageViewerActivity) mActivity).showMenu();
                }
                // Returning true consumes the long press, so the tap handler does not also close
                // the viewer.
                return true;
            }
        });
        // When the context can no longer load images, no request is made and the progress bar
        // stays visible.
        if (AndroidLifecycleUtils.canLoadImage(mContext)) {
            Glide.with(mContext).load(mImageUrls.get(position)).error(R.drawable.image_download_fail_icon)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            // Returning false lets Glide go on and show the error drawable; the
                            // listener only hides the progress bar.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            // Again returns false, so Glide still puts the drawable into the
                            // ImageView.
                            return false;
                        }
                    }).into(image);
        }
        // The page must be added before it is returned, or the pager holds a key with no view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
