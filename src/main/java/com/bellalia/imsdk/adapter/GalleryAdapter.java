/*
 * Pages through a list of image URLs in a full-screen viewer: each page inflates
 * common_gallery_image and loads its URL with Glide as a bitmap. Bitmaps that are short enough and
 * not too tall for their width show in a zoomable PhotoView; others switch the page to a
 * SubsamplingScaleImageView fed from a downloaded file. A tap finishes mActivity when one was
 * supplied, and a long press asks MultiImageViewerActivity or ChatImgActivity to show its menu.
 * instantiateItem adds each page to the container and destroyItem removes the same view, which
 * isViewFromObject matches by identity.
 */
package com.bellalia.imsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bellalia.common.ui.MultiImageViewerActivity;
import com.bellalia.common.utils.AndroidLifecycleUtils;
import com.bellalia.common.utils.Utils;
import com.bellalia.imsdk.activities.ChatImgActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.List;

public class GalleryAdapter extends PagerAdapter {

    /**
     * A bitmap must be under MAX_SIZE pixels high and have a height to width ratio of at most
     * MAX_SCALE to stay in PhotoView.
     */
    private static final int MAX_SIZE = 4096;
    private static final int MAX_SCALE = 8;
    private final List<String> mImageUrls;
    private final Context mContext;

    /**
     * Set only by the three-argument constructor; when null, taps close nothing and long presses
     * show no menu.
     */
    private Activity mActivity;

    private RequestManager mRequestManager;
    private final DisplayImageOptions mImageOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .resetViewBeforeLoading(true)
                .showImageForEmptyUri(com.bellalia.common.R.drawable.image_download_fail_icon)
                .showImageOnFail(com.bellalia.common.R.drawable.image_download_fail_icon)
            .build();

    public GalleryAdapter(Context context,Activity activity, List<String> imageUrls) {
        mImageUrls = imageUrls;
        mContext = context;
        mActivity = activity;
        // Glide.with binds the request manager to the lifecycle of the given context.
        mRequestManager = Glide.with(context);
    }

    public GalleryAdapter(Context context, List<String> imageUrls) {
        mImageUrls = imageUrls;
        mContext = context;
        mRequestManager = Glide.with(context);
    }



    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View imageLayout = LayoutInflater.from(mContext).inflate(
                com.bellalia.common.R.layout.common_gallery_image, null);
        final View progress_bar = imageLayout.findViewById(com.bellalia.common.R.id.progress_bar);
        final PhotoView photoView = imageLayout.findViewById(com.bellalia.common.R.id.iv_photo);
        final SubsamplingScaleImageView scaleImageViewView = imageLayout.findViewById(com.bellalia.common.R.id.sub_imageview);
        // Every page starts on PhotoView with the scale view hidden; only the Glide target
        // switches them, and only for oversized bitmaps.
        photoView.setVisibility(View.VISIBLE);
        scaleImageViewView.setVisibility(View.GONE);

        // Bare local paths are turned into file URLs before loading.
        final String imageUrl = getDisplayUrl(mImageUrls.get(position));
        scaleImageViewView.setMaxScale(10);

        // The attacher gives PhotoView its zoom and gesture handling; update() is called after
        // each load so it refits to the newly set image.
        final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);

        attacher.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y)
            {
                if(mActivity != null){
                    mActivity.finish();
                }
            }
        });
        attacher.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                if(mActivity instanceof MultiImageViewerActivity){
                    ((MultiImageViewerActivity) mActivity).showMenu() ;
                }else if(mActivity  instanceof ChatImgActivity){
                    ((ChatImgActivity) mActivity).showMenu() ;
                }

                // Returning true consumes the long press even when mActivity is neither viewer
                // type.
                return true;
            }
        });

        // When canLoadImage rejects the context no request is made, and the page keeps its
        // progress bar with no image.
        if(AndroidLifecycleUtils.canLoadImage(mContext)){
            mRequestManager.asBitmap()
                    .load(imageUrl)
                    .dontAnimate()
                    .dontTransform()
                    .placeholder(com.bellalia.common.R.drawable.image_download_fail_icon)
                    .error(com.bellalia.common.R.drawable.image_download_fail_icon)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e,
                                                    Object model, com.bumptech.glide.request.target.Target<Bitmap> target,
                                                    boolean isFirstResource) {
                            // On failure the failure drawable is set directly and the progress bar
                            // hidden; returning false leaves Glide's own failure handling in
                            // place.
                            attacher.update();
                            progress_bar.setVisibility(View.GONE);
                            photoView.setImageResource(com.bellalia.imsdk.R.drawable.image_download_fail_icon);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model,
                                                       com.bumptech.glide.request.target.Target<Bitmap> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets the bitmap reach the SimpleTarget below, which
                            // decides which view shows it.
                            attacher.update();
                            progress_bar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            int height = resource.getHeight();
                            int width = resource.getWidth();

                            // height / width is integer division: 1000 high by 100 wide gives 10,
                            // over MAX_SCALE, so it goes to the scale view, while 3000 by 400
                            // gives 7 and stays in PhotoView. Any height of 4096 or more also goes
                            // to the scale view, but URLs ending in .gif always stay in PhotoView.
                            if((height < MAX_SIZE && (height / width) <= MAX_SCALE) || imageUrl.endsWith(".gif")){
                                photoView.setImageBitmap(resource);
                            }else{
                                photoView.setVisibility(View.GONE);
                                scaleImageViewView.setVisibility(View.VISIBLE);

                                // The scale view does not use the attacher, so it needs its own
                                // tap listener to close the activity.
                                scaleImageViewView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(mActivity != null){
                                            mActivity.finish();
                                        }
                                    }
                                });
                                // The image is fetched again as a file so
                                // SubsamplingScaleImageView can decode it from disk in tiles
                                // instead of from the full bitmap in memory.
                                mRequestManager
                                        .load(imageUrl)
                                        .downloadOnly(new SimpleTarget<File>() {
                                            @Override
                                            public void onResourceReady(File resource,
                                                                        Transition<? super File> transition) {
                                                // The initial zoom comes from Utils.getImageScale
                                                // for that file, with the view centred at (0, 0) and
                                                // orientation 0.
                                                float scale = Utils.getImageScale(mContext,
                                                        resource
                                                                .getAbsolutePath());
                                                scaleImageViewView.setImage(ImageSource.uri(
                                                        resource.getAbsolutePath()),
                                                        new ImageViewState(scale,
                                                                new PointF(0, 0), 0));
                                            }
                                        });
                            }

                            // Runs for both branches, so the progress bar is hidden even while the
                            // scale view's file download is still pending.
                            attacher.update();
                            progress_bar.setVisibility(View.GONE);
                        }
                    });


        }

        ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                attacher.update();
                progress_bar.setVisibility(View.GONE);
            }
        };

        // The page must be in the container before it is returned, as PagerAdapter expects.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    private String getDisplayUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(url.startsWith("http") || url.startsWith("file") || url.startsWith("drawable")){
            return url;
        }else{
            return  "file://" + url ;
        }
    }


    @Override
    public int getCount() {
        // mImageUrls is never null-checked, so the constructor must receive a list.
        return mImageUrls.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view returned by instantiateItem, which isViewFromObject relies on.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
