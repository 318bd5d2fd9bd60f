/*
 * Stacks a center-cropped thumbnail above a white time label and hides itself when constructed.
 * Callers set the picture and time during a seek and switch visibility with show and hide;
 * getThumbnailImageView gives direct access to the image view.
 */
package com.aliyun.vodplayerview.view.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 拖动进度条时显示的缩略图和时间。
 */
public class ThumbnailView extends LinearLayout {
    private ImageView mThumbnailImageView;
    private TextView mPositionTextView;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mThumbnailImageView = new ImageView(context);
        // CENTER_CROP fills the image bounds and crops any edges that do not match the aspect
        // ratio.
        mThumbnailImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumbnailImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mPositionTextView = new TextView(context);
        mPositionTextView.setTextColor(Color.WHITE);
        addView(mPositionTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts GONE, so it takes no space until showThumbnailView is called.
        hideThumbnailView();
    }

    public void setTime(String time) {
        mPositionTextView.setText(time);
    }

    public void setThumbnailPicture(Bitmap bitmap) {
        mThumbnailImageView.setImageBitmap(bitmap);
    }

    public void showThumbnailView() {
        setVisibility(VISIBLE);
    }

    public void hideThumbnailView() {
        setVisibility(GONE);
    }

    public ImageView getThumbnailImageView() {
        return mThumbnailImageView;
    }
}
