/*
 * Produces Universal Image Loader display options for images shown without circular cropping. One
 * drawable covers the empty-URI, failure and loading states, and results are cached in memory and
 * on disk. The no-argument overload supplies the library's default drawable.
 */
package com.bellalia.yiyaorenProfessionLibrary.utils;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class YyrPlCommonUitls {


    /**
     * 生成非圆形图片的DisplayImageOption
     */
    public static DisplayImageOptions getNoCircleOptions(int defaultResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(defaultResId)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(defaultResId)    // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnLoading(defaultResId) //设置图片在下载期间显示的图片
                .cacheInMemory(true)              //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                // 设置下载的图片是否缓存在SD卡中
                .build();


        return options;
    }


    /**
     * 生成非圆形图片的DisplayImageOption
     */
    public static DisplayImageOptions getNoCircleOptions() {
        // Delegates with R.drawable.no_images so both overloads share one configuration.
        return getNoCircleOptions(R.drawable.no_images);

    }



}
