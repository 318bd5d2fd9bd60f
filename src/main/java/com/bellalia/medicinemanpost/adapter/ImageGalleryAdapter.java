/*
 * Pages through a list of image addresses, inflating one page per position with a zoomable
 * PhotoView and a hidden SubsamplingScaleImageView. instantiateItem normalizes the address with
 * getDisplayUrl and loads it as a bitmap through the Glide RequestManager. Ordinary images stay in
 * the PhotoView, while very tall ones switch to the subsampling view, which is fed from a
 * downloaded file. A tap finishes the hosting Activity when one was supplied, and a long press
 * opens a save sheet for the raw list entry; each page view is itself the pager's key object,
 * which destroyItem removes.
 */
package com.bellalia.medicinemanpost.adapter;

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
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bellalia.common.utils.AndroidLifecycleUtils;
import com.bellalia.common.utils.Utils;
import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.webview.ActionSheetDialog;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.luck.picture.lib.tools.DonwloadSaveImg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.List;

/**
 * Description: 图片列表
 *
 */
public class ImageGalleryAdapter extends PagerAdapter {

    private final List<String> mImageUrls;
    private final Context mContext;
    private RequestManager mRequestManager;
    /**
     * Bitmap height limit: at this height or above, a page is shown through the subsampling view
     * instead of the PhotoView.
     */
    private static final int MAX_SIZE = 4096;
    /**
     * Limit on the height-to-width ratio, compared with integer division, before a page switches
     * to the subsampling view.
     */
    private static final int MAX_SCALE = 8;
    /**
     * Set only by the three-argument constructor; while it is null, taps on a page do nothing.
     */
    private Activity mActivity;
    private final DisplayImageOptions mImageOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)//图像解码时使用的配置
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .resetViewBeforeLoading(true) //设置图片在下载前是否重置，复位
            .showImageForEmptyUri(R.drawable.image_download_fail_icon)
            .showImageOnFail(R.drawable.image_download_fail_icon).build();


    public ImageGalleryAdapter(Context context,List<String> imageUrls) {
        this.mImageUrls = imageUrls;
        this.mContext = context;
        this.mRequestManager = Glide.with(context);
    }

    public ImageGalleryAdapter(Context context,List<String> imageUrls,Activity activity) {
        this.mImageUrls = imageUrls;
        this.mContext = context;
        this.mActivity = activity;
        this.mRequestManager = Glide.with(context);
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.gallery_image,null);
        PhotoView imageView = (PhotoView)layout.findViewById(R.id.iv_photo);
        final SubsamplingScaleImageView subSamplingView = (SubsamplingScaleImageView)layout.findViewById(R.id.sub_imageview);

        imageView.setVisibility(View.VISIBLE);
        subSamplingView.setVisibility(View.GONE);

        final String imageUrl = getDisplayUrl(mImageUrls.get(position));
        subSamplingView.setMaxScale(10);

        // The attacher drives zoom and gestures for the PhotoView and must be told through update
        // whenever its drawable changes, which the Glide callbacks below do.
        final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        attacher.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if(mActivity != null){
                    mActivity.finish();
                }
            }
        });
        attacher.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Uses the raw list entry, not the normalized display address, for the
                        // save sheet.
                        showDialog(mImageUrls.get(position));
                        return true;
                    }
                });
        // When AndroidLifecycleUtils reports the context cannot load images, nothing is requested
        // and the page is added with empty views.
        if (AndroidLifecycleUtils.canLoadImage(mContext)) {
            mRequestManager
                    .asBitmap()//强制加载静态图片
                    .load(imageUrl)
                    .dontAnimate()
                    .dontTransform()
                    .placeholder(R.drawable.image_download_fail_icon)
                    .error(R.drawable.image_download_fail_icon)
                    .listener(new RequestListener<Bitmap>() {
                        // Both callbacks return false, so Glide still goes on to show the error
                        // drawable or deliver the bitmap to the target; they only refresh the
                        // attacher.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            attacher.update();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            attacher.update();
                            return false;
                        }
                    }).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int height = resource.getHeight();
                    int width = resource.getWidth();
                    // Example: 3000x500 gives 3000 < 4096 and 3000/500 = 6, so the PhotoView is
                    // used, and 4000x450 truncates to 8 and stays too. 8000x1000 fails the height
                    // test and 4000x400 gives 10 > 8, so both go to the subsampling view.
                    // Addresses ending in .gif always stay in the PhotoView.
                    if ((height < MAX_SIZE && (height / width) <= MAX_SCALE) || imageUrl.endsWith(".gif")) {
                            imageView.setImageBitmap(resource);
                    } else {
                        imageView.setVisibility(View.GONE);
                        subSamplingView.setVisibility(View.VISIBLE);
                        // In subsampling mode the PhotoView is gone, so this listener takes over
                        // its tap-to-finish behaviour.
                        subSamplingView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mActivity != null){
                                    mActivity.finish();
                                }
                            }
                        });
                        // Fetches the source as a file, because the subsampling view decodes from
                        // a path rather than from the already decoded bitmap.
                        mRequestManager.load(imageUrl).downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                float imageScale = Utils.getImageScale(mContext,resource.getAbsolutePath());
                                // Opens at the scale Utils computes for that file, centred at
                                // point (0,0) with orientation 0.
                                subSamplingView.setImage(ImageSource.uri(resource.getAbsolutePath()),new ImageViewState(imageScale,new PointF(0,0),0));
                            }
                        });
                    }
                    attacher.update();
                }
            });

        }

        new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                attacher.update();
            }
        };

        // Returned as the page key so that isViewFromObject and destroyItem can match the page by
        // identity.
        container.addView(layout, 0);
        return layout;
    }

    /**
     * Shows a cancelable action sheet with a single save-to-album item that downloads the given
     * address.
     */
    private void showDialog(final String imageUrl) {
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("保存到相册", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                downloadImage(imageUrl);
                            }
                        }).show();

    }

    private void downloadImage(String imageUrl) {
        DonwloadSaveImg.donwloadImg(mContext, imageUrl, false);
    }

    private String getDisplayUrl(String imageUrl) {
        String displayUrl = "";
        if (TextUtils.isEmpty(imageUrl)) {
            return displayUrl;
        }
        if (!imageUrl.startsWith("http") && !imageUrl.startsWith("file") && !imageUrl.startsWith("drawable")) {
            displayUrl = "file://" + imageUrl;
        } else {
            displayUrl = imageUrl;
        }
        return displayUrl;
    }

}
