/*
 * Adapts the album picker library's image-loading hook to the app's ImageUtils, loading album
 * files by their path just as URLs are loaded.
 */
package com.ixvetix.jieyao_study.widget;

import android.widget.ImageView;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

public class MediaLoader implements AlbumLoader{
    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        ImageUtils.showImage(imageView.getContext(),url,imageView);
    }

}
