/*
 * Glide target that shows a bitmap and resizes the ImageView's height so the image keeps its
 * aspect ratio at the view's current width.
 */
package com.ixvetix.jieyao_study.utils.image;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * 按控件宽度等比例调整ImageView的高度
 */

public class TransformationUtils extends ImageViewTarget<Bitmap> {

    private ImageView target;

    public TransformationUtils(ImageView target) {
        super(target);
        this.target = target;
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);

        //原图片的宽和高
        int vWidth = resource.getWidth();
        int vHeight = resource.getHeight();

        //控件的宽
        double vWidth2 = target.getWidth();


        ViewGroup.LayoutParams params = target.getLayoutParams();

        //控件宽与图片宽之比
        float scale = (float) (vWidth2 * 0.1) / (float) (vWidth * 0.1);

        params.height = (int) (vHeight * scale);


        target.setLayoutParams(params);

    }
}
