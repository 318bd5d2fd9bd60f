/*
 * Builds its grid by hand from a vertical stack of horizontal LinearLayout rows. setImageList is
 * the only method that changes it: it clears the old rows and url list, then creates one ImageView
 * per url, loaded by Glide.
 */
package com.luck.picture.lib.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's picture row (kept beside PictureSelector): shows the images of a post or comment,
 * three to a row.
 */
public class GrideImageShow extends LinearLayout {
    private static final int COLUMNS = 3;
    private final List<String> images = new ArrayList<>();

    public GrideImageShow(Context context) {
        this(context, null);
    }

    public GrideImageShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Returns the held list itself; editing it does not change the shown images.
     */
    public List<String> getImageList() {
        return images;
    }

    public void setImageList(List<String> urls) {
        images.clear();
        removeAllViews();
        if (urls == null) {
            return;
        }
        images.addAll(urls);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        // Tiles are 100dp with a gap of one twenty-fifth of that, e.g. 300px and 12px at density
        // 3, applied as right and bottom margins.
        int gap = size / 25;
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            // Starts a new row at every third image, so 7 urls give rows of 3, 3 and 1.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, 0, gap, gap);
            row.addView(image, params);
            Glide.with(getContext()).load(urls.get(i)).into(image);
        }
    }
}
